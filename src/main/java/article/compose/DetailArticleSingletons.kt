package article.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

/**
 * Mutable so callers can swap the placeholder; the default ignores the Int argument.
 */
internal object DetailArticleSingletons {
    // Shimmer placeholder for the external article detail screen
    var shimmerContent: @Composable (Brush, Int) -> Unit = { brush, _ ->
        DetailArticleShimmer(brush)
    }
}
