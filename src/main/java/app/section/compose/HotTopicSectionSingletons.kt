package app.section.compose

import androidx.compose.runtime.Composable
import j0.s_2
import thumbnail.ThumbnailOverlay

/**
 * Shared content drawn inside the small headline thumbnail of the hot topic section.
 */
internal object HotTopicSectionSingletons {
    @JvmField
    var thumbnailSmallLambda: @Composable s_2.() -> Unit = {
        ThumbnailOverlay()
    }

    fun getThumbnailSmallLambda(): @Composable s_2.() -> Unit {
        return thumbnailSmallLambda
    }
}
