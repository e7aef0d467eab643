/*
 * Gathers the named text styles that screens pick from into one read-only value. Every style
 * defaults to TextStyle.Default, so real styles must be passed in when it is built, and copy() can
 * replace single entries.
 */
package app.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * A style left unset is TextStyle.Default, which leaves font, size and color unspecified, so text
 * using it takes these from the surrounding style. equals and hashCode compare all 28 styles.
 */
data class AppTypography(
    val title: TextStyle = TextStyle.Default,
    val headlineLarge: TextStyle = TextStyle.Default,
    val headlineMedium: TextStyle = TextStyle.Default,
    val headlineSmall: TextStyle = TextStyle.Default,
    val titleLarge: TextStyle = TextStyle.Default,
    val titleMedium: TextStyle = TextStyle.Default,
    val titleMediumRegular: TextStyle = TextStyle.Default,
    val bodyLarge: TextStyle = TextStyle.Default,
    val bodyLargeSemiBold: TextStyle = TextStyle.Default,
    val bodyMedium: TextStyle = TextStyle.Default,
    val bodyMediumLoose: TextStyle = TextStyle.Default,
    val bodyMediumSemiBold: TextStyle = TextStyle.Default,
    val labelSmallBold: TextStyle = TextStyle.Default,
    val textHindSmallMedium: TextStyle = TextStyle.Default,
    val textHindMedium: TextStyle = TextStyle.Default,
    val textPtSansNormal: TextStyle = TextStyle.Default,
    val textPtSansBold: TextStyle = TextStyle.Default,
    val body: TextStyle = TextStyle.Default,
    val bodySmall: TextStyle = TextStyle.Default,
    val headline: TextStyle = TextStyle.Default,
    val label: TextStyle = TextStyle.Default,
    val caption: TextStyle = TextStyle.Default,
    val captionEmphasis: TextStyle = TextStyle.Default,
    val iconLarge: TextStyle = TextStyle.Default,
    val moreLabel: TextStyle = TextStyle.Default,
    val buttonText: TextStyle = TextStyle.Default,
    val badgeLabel: TextStyle = TextStyle.Default,
    val articleTitle: TextStyle = TextStyle.Default,
)
