package app.paywall2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A styled clickable span which runs the given listener when the span is touched. The span can set styles
 * for the given underline of the text as well as the text color.
 */
class StyledClickableSpan constructor(
    private val listener: View.OnClickListener,
    private val shouldUnderlinePhrase: Boolean,
    private val phraseColor: Int?,
) : ClickableSpan() {
    override fun onClick(widget: View) { // when clicked
        listener.onClick(widget)
    }

    override fun updateDrawState(
        drawState: TextPaint
    ) { // styles span. Here the underline will be set to true or false. Phrase color will only be
        // changed if `phraseColor` is not null, otherwise it will be kept the color of the other text.
        super.updateDrawState(drawState)
        // super applies the link color and underline first. This line replaces the underline
        // choice.
        drawState.isUnderlineText = shouldUnderlinePhrase
        // When phraseColor is null, the link color set by super remains.
        phraseColor?.let { drawState.color = it }
    }
}
