/*
 * Handles tag clicks for the detail adapter. Both popular and post tag clicks call onRetry on its
 * item callback, whichever tag was clicked.
 */
package app.adapter

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.service.model.cds.lanreto.Popular

class TagClickCallback(private val adapter: DetailArticleAdapter3) : TagAdapter.OnTagClickListener {
    override fun onPopularClick(item: Popular) {
        adapter.onItemClickCallback.onRetry()
    }

    override fun onPostTagClick(tags: DetailArticleEntities.PostTagEntities?) {
        adapter.onItemClickCallback.onRetry()
    }
}
