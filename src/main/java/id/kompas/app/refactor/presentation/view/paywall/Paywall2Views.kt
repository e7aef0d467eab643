package id.kompas.app.refactor.presentation.view.paywall

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/** View helpers of the paywall page: tap feedback, the title's markup and the subscribe button's states. */

fun performHapticFeedback(view: View) {
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

/** The title as the server styles it (bold, italics, line breaks in its markup). */
fun textAppearance(context: Context, text: String?): CharSequence =
    HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

/** A disabled button ignores taps and shows dimmed. */
fun Button.setDisabled(disabled: Boolean) {
    isEnabled = !disabled
    alpha = if (disabled) 0.5f else 1f
}

fun View.setBackgroundColorRes(colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}
