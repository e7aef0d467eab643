/*
 * Holds one composable lambda that draws FloatingDebugTools. The call is wrapped in trace start
 * and end events while tracing is in progress, and it is skipped when Compose allows it.
 */
package app.debug

import compose.UiComposer
import compose.ViewUtils
import lambdas.ComposableLambdas

/**
 * Static singletons used to hold debug extensions
 */
object DebugExtensionSingletons {
    var debugExtensionLambda: Function2<UiComposer, Int, Unit> =
        ComposableLambdas.create(620001654, false) { composer: UiComposer, changed: Int ->
            if ((changed and 3) == 2 && composer.isSkipping()) {
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer reports it may skip.
                composer.skipToGroupEnd()
            } else {
                if (ViewUtils.isTraceInProgress()) {
                    ViewUtils.traceEventStart(
                        620001654,
                        changed,
                        -1,
                        "id.kompas.app.util.debug.ComposableSingletons\$DebugExtensionKt.lambda-1.<anonymous> (DebugExtension.kt:82)"
                    )
                }
                // The literal 0 is passed on as its changed flags.
                FloatingDebugTools(composer, 0)
                if (ViewUtils.isTraceInProgress()) {
                    ViewUtils.traceEventEnd()
                }
            }
        }
}
