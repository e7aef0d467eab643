/*
 * Pins a composable's end and bottom edges to the parent's, placing it in the bottom-end corner of
 * the ConstraintLayout.
 */
package aiko4

import androidx.constraintlayout.compose.ConstrainScope

class CenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }

    companion object {
        val INSTANCE = CenterConstraint()
    }

}
