/*
 * Routes a tap on a URL span in a TextView to the listener passed in at construction, instead of
 * letting LinkMovementMethod handle it. On finger-up it turns the touch point into a character
 * offset, finds any URLSpan there, and forwards the URL only if it contains one of the listed
 * schemes or markers.
 */
package ui.links

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkClickMovementMethod(private var onUrlClickListener: (String) -> Unit) :
    LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action: Int = event.action
        if (action == MotionEvent.ACTION_UP) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()

            // Convert the touch point into text coordinates to find the tapped link.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            // Adding the scroll offset maps a tap on scrolled text to the right spot; for example,
            // a tap at y=40 with scrollY=100 gives y=140 in the layout.
            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())

            // Passing the same start and end returns every URLSpan that covers that one offset;
            // only the first span found is used.
            val link: Array<URLSpan> =
                buffer.getSpans(off, off, URLSpan::class.java)
            if (link.isNotEmpty()) {
                val url = link[0].url
                // These are substring checks anywhere in the URL, not prefix checks, so any URL
                // that contains "tel" also passes.
                if (url.contains("https") || url.contains("http") || url.contains("tel") || url.contains(
                        "mailto"
                    ) || url.contains("www") || url.contains(
                        "intent://"
                    )
                ) {
                    onUrlClickListener(url)
                }
                // The tap is consumed even when the URL is not forwarded, so the superclass never
                // handles a tap on a link.
                return true
            }
        }
        // Down and move events, and taps that land off a link, fall through to LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event)
    }
}
