/*
 * A row-slot lambda body that draws nothing, behind tabsPagerContent2: each call either runs
 * composer.L() or runs the paired y_2 calls under key -1312643896.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.RowScope
import o1.o_2
import o1.y_2

/**
 * Render function for [ScrollableTabsPagerSingletons.tabsPagerContent2].
 */
internal object ScrollableTabsPagerContent2 : (RowScope, Boolean, Dp, o_2, Int) -> Unit {

    override fun invoke(scope: RowScope, flag: Boolean, dp: Dp, composer: o_2, changed: Int) {
        // 1025 tests bit 10 and bit 0, so changed 1024 skips to composer.L() when composer.j() is
        // true, while 1025 does not.
        if (!((changed and 1025) == 1024 && composer.j())) {
            if (y_2.P()) {
                y_2.Y(
                    -1312643896,
                    changed,
                    -1,
                    "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$ScrollableTabsPagerKt.lambda-2.<anonymous> (ScrollableTabsPager.kt:114)"
                )
            }
            if (y_2.P()) {
                y_2.X()
            }
        } else {
            composer.L()
        }
    }
}
