/*
 * Places a composable against the parent's top with its end edge matched to the anchor's end.
 * Nothing constrains its start or bottom, so its size comes from its own content.
 */
package aiko4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TrailingIconConstraint(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)   // top → parent.top
        constrainAs.end.linkTo(anchor.end)  // end aligned with the send button
    }
}
