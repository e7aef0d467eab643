/*
 * Exposes snackbarContent, which h_2.c builds from SnackbarContentLambda, the number 1125556742
 * and false. The lambda draws nothing; it only calls y_2.Y and later y_2.X, each guarded by
 * y_2.P().
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import o1.o_2
import o1.y_2
import w1.h_2

object CustomSnackbarComposables {

    val snackbarContent: (RowScope, o_2, Int) -> Unit = h_2.c(
        1125556742,
        false,
        SnackbarContentLambda
    )

    object SnackbarContentLambda : (RowScope, o_2, Int) -> Unit {
        fun renderContent(
            `$this$SwipeToDismissBox`: RowScope,
            `$composer`: o_2,
            `$changed`: Int
        ) {
            // Nothing to draw; skip the group when the composer allows it
            if ((`$changed` and 0x11) == 16 && `$composer`.j()) {
                // Reached only when bits 0x11 of $changed equal 16 and j() is true: 0x10 or 0x30
                // qualify, while 0x11 masks to 17 and falls through.
                `$composer`.L()
                return
            }
            if (y_2.P()) {
                y_2.Y(
                    1125556742,
                    `$changed`,
                    -1,
                    "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$CustomSnackbarKt.lambda-1.<anonymous> (CustomSnackbar.kt:255)"
                )
            }
            if (y_2.P()) {
                y_2.X()
            }
        }

        override fun invoke(
            p1: RowScope,
            p2: o_2,
            p3: Int
        ) {
            // Forwards unchanged, so the object can be passed wherever a (RowScope, o_2, Int)
            // function is expected.
            return renderContent(p1, p2, p3)
        }
    }
}
