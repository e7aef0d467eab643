package privacypolicy.ui

import androidx.compose.runtime.Composable
import app.ui.theme.Theme

/**
 * Held as object properties so every caller reuses one lambda instance.
 */
internal object PrivacyPolicySingletons {
    val shimmerLayout: @Composable () -> Unit = {
        TncShimmerLayout()
    }
    val themedShimmer: @Composable () -> Unit = {
        Theme(content = shimmerLayout)
    }
}
