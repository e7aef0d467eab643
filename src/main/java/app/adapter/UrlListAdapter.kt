/*
 * Lists text entries, some holding HTML links, as bulleted rows whose text size comes from the
 * textSize field in sp. Each row has two layouts. Entries containing an href attribute use the
 * link layout, whose text gets a movement method that forwards clicked links to the listener. All
 * other entries use the plain layout.
 */
package app.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.BulletItemBinding
import app.util3.StringHelper
import id.kompas.app.R
import ui.links.LinkClickMovementMethod

class UrlListAdapter(private var listener: OnUrlClickListener) : RecyclerView.Adapter<UrlListAdapter.UrlViewHolder>() {

    private val urls = arrayOf<String>().toCollection(arrayListOf())

    /**
     * Applied in sp to the bullet and the text on each bind; set it before rows are bound, since
     * the default is 0.
     */
    var textSize = 0f

    override fun getItemCount(): Int = urls.size

    /**
     * Null input is ignored. New URLs are appended and only the added range is notified: with 3
     * existing and 2 added, the range starts at 3 with a count of 2.
     */
    fun addUrls(data: List<String>?) {
        data?.let {
            urls.addAll(it)
            notifyItemRangeInserted(urls.size - it.size, it.size)
        }
    }

    /**
     * Shows the link layout and hides the plain one when the text has an href attribute, returning
     * true in that case; for a given entry each call gives the same result.
     */
    private fun showBulletLayout(
        url: String,
        binding: BulletItemBinding
    ): Boolean {
        return if (url.contains("href=")) {
            binding.clBulletLink.show()
            binding.clBullet.hide()
            true
        } else {
            binding.clBulletLink.hide()
            binding.clBullet.show()
            false
        }
    }

    override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
        val url = urls[position]
        val binding = holder.binding
        /*
         * Picks the bullet view of the layout in use; the bullet is hidden
         * when the text already contains one.
         */
        val bulletText = if (showBulletLayout(url, binding)) binding.tvBulletLink else binding.tvBullet
        // Entries that already contain the &rsaquo; entity get no separate bullet.
        if (url.contains("&rsaquo;")) {
           bulletText.hide()
        } else {
            bulletText.apply {
                show()
                text = StringHelper.fromHtml("&rsaquo; ")
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            }
        }

        /*
         * This piece of code is to check if there is an href node before specify the
         * UrlText textView and LinkClickMovementMethod  listener
         */
        val urlText = if (showBulletLayout(url, binding)) binding.tvUrlLink else binding.tvUrl
        urlText.apply {
            text = StringHelper.fromHtml(url)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            // Only the link layout gets the click-forwarding movement method.
            if (showBulletLayout(url, binding)) {
                this.movementMethod = LinkClickMovementMethod { clickedUrl ->
                    listener.onUrlClick(clickedUrl)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_url_list, parent, false)
        return UrlViewHolder(view)
    }

    /**
     * Removes every entry and rebinds the whole list.
     */
    fun clear() {
        urls.clear()
        notifyDataSetChanged()
    }

    interface OnUrlClickListener {
        fun onUrlClick(url: String)
    }

    class UrlViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: BulletItemBinding = BulletItemBinding.bind(view)
    }
}
