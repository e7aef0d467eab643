/*
 * Fills an ArticleSectionView with a horizontal, snapping list of series articles taken from the
 * content's metaBody. The section is titled by the content's label or by a fallback string
 * resource. A click on an item passes that item's permalink to onItemClicked.
 */
package app.article.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextSize
import app.photogallery.ArticleSectionView
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

class SeriesViewHolder(val articleView: ArticleSectionView) : RecyclerView.ViewHolder(articleView) {
    fun bindSeries(
        data: DetailArticleEntities.ContentEntities,
        articleTextSize: TextSize,
        onItemClicked: (String) -> Unit
    ) {
        // A missing list gives an empty section; the bind still goes ahead.
        val items = data.metaBody?.listSeries ?: emptyList()
        var title = data.metaBody?.label ?: ""

        // A missing or empty label falls back to R.string.title_serial_artikel.
        if (title.isEmpty()) {
            title = itemView.context.getString(R.string.title_serial_artikel)
        }

        val articleData = ArticleSectionView.ArticleData(
            title,
            items.map {
                // A null caption, preview-image permalink or item permalink becomes an empty
                // string, so the view gets no nulls from this mapping. Captions are trimmed.
                ArticleSectionView.ArticleData.Item(
                    it.caption?.trim() ?: "",
                    it.sizes?.imagePreview?.permalink ?: "",
                    it.permalink  ?: ""
                )
            }
        )

        articleView.setData(articleData)
            .setSpacing(20f)
            .setCornerRadius(10f)
            .setTitleTextSize(articleTextSize.seriesTitleSize)
            .setItemTextSize(articleTextSize.seriesItemSize)
            .setShowAllEnabled(false)
            .setHorizontal(true)
            .setSnapEnabled(true)
            .setOnItemClickListener {
                onItemClicked(it.permalink)
            }
    }
}
