/*
 * Holds two composable lambdas, each created once when this object initializes and returned by a
 * matching getter. Both run the same steps in order: skip when nothing changed, open a trace
 * section if tracing is active, emit their UI, then close the trace section. The first shows a
 * secondary toolbar titled "Personalisasi Tab". The second draws a removal icon tinted with the
 * theme's content color.
 */
package paywall3

import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.e_2
import components.secondaryToolbar
import composition.ComposableLambdaKt
import id.kompas.app.R
import material.Icon
import res.painterResource
import androidx.compose.runtime.Composer
import runtime.ViewUtils
import theme.AppTheme

object ComposableSingletons {
    /**
     * The key given to composableLambdaInstance is repeated as the id in traceEventStart below, so
     * both refer to the same number.
     */
    @JvmField
    var tabTitle: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -128314622,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Nothing changed since the last composition: skip this group
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Start and end of the trace are each guarded by isTraceInProgress, so nothing is
                // recorded when no trace is running.
                if (ViewUtils.isTraceInProgress()) {
                    ViewUtils.traceEventStart(
                        -128314622,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.pages.ComposableSingletons\$PersonalizeTabsScreenKt.lambda-1.<anonymous> (PersonalizeTabsScreen.kt:116)",
                    )
                }
                // Only the title string is supplied; every other toolbar parameter is passed as
                // null or false.
                secondaryToolbar("Personalisasi Tab", null, null, null, false, null, composer, 6, 62)
                if (ViewUtils.isTraceInProgress()) {
                    ViewUtils.traceEventEnd()
                }
            }
        },
    ) as Function2<Composer, Int, Unit>

    @JvmField
    var deleteIcon: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -751075202,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Nothing changed since the last composition: skip this group
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                if (ViewUtils.isTraceInProgress()) {
                    ViewUtils.traceEventStart(
                        -751075202,
                        changed,
                        -1,
                        "id.kompas.app.refactor.presentation.view.compose.pages.ComposableSingletons\$PersonalizeTabsScreenKt.lambda-2.<anonymous> (PersonalizeTabsScreen.kt:410)",
                    )
                }
                // The painter is looked up through the composer on every composition that is not
                // skipped.
                val painter = painterResource(R.drawable.ic_personalization_remove, composer, 6)
                // The tint comes from the theme read through composer.consume, so it follows
                // whichever AppTheme colors are current where this lambda is composed.
                val color = composer.consume(AppTheme.colors).content.color
                Icon(
                    painter,
                    "Delete",
                    f_2.f(e_2.c, 0.0f, 1, null),
                    color,
                    composer,
                    432,
                    0,
                )
                if (ViewUtils.isTraceInProgress()) {
                    ViewUtils.traceEventEnd()
                }
            }
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Both getters return whatever the matching field currently holds.
     */
    fun getTabTitle(): Function2<Composer, Int, Unit> = tabTitle

    fun getDeleteIcon(): Function2<Composer, Int, Unit> = deleteIcon
}
