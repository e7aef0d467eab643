package format

import androidx.core.text.HtmlCompat

/** Text helpers of the sign-up screen. */
object StringUtil {
    fun fromHtml(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The analytics label of a sign-up method, e.g. "google" -> "Google". */
    fun toEventLabel(method: String): String = method.replaceFirstChar { it.uppercase() }
}
