package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Centralized dimension system for consistent spacing and sizing across the app.
 */
data class AppDimensions(
    // Spacing
    val spacingXSmall: Dp = 4.dp,
    val spacingSmall: Dp = 8.dp,
    val spacingMedium: Dp = 16.dp,
    val spacingLarge: Dp = 24.dp,
    val spacingXLarge: Dp = 32.dp,

    // Padding
    val paddingPageHorizontal: Dp = spacingMedium,
    val paddingItemVertical: Dp = spacingSmall,
    val paddingItemHorizontal: Dp = spacingMedium,

    // Icon sizes
    val iconSizeSmall: Dp = 16.dp,
    val iconSizeMedium: Dp = 24.dp,
    val iconSizeLarge: Dp = 32.dp,

    // Names the screens use
    val LightDivider: Dp = 1.dp,
    val small: Dp = spacingSmall,
    val m: Dp = 12.dp,
    val padding12: Dp = 12.dp,
    val medium: Dp = spacingMedium,
    val padding16: Dp = spacingMedium,
    val spacing: Dp = spacingMedium,
    val BasePadding: Dp = spacingMedium,
    val paddingHorizontal: Dp = spacingMedium,
    val paddingVertical: Dp = spacingSmall,
    val verticalPadding: Dp = spacingMedium,
    val large: Dp = spacingLarge,
    val sectionSpacing: Dp = spacingLarge,
    val verticalMarginConnectionSection: Dp = spacingLarge,
    val xxl: Dp = 40.dp,
)
