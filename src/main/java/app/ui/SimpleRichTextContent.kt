/*
 * A lambda body that ignores its text and draws nothing, either running composer.L() or running
 * the paired y_2 calls under key 1029713540.
 */
package app.ui

import o1.o_2
import o1.y_2

/**
 * Render function for [SimpleRichTextSingletons.simpleRichTextContent].
 */
internal object SimpleRichTextContent : (String, o_2, Int) -> Unit {

    override fun invoke(text: String, composer: o_2, changed: Int) {
        // 17 tests bit 4 and bit 0, so changed 16 with composer.j() true takes composer.L(), while
        // 17 does not.
        if (!((changed and 17) == 16 && composer.j())) {
            if (y_2.P()) {
                y_2.Y(
                    1029713540,
                    changed,
                    -1,
                    "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$SimpleRichTextKt.lambda-1.<anonymous> (SimpleRichText.kt:274)"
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
