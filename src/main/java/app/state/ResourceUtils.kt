/*
 * Turns a string resource that may carry styling into a Compose AnnotatedString by writing it out
 * as HTML and parsing that HTML back.
 */
package app.state

import android.text.Spanned
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.text.HtmlCompat
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

@Composable
fun annotatedStringResource(resId: Int): AnnotatedString {
    val context = LocalContext.current

    // Ambil string mentah dari resource
    val spannedString = context.getText(resId)

    val htmlString = if (spannedString is Spanned) {
        spannedString.toHtml()
    } else {
        spannedString.toString()
    }

    // Parsing HTML menjadi AnnotatedString
    return AnnotatedString.fromHtml(htmlString)
}

// HELPER: Extension function untuk konversi Spanned ke HTML String
fun Spanned.toHtml(): String {
    var html =
        HtmlCompat.toHtml(this, 0)

    // Removes the direction-tagged paragraph openers and turns each closing paragraph tag into two
    // line breaks, so "<p dir=\"ltr\">Hi</p>" becomes "Hi<br><br>".
    html =
        html.replace(
            "<p dir=\"ltr\">",
            ""
        )
            .replace(
                "<p dir=\"rtl\">",
                ""
            ).replace(
            "</p>",
            "<br><br>"
        )

    // The case-insensitive pattern strips every trailing br tag along with its whitespace, so
    // "Hi<br><br>\n" ends as "Hi".
    html =
        html.replace(
            "(?i)(<br\\s*/?>\\s*)+\$".toRegex(),
            ""
        ).trim()

    return html
}
