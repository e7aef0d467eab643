/*
 * Holds the shimmer lambdas; themedShimmer wraps TncShimmerLayout in AppTheme for the fragment's
 * shimmer view.
 */
package privacypolicy.ui

import androidx.compose.runtime.Composable
import theme.AppTheme

internal object PrivacyPolicySingletons {
    val shimmerLayout: @Composable () -> Unit = {
        TncShimmerLayout()
    }
    val themedShimmer: @Composable () -> Unit = {
        AppTheme(content = shimmerLayout)
    }
}
