/*
 * Supplies the app's theme values to Compose. Composition locals hold colors, palette, theme
 * values and typography. The AppTheme composable provides a set of them, all built from one
 * darkTheme flag, around a MaterialTheme. The AppTheme and KompasTheme objects read them back.
 * Content gets the mode-specific values only when it runs inside AppTheme or KompasTheme; outside
 * them, every read falls back to the local's default. The function and the object share a name: a
 * call resolves to the function, and a property access resolves to the object.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppDimensions
import app.ui.theme.AppTypography
import app.ui.theme.LocalDimens
import app.ui.theme.shapes

/**
 * A read with no provider above it gets the value this lambda builds, here a no-argument
 * AppColors. Static locals suit values that change only when darkTheme flips: a newly provided
 * value recomposes the whole content instead of tracking each reader.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors() }
val LocalAppPalette = staticCompositionLocalOf { AppPalette() }
val LocalKompasColors = staticCompositionLocalOf { KompasThemeColors() }
val LocalAppTheme = staticCompositionLocalOf { AppThemeValues() }
/**
 * The lambda runs only when a default is needed, so it can name appTypography even though that is
 * declared below. Typography reads get the same styles inside or outside AppTheme.
 */
val LocalAppTypography = staticCompositionLocalOf { appTypography }

/** The text styles the screens read; sizes follow the Material 3 scale. */
val appTypography = AppTypography(
    title = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
    headlineLarge = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold),
    headlineMedium = TextStyle(fontSize = 28.sp, lineHeight = 36.sp, fontWeight = FontWeight.Bold),
    headlineSmall = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold),
    titleLarge = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
    titleMedium = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold),
    titleMediumRegular = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    bodyLargeSemiBold = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold),
    bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    bodyMediumLoose = TextStyle(fontSize = 14.sp, lineHeight = 24.sp),
    bodyMediumSemiBold = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold),
    labelSmallBold = TextStyle(fontSize = 11.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold),
    textHindSmallMedium = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium),
    textHindMedium = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    textPtSansNormal = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    textPtSansBold = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold),
    body = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    bodySmall = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    headline = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold),
    label = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium),
    caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    captionEmphasis = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.SemiBold),
    iconLarge = TextStyle(fontSize = 20.sp, lineHeight = 24.sp),
    moreLabel = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold),
    buttonText = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold),
    badgeLabel = TextStyle(fontSize = 10.sp, lineHeight = 14.sp, fontWeight = FontWeight.Bold),
    articleTitle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold),
)

/**
 * The app's Compose theme: it hands every screen the light or the dark palette, as the
 * configuration's night mode says (the app's theme setting sets it), together with the
 * typography and dimensions.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // All four color-related values are built from the same darkTheme, so no subtree mixes light
    // and dark colors. AppDimensions takes no argument, so dimensions are the same in both modes.
    CompositionLocalProvider(
        LocalAppColors provides AppColors(darkTheme),
        LocalAppPalette provides AppPalette(darkTheme),
        LocalKompasColors provides KompasThemeColors(darkTheme),
        LocalAppTheme provides AppThemeValues(darkTheme),
        LocalAppTypography provides appTypography,
        LocalDimens provides AppDimensions(),
    ) {
        // Material components get the library's stock light or dark scheme, not AppColors, so they
        // follow the same flag but use different colors. No typography is passed, so
        // MaterialTheme.typography stays at Material's defaults.
        MaterialTheme(
            colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
            shapes = shapes,
            content = content,
        )
    }
}

/**
 * Getters for composable code. Each one only reads a local, so they are marked read-only
 * composable and can't be called outside composition.
 */
object AppTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current
    /**
     * Same value as colors; both names read LocalAppColors.
     */
    val current: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current
}

/** The same theme under the name the activities use; their content goes in themedContent. */
@Composable
fun KompasTheme(darkTheme: Boolean = isSystemInDarkTheme(), themedContent: @Composable () -> Unit) =
    AppTheme(darkTheme, themedContent)

/**
 * Here colors reads LocalKompasColors, which is a different type from AppTheme.colors, though
 * AppTheme sets both from one flag. Typography is the same local as AppTheme.typography.
 */
object KompasTheme {
    val colors: KompasThemeColors
        @Composable @ReadOnlyComposable get() = LocalKompasColors.current
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current
}
