/*
 * Holds two stored lambdas that each emit one text through t2_2.b, the first "Salin" and the
 * second "Buka App". ErrorScreen reads them through the getters as the labels of its two buttons.
 * Each lambda calls L() instead of emitting its text when changed has value 1 clear and 16 set and
 * composer.j() is true.
 */
package app.ui.error

import androidx.compose.foundation.layout.RowScope
import k1.t2_2
import o1.o_2
import o1.y_2
import w1.h_2

object ComposableSingletonsErrorActivityKt {
    // Label of the copy button
    @JvmField
    var lambda1: (RowScope, o_2, Int) -> Unit = h_2.c(-1436198157, false, { _: RowScope, composer: o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.j()) {
            composer.L()
        } else {
            // Y is called only when P() is true, and the closing X() checks P() again, so the two
            // stay paired.
            if (y_2.P()) {
                y_2.Y(
                    -1436198157, changed, -1,
                    "id.kompas.app.view.ui.error.ComposableSingletons\$ErrorActivityKt.lambda-1.<anonymous> (ErrorActivity.kt:220)"
                )
            }
            t2_2.b(
                "Salin", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                131070
            )
            if (y_2.P()) {
                y_2.X()
            }
        }
    }) as (RowScope, o_2, Int) -> Unit

    // Label of the primary button
    @JvmField
    var lambda2: (RowScope, o_2, Int) -> Unit = h_2.c(-801594218, false, { _: RowScope, composer: o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.j()) {
            composer.L()
        } else {
            if (y_2.P()) {
                y_2.Y(
                    -801594218, changed, -1,
                    "id.kompas.app.view.ui.error.ComposableSingletons\$ErrorActivityKt.lambda-2.<anonymous> (ErrorActivity.kt:233)"
                )
            }
            t2_2.b(
                "Buka App", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                0, 131070
            )
            if (y_2.P()) {
                y_2.X()
            }
        }
    }) as (RowScope, o_2, Int) -> Unit

    /**
     * lambda1 and lambda2 are var fields, so each getter returns whatever is stored at call time.
     * ErrorScreen calls them on every pass of its bottom lambda.
     */
    internal fun getLambda1(): (RowScope, o_2, Int) -> Unit {
        return lambda1
    }

    internal fun getLambda2(): (RowScope, o_2, Int) -> Unit {
        return lambda2
    }
}
