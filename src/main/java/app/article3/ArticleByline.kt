/*
 * Builds styled captions for article TextViews (editor label, sponsor note, publisher byline,
 * print-edition note) and assigns each to the view's text. Each bold run follows one pattern: the
 * start is read as the current length, then the text is appended inside the end argument. As a
 * result, the span covers exactly the appended piece. Plain fragments are chained with append
 * between the styled ones, and dates go through DateUtils.
 */
package app.article3

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import app.datetime.DateUtils
import app.util3.StringHelper

object ArticleByline {
    fun TextView.setEditorLabel(editor: String) {
        text = SpannableStringBuilder().append("Editor ").apply {
            // Arguments are evaluated left to right, so length is read before append runs; for
            // editor "ana", the start is 7 after "Editor " and the end is 10 after "ANA".
            setSpan(
                StyleSpan(Typeface.BOLD),
                length,
                append(editor.uppercase()).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun TextView.setSponsorText(sponsor: String) {
        // The opening phrase, "harian Warta " and the sponsor with a trailing period are bold,
        // while "antara " and "dengan " stay regular.
        text = SpannableStringBuilder()
            .apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    length,
                    append("Artikel ini merupakan kerja sama ").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            .append("antara ")
            .apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    length,
                    append("harian Warta ").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            .append("dengan ")
            .apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    length,
                    append("$sponsor.").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
    }

    fun TextView.setPublisherByline(
        publisher: String,
        publishedDate: String,
        isEnglishArticle: Boolean
    ) {
        text = SpannableStringBuilder()
            .append(if (isEnglishArticle) "By " else "Oleh ").apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    length,
                    append(publisher.uppercase()).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            .append(" · ")
            .append(DateUtils.formatDateTimeWithSpacer(publishedDate, false))
    }

    fun TextView.setPublisherOnly(publisher: String, isEnglishArticle: Boolean) {
        text = SpannableStringBuilder()
            .append(if (isEnglishArticle) "By " else "Oleh ").apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    length,
                    append(publisher).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
    }

    fun TextView.setPrintEditionText(date: String, page: String, title: String) {
        // If formatting throws, the raw date string is shown instead.
        val formattedDate = try {
            DateUtils.formatDateTimeWithSpacer(date, true)
        } catch (e: Exception) {
            date
        }
        val printVersion = "Versi cetak artikel/epaper ini terbit di harian Warta edisi " + formattedDate +
            " di halaman " + page + " dengan judul <strong>\"" + title + "\"</strong>"
        text = StringHelper.htmlToPlainText(printVersion)
    }
}
