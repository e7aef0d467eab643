/*
 * Holds its own copy of the links and binds each one to the shared about_item layout. setItems
 * replaces the whole list and redraws every row, and each bound row opens its url and title
 * through WebViewHelper when tapped.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AboutItemBinding
import app.webview.WebViewHelper
import id.kompas.app.R
import model.AboutLinkItem

/**
 * The about-the-paper rows; each opens its page in the app's web view.
 */
class AboutLinkAdapter : RecyclerView.Adapter<AboutLinkAdapter.ViewHolder>() {
    private val items = mutableListOf<AboutLinkItem>()

    fun setItems(list: List<AboutLinkItem>) {
        // The list's contents are copied in rather than the list being kept, so later changes to
        // the caller's list do not reach the adapter until setItems is called again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.about_item, parent, false)
        return ViewHolder(AboutItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(private val binding: AboutItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AboutLinkItem) {
            binding.title.text = item.title
            binding.root.setOnClickListener {
                WebViewHelper.openInWebView(it.context, item.url, item.title)
            }
        }
    }
}
