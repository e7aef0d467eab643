/*
 * Holds one shared, reusable composable lambda taking ColumnScope, Composer and an Int that emits
 * no UI. It either skips its group or only opens and closes a trace event when tracing is active.
 * contentLambda wraps it with composableLambdaInstance under a fixed key, with tracking off.
 */
package app.editorchoice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object LiveReportSingletons {
    // Composable body with no content, used as a slot for the live report content
    object LiveReportContentLambda : Function3<ColumnScope, Composer, Int, Unit> {
        override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
            // The masked check is (p3 and 0x11) == 0x10. For p3 = 0x10 it passes, and the group is
            // skipped if the composer allows skipping. For p3 = 0x11 or 0x00 it fails, so the
            // trace branch runs.
            if (p3 and 0x11 == 0x10 && p2.skipping) {
                p2.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -798294298,
                        p3,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.organism.ComposableSingletons\$LiveReportContentKt.lambda-1.<anonymous> (LiveReportContent.kt:39)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    val contentLambda: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-798294298, false, LiveReportContentLambda) as Function3<ColumnScope, Composer, Int, Unit>
}
