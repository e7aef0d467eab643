/*
 * Clickable text span that forwards clicks to the link annotation's listener, when one is set.
 */
package app.textspan

import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.LinkAnnotation

internal class LinkSpan(
    val link: LinkAnnotation,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        link.linkInteractionListener?.onClick(link)
    }
}
