/*
 * Stretches a composable across the parent's full width and from the parent's top down to the
 * anchor's top, filling that area.
 */
package aiko4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TopConstraint(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
        p1.bottom.linkTo(anchor.top)
        p1.top.linkTo(p1.parent.top)
        // fillToConstraints makes both sizes follow the linked edges instead of the content's own
        // size.
        p1.width = Dimension.fillToConstraints
        p1.height = Dimension.fillToConstraints
    }
}
