/*
 * Shows a list of AboutItem rows through a ListAdapter, which compares each submitted list against
 * the last one with DIFF and then creates and binds only the rows that changed. Each ViewHolder
 * sets the row's title and a click listener, and the listener checks the item's url at click time
 * to pick where the row leads.
 */
package adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AboutItemBinding
import app.webview.WebViewHelper
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutAppDetailActivity
import model.AboutItem

/**
 * The about-app rows. A row with a url opens that page in the app's web view; a row without one
 * opens the app detail screen.
 */
class AboutAppAdapter : ListAdapter<AboutItem, AboutAppAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.about_item, parent, false)
        return ViewHolder(AboutItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val binding: AboutItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AboutItem) {
            binding.title.text = item.title
            binding.root.setOnClickListener {
                val context = it.context
                // Only an empty url selects the detail screen; a url made only of blanks still
                // counts as non-empty and goes to the web view.
                if (item.url.isEmpty()) {
                    context.startActivity(Intent(context, AboutAppDetailActivity::class.java))
                } else {
                    WebViewHelper.openInWebView(context, item.url, item.title)
                }
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AboutItem>() {
            // Rows are matched by title, so two items with the same title are treated as the same
            // row; areContentsTheSame then uses equals to decide whether that row is rebound.
            override fun areItemsTheSame(oldItem: AboutItem, newItem: AboutItem) = oldItem.title == newItem.title
            override fun areContentsTheSame(oldItem: AboutItem, newItem: AboutItem) = oldItem == newItem
        }
    }
}
