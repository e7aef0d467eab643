/*
 * Keeps composable lambdas as properties: the label shown inside the timeout screen's retry
 * button, and two ways to render that screen with a retry callback that does nothing.
 */
package veltetec

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import id.kompas.app.R
import text.textBodyLargeSemiBold
import theme.LocalAppColors

object TimeoutComposables {
    /**
     * The RowScope receiver matches Material3 Button's content slot, which is why VelteTec can
     * pass this value directly. The label colour comes from the surface palette's onButton entry.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        textBodyLargeSemiBold(
            stringResource(R.string.title_coba_lagi),
            color = LocalAppColors.current.surface.onButton,
        )
    }

    // Screen content used by the previews.
    val previewContent: @Composable () -> Unit = {
        VelteTec(onRetry = {})
    }

    /**
     * Renders the same VelteTec call as previewContent, including the retry callback that does
     * nothing.
     */
    val alternatePreviewContent: @Composable () -> Unit = {
        VelteTec(onRetry = {})
    }
}
