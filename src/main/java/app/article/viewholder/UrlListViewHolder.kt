/*
 * Shows a content item's metaBody list of URLs in a nested vertical list. Each tapped URL goes to
 * the adapter-level link listener with a fixed source label.
 */
package app.article.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DetailArticleAdapter2
import app.adapter.UrlListAdapter
import app.paywall2.show
import app.ui.binding.UrlListBinding
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

class UrlListViewHolder(
    itemView: View,
    private val listener: DetailArticleAdapter2.ArticleLinkListener
) : RecyclerView.ViewHolder(itemView) {

    fun bindUrls(
        content: DetailArticleEntities.ContentEntities?,
        size: Float
    ) {

        val binding = UrlListBinding.bind(itemView)
        // A fresh UrlListAdapter is built on every bind, so rows from an item this holder showed
        // before are not carried over.
        val adapter = UrlListAdapter(object : UrlListAdapter.OnUrlClickListener {
            override fun onUrlClick(url: String) {
                listener.onLinkClick(url, "Tautan di Detail")
            }
        }).also {
            it.clear()
            it.textSize = size
        }

        // Only a non-null list shows the list view. A null list leaves its visibility as it was
        // and binds an empty adapter.
        content?.metaBody?.list?.let { urls ->
            binding.urlList.show()
            adapter.addUrls(urls)
        }

        binding.urlList.adapter = adapter
        // A new LinearLayoutManager is also set on every bind.
        binding.urlList.layoutManager = LinearLayoutManager(itemView.context)
    }
}
