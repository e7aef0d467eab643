/*
 * Draws a single m0_2.c element with an h1.b_2.a value and Color.b.a(), and serves as the body
 * behind ScalableDialogPreviewSingletons.content.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import k1.m0_2
import o1.o_2
import o1.y_2

/**
 * Render function for [ScalableDialogPreviewSingletons.content].
 */
internal object ScalableDialogPreviewContent : (o_2, Int) -> Unit {

    override fun invoke(composer: o_2, changed: Int) {
        // When changed and 3 equals 2 and composer.j() is true, only composer.L() runs; otherwise
        // it draws, and the y_2 calls use the key 851695230.
        if (!((changed and 3) == 2 && composer.j())) {
            if (y_2.P()) {
                y_2.Y(
                    851695230,
                    changed,
                    -1,
                    "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$ScalableAnimatedDialogKt.lambda-1.<anonymous> (ScalableAnimatedDialog.kt:162)"
                )
            }
            m0_2.c(
                h1.b_2.a(f1.b_2.a.a()),
                null,
                null,
                Color.b.a(),
                composer,
                3120,
                4
            )
            if (y_2.P()) {
                y_2.X()
            }
        } else {
            composer.L()
        }
    }
}
