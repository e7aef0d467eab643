package aiko4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Places the full screen button above the send button, centered on it horizontally
internal class SendButtonConstraints(
  private val labelRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  /**
   * labelRef is the send button at the call site. Vertically, only the top is linked, to the
   * parent top; nothing ties it to the button's top.
   */
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(parent.top)
      start.linkTo(labelRef.start)
      end.linkTo(labelRef.end)
    }
  }
}
