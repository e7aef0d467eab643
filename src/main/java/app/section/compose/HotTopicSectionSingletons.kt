package app.section.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import thumbnail.ThumbnailOverlay

/**
 * Shared content drawn inside the small headline thumbnail of the hot topic section.
 */
internal object HotTopicSectionSingletons {
    @JvmField
    var thumbnailSmallLambda: @Composable BoxScope.() -> Unit = {
        ThumbnailOverlay()
    }

    fun getThumbnailSmallLambda(): @Composable BoxScope.() -> Unit {
        return thumbnailSmallLambda
    }
}
