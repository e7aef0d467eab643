/*
 * Holds the layout, spacing and text metrics for the external article detail UI. Most fields have
 * defaults, but source and the text sizes have none and must be passed. The scaled methods take
 * the number from a stored size, multiply it by scaling and return it as sp. For example, textSize
 * 16.sp with scaling 1.25 gives 20.sp.
 */
package article.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import content.ContentSourceTypes

/**
 * Configuration for the external article detail UI.
 */
data class ExternalUiConfig(
    // Padding
    val contentPadding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 16.dp
    ),
    val source: ContentSourceTypes.ArticleSource,

    // Content width
    val contentWidth: Dp = Dp.Unspecified,

    // Header / styling
    val topBarElevation: Dp = 3.dp,
    val headerHeight: Dp = 56.dp,
    val iconHeight: Dp = 20.dp,

    // Spacing
    val itemSpacing: Dp = 12.dp,
    val extraSpacing: Dp = 0.dp,

    val threshold: Int = 2,

    // Loading bar
    val showTopLoadingBar: Boolean = true,

    // Text sizing (unscaled)
    val textSize: TextUnit,
    val lineHeight: TextUnit? = null,

    val titleTextSize: TextUnit,
    val titleLineHeight: TextUnit? = null,

    val captionTextSize: TextUnit,
    val captionLineHeight: TextUnit,

    val editorTextSize: TextUnit,
    val editorLineHeight: TextUnit,

    // Scaling factor applied to text sizes and line heights (1.0 = default)
    val scaling: Float = 1f,
) {
    // Text metrics with the scaling factor applied
    fun scaledTextSize(): TextUnit = (textSize.value * scaling).sp
    /**
     * A null lineHeight stays null and is not scaled.
     */
    fun scaledLineHeight(): TextUnit? = lineHeight?.let { (it.value * scaling).sp }

    fun scaledTitleTextSize(): TextUnit = (titleTextSize.value * scaling).sp
    /**
     * A null titleLineHeight also stays null.
     */
    fun scaledTitleLineHeight(): TextUnit? = titleLineHeight?.let { (it.value * scaling).sp }

    fun scaledCaptionTextSize(): TextUnit = (captionTextSize.value * scaling).sp
    /**
     * The caption and editor line heights cannot be null, so they are always scaled.
     */
    fun scaledCaptionLineHeight(): TextUnit = (captionLineHeight.value * scaling).sp

    fun scaledEditorTextSize(): TextUnit = (editorTextSize.value * scaling).sp
    fun scaledEditorLineHeight(): TextUnit = (editorLineHeight.value * scaling).sp
}
