package aiko4

import androidx.constraintlayout.compose.ConstrainScope

// Pins the send button to the bottom end corner
internal object IconConstraints : (ConstrainScope) -> Unit {
  /**
   * Only the end and bottom are linked, so the button stays in that corner as the field grows
   * taller.
   */
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      end.linkTo(parent.end)
      bottom.linkTo(parent.bottom)
    }
  }
}
