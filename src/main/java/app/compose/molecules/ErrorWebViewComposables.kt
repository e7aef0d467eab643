/*
 * Holds one shared instance of the row-scoped button content that ErrorWebView shows, built once
 * when the object initialises by passing the Lambda1 singleton and a fixed key to w1.h_2.c and
 * casting the result to a three-argument function. Lambda1.invoke forwards straight to Content,
 * which draws one text label unless its skip test passes, in which case it calls composer.L()
 * instead. No mutable state is kept, and the same key is reused in the trace call inside Content.
 */
package app.compose.molecules

import androidx.compose.ui.e_2
import androidx.compose.foundation.layout.RowScope
import j3.h_2
import k1.t2_2

// Composable lambda content used by `ErrorWebView`, kept as a single shared
// instance so it is not re-allocated on every recomposition.
@Suppress("ktlint", "detekt", "unused")
object ErrorWebViewComposables {
    // `Button` content (ErrorWebView.kt:72): the reload label.
    val lambda1: Function3<RowScope, o1.o_2, Int, Unit> = w1.h_2.c(
        2119216465,
        false,
        Lambda1.getINSTANCE(),
    ) as Function3<RowScope, o1.o_2, Int, Unit>

    class Lambda1 private constructor() : Function3<RowScope, o1.o_2, Int, Unit> {
        override fun invoke(
            p1: RowScope,
            p2: o1.o_2,
            p3: Int,
        ) {
            Content(p1, p2, p3)
        }

        fun Content(
            rowScope: RowScope,
            composer: o1.o_2,
            changed: Int,
        ) {
            // The else branch is taken only when the masked changed value is zero and composer.j()
            // returns true; in every other case the label is drawn.
            if ((((changed and 17) xor 16) != 0 || !composer.j())) {
                // The start and end trace calls are each guarded by o1.y_2.P(), so they stay
                // paired around the body.
                if (o1.y_2.P()) {
                    o1.y_2.Y(
                        2119216465,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.molecules.ComposableSingletons\$ErrorWebViewKt.lambda-1.<anonymous> (ErrorWebView.kt:72)",
                    )
                }
                // The label text is read from an app string resource through the composer.
                val str: String = h_2.a(id.kompas.app.R.string.txt_epaper_muat_ulang, composer, 6)
                val l = 15
                val typographyH6: Long = a4.y_2.i(l)
                // Draws str with a modifier built from e_2.c and a 20 dp value, plus the Long from
                // a4.y_2.i; every other argument is fixed.
                t2_2.b(
                    str,
                    androidx.compose.foundation.layout.e_2.p(
                        e_2.c,
                        androidx.compose.ui.unit.Dp.p(20),
                        0.0f,
                        2,
                        null,
                    ),
                    0,
                    typographyH6,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    0,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3120,
                    0,
                    131060,
                )
                if (o1.y_2.P()) {
                    o1.y_2.X()
                }
            } else {
                composer.L()
            }
        }

        companion object {
            /**
             * Created eagerly, and the private constructor leaves getINSTANCE as the only way to
             * reach it.
             */
            private val INSTANCE: Lambda1 = Lambda1()

            @JvmStatic
            fun getINSTANCE(): Lambda1 = INSTANCE
        }
    }
}
