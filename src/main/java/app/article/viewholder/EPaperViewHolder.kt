/*
 * Fills a ReadEPaperICM component with an e-paper's title, its edition, page and title
 * description, and its thumbnail through chained setters. A click on the component hands a built
 * PDF URL to the caller's onClickedRead callback.
 */
package app.article.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextSize
import url.UrlBuilder
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.refactor.presentation.view.component.icm.ReadEPaperICM

class EPaperViewHolder(val ePaperView: ReadEPaperICM) : RecyclerView.ViewHolder(ePaperView) {
    fun bindEPaper(
        data: DetailArticleEntities.EpaperEntities,
        articleTextSize: TextSize,
        onClickedRead: (String) -> Unit
    ) {
        ePaperView.setTitle(data.title)
            .setDescription(
                ReadEPaperICM.Description(
                    edition = data.description.edition,
                    page = data.description.page,
                    title = data.description.title
                )
            )
            .setImageUrl(data.thumbnailUrl)
            .setOnClickListener {
                // The openFrom parameter is joined with '&', so it reads as an extra query
                // parameter only when pdfUrl already has a query string. The joined string passes
                // through UrlBuilder.buildUrl before it reaches the callback.
                onClickedRead(UrlBuilder.buildUrl("${data.pdfUrl}&openFrom=Article Detail Page"))
            }
    }
}
