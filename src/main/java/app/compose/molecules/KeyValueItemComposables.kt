/*
 * Holds one shared instance of the copy-icon content used by KeyValueItem, created once by passing
 * the Lambda1 singleton and a fixed key to w1.h_2.c and casting the result to a two-argument
 * function. Lambda1.invoke forwards to Content, which passes to m0_2.b the result of d_2.c on a
 * drawable resource, the text "Copy" and the iconTint colour from AppTheme.localTheme(), unless
 * its skip test passes and composer.L() runs instead.
 */
package app.compose.molecules

import j3.d_2
import k1.m0_2
import theme.AppTheme

// Composable lambda content used by `KeyValueItem`, kept as a single shared
// instance so it is not re-allocated on every recomposition.
@Suppress("ktlint", "detekt", "unused")
object KeyValueItemComposables {
    // Copy icon content (KeyValueItem.kt:76).
    val lambda1: Function2<o1.o_2, Int, Unit> = w1.h_2.c(
        -597870834,
        false,
        Lambda1.getINSTANCE(),
    ) as Function2<o1.o_2, Int, Unit>

    class Lambda1 private constructor() : Function2<o1.o_2, Int, Unit> {
        override fun invoke(
            p1: o1.o_2,
            p2: Int,
        ) {
            Content(p1, p2)
        }

        fun Content(
            composer: o1.o_2,
            changed: Int,
        ) {
            // The body runs unless the masked changed value is zero and composer.j() returns true.
            if ((((changed and 3) xor 2) != 0 || !composer.j())) {
                if (o1.y_2.P()) {
                    o1.y_2.Y(
                        -597870834,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.molecules.ComposableSingletons\$KeyValueItemKt.lambda-1.<anonymous> (KeyValueItem.kt:76)",
                    )
                }
                m0_2.b(
                    d_2.c(
                        id.kompas.app.R.drawable.ic_about_app_content_copy,
                        composer,
                        6,
                    ),
                    "Copy",
                    null,
                    composer.O(AppTheme.localTheme()).colors().iconTint(),
                    composer,
                    48,
                    4,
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
             * Single eager instance, reached only through getINSTANCE.
             */
            private val INSTANCE: Lambda1 = Lambda1()

            @JvmStatic
            fun getINSTANCE(): Lambda1 = INSTANCE
        }
    }
}
