/*
 * Keeps five composable lambdas, each built once by composableLambdaInstance around a private
 * preview object and exposed through a matching getter. Four take only a Composer and a changed
 * mask; the third also takes a BoxScope. Every body follows the same path: if it cannot skip, it
 * opens a trace event under the same key given to composableLambdaInstance and closes it straight
 * away, emitting nothing else; if it can skip, it jumps the composer to the end of its group.
 */
package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ToolbarSingletons {
    /**
     * Public mutable field: code that reads it directly or through getToolbarPreview1 sees
     * whatever lambda was last assigned, not necessarily the one built here.
     */
    @JvmField
    var `lambda-1`: (Composer, Int) -> Unit =
        composableLambdaInstance(-257435354, false, ToolbarPreview1) as (Composer, Int) -> Unit
    @JvmField
    var `lambda-2`: (Composer, Int) -> Unit =
        composableLambdaInstance(-2083461948, false, ToolbarPreview2) as (Composer, Int) -> Unit
    @JvmField
    var `lambda-3`: (BoxScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1841263320, false, ToolbarPreview3) as (BoxScope, Composer, Int) -> Unit
    @JvmField
    var `lambda-4`: (Composer, Int) -> Unit =
        composableLambdaInstance(-295968541, false, ToolbarPreview4) as (Composer, Int) -> Unit

    @JvmField
    var `lambda-5`: (Composer, Int) -> Unit =
        composableLambdaInstance(-104249411, false, ToolbarPreview5) as (Composer, Int) -> Unit

    /**
     * Each getter returns its field's current value; getToolbarPreview3 is the only one whose
     * lambda needs a BoxScope as its first argument.
     */
    fun getToolbarPreview1(): (Composer, Int) -> Unit = `lambda-1`

    fun getToolbarPreview2(): (Composer, Int) -> Unit = `lambda-2`

    fun getToolbarPreview3(): (BoxScope, Composer, Int) -> Unit = `lambda-3`

    fun getToolbarPreview4(): (Composer, Int) -> Unit = `lambda-4`

    fun getToolbarPreview5(): (Composer, Int) -> Unit = `lambda-5`

    private object ToolbarPreview1 : (Composer, Int) -> Unit {
        fun renderPreview(composer: Composer, changed: Int) {
            // Bits 0 and 1 of changed decide skipping: with changed = 2 and composer.skipping
            // true, only skipToGroupEnd runs; with changed = 0 or 3, or when the composer is not
            // skipping, the trace pair runs.
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -257435354,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$KompasToolbarKt.lambda-1.<anonymous> (KompasToolbar.kt:52)"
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

    /**
     * Same shape as ToolbarPreview1, differing only in its trace key and label.
     */
    private object ToolbarPreview2 : (Composer, Int) -> Unit {
        fun renderPreview(composer: Composer, changed: Int) {
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2083461948,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$KompasToolbarKt.lambda-2.<anonymous> (KompasToolbar.kt:53)"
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

    private object ToolbarPreview3 : (BoxScope, Composer, Int) -> Unit {
        /**
         * The scope parameter is never read.
         */
        fun renderPreview(scope: BoxScope, composer: Composer, changed: Int) {
            // Unlike the other four, this body tests bits 0 and 4 (mask 17): changed = 16 with
            // skipping skips, while changed = 17 or 0 runs the trace pair; the early return takes
            // the place of an else branch.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -1841263320,
                    changed,
                    -1,
                    "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$KompasToolbarKt.lambda-3.<anonymous> (KompasToolbar.kt:54)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        /**
         * invoke only forwards to renderPreview, which lets the object itself serve as the
         * function value handed to composableLambdaInstance.
         */
        override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
            renderPreview(p1, p2, p3)
        }
    }

    /**
     * Same shape as ToolbarPreview1, differing only in its trace key and label.
     */
    private object ToolbarPreview4 : (Composer, Int) -> Unit {
        fun renderPreview(composer: Composer, changed: Int) {
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -295968541,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$KompasToolbarKt.lambda-4.<anonymous> (KompasToolbar.kt:120)"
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

    /**
     * Same shape as ToolbarPreview1, differing only in its trace key and label.
     */
    private object ToolbarPreview5 : (Composer, Int) -> Unit {
        fun renderPreview(composer: Composer, changed: Int) {
            if ((changed and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -104249411,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.atom.ComposableSingletons\$KompasToolbarKt.lambda-5.<anonymous> (KompasToolbar.kt:152)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

        /**
         * As in the other objects, the trace string is a fixed label passed to traceEventStart and
         * is not read anywhere else.
         */
        override fun invoke(p1: Composer, p2: Int) {
            renderPreview(p1, p2)
        }
    }
}
