/*
 * Holds one composable lambda, built once by composableLambdaInstance around PagerPreviewContent
 * and returned by getPagerPreview. When called, the lambda either skips to the group end or opens
 * and at once closes a trace event under the same key given to composableLambdaInstance, emitting
 * no other content.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object PagerSingletons {
    @JvmField
    var `lambda-1`: (Composer, Int) -> Unit =
        composableLambdaInstance(-430901499, false, PagerPreviewContent) as (Composer, Int) -> Unit

    fun getPagerPreview(): (Composer, Int) -> Unit = `lambda-1`

    private object PagerPreviewContent : (Composer, Int) -> Unit {
        fun renderPreview(composer: Composer, changed: Int) {
            // Skips only when the low two bits of changed equal 2 and the composer is skipping;
            // for example, changed = 6 skips, while changed = 1 runs the trace pair.
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -430901499,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$KompasPagerKt.lambda-1.<anonymous> (KompasPager.kt:36)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        override fun invoke(p1: Composer, p2: Int) {
            renderPreview(p1, p2)
        }
    }
}
