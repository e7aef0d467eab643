package aiko4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Stretches the text field from the parent start up to the send button
internal class LabelConstraints(
  private val labelRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  /**
   * labelRef is the send button at the call site. Top and bottom links to the parent center the
   * field vertically, and fillToConstraints gives it all the width up to the button.
   */
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      start.linkTo(parent.start)
      end.linkTo(labelRef.start)
      bottom.linkTo(parent.bottom)
      top.linkTo(parent.top)
      width = Dimension.fillToConstraints
    }
  }
}
