/*
 * Renders each item of an article detail list as a single styled TextView. create builds a
 * full-width view with padding scaled to screen density; bind restyles that view by the item's
 * class and sets its text. rowText picks the text with a when over the item classes and turns HTML
 * fields to plain text through plain. An item of a class rowText does not list gets an empty row
 * rather than an error.
 */
package app.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.DetailArticlePaywall
import app.detail.DetailHeader
import app.detail.DetailSponsorHeaderTaja
import app.detail.DetailSponsorSubtitleTaja
import app.detail.DetailSubtitle
import app.detail.Editor2
import app.util3.StringHelper
import id.kompas.app.refactor.domain.entities.detail.ArticleTagList
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import relatedarticle.ArticleCredits
import relatedarticle.RelatedArticle
import adapteritem.SectionHeader
import app.epaper4.EpaperArticleResult
import tag.TagSection
import ui.comment.ItemComment

/**
 * One row of an article detail list, shown as text: the header (category, title, excerpt, byline
 * and date), body blocks, paywall, editor, subtitles, credits, ePaper source and tags.
 */
class DetailRowViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {

    /**
     * Typeface and size are set on every bind, not only for headers, so a recycled view that last
     * showed a header returns to normal 16sp text for the next item.
     */
    fun bind(item: Any, subscriber: Boolean) {
        view.setTypeface(null, if (item is DetailHeader || item is DetailSubtitle) Typeface.BOLD else Typeface.NORMAL)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (item is DetailHeader) 20f else 16f)
        view.text = rowText(item, subscriber)
    }

    companion object {
        fun create(parent: ViewGroup): DetailRowViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 16dp in pixels, truncated by toInt: at density 2.0 this is 32px at the sides and
            // 16px top and bottom, and at 1.5 it is 24px and 12px.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            view.setPadding(padding, padding / 2, padding, padding / 2)
            return DetailRowViewHolder(view)
        }

        /**
         * A null sequence reaches the helper as null, and a null result becomes an empty string,
         * so rowText never gets null from here.
         */
        private fun plain(text: CharSequence?): String = StringHelper.htmlToPlainText(text?.toString()).orEmpty()

        /** The paywall row shows the article body to a reader with access, else the offer. */
        fun rowText(item: Any, subscriber: Boolean): String = when (item) {
            is DetailHeader -> listOf(plain(item.category), plain(item.title), plain(item.excerpt),
                item.articleByLine, item.publishedDate).filter { it.isNotBlank() }.joinToString("\n")
            is DetailArticleEntities.ContentEntities -> plain(item.body)
            is DetailArticlePaywall -> if (item.access || subscriber) {
                // A null content list gives an empty row; otherwise each block becomes plain text
                // and blocks are joined by a blank line, so bodies A and B give A, an empty line,
                // then B.
                item.content.orEmpty().joinToString("\n\n") { plain(it.body) }
            } else {
                "Berlangganan untuk membaca artikel ini selengkapnya."
            }
            is Editor2 -> "Editor: ${item.text}"
            is DetailSubtitle -> item.title
            is ArticleCredits -> item.credits.joinToString("\n") { "${it.role.orEmpty()}: ${it.names.joinToString(", ")}" }
            is ArticleTagList -> item.post_tag.orEmpty().mapNotNull { it?.name }.joinToString("  ·  ")
            is DetailArticleEntities.EpaperEntities -> item.title
            is DetailSponsorHeaderTaja, is DetailSponsorSubtitleTaja -> "Konten bersponsor"
            is SectionHeader -> item.title
            is RelatedArticle -> plain(item.title)
            is EpaperArticleResult -> plain(item.title)
            is TagSection -> item.tagName.orEmpty()
            is ItemComment -> (listOf(item.header) + item.commentList.map { "${it.firstname} ${it.lastname}: ${it.comments}" }
                .ifEmpty { listOf(item.emptyText) } + item.buttonText).joinToString("\n")
            else -> ""
        }
    }
}
