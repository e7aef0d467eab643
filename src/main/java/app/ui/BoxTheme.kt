/*
 * Hosts screen content in a full-size Box that draws edge to edge behind the system bars and sets
 * the host activity's bar colors and icon appearance. A SideEffect applies the window settings
 * after composition. The Box's modifier chain paints an optional status bar color under the top
 * inset, then the background color, then pads the content by the status bar insets before applying
 * the caller's modifier.
 */
package app.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import theme.LocalAppTheme

@Composable
fun BoxTheme(
    modifier: Modifier = Modifier,
    statusBarTextDarkMode: Boolean = false,
    navigationBarTextAppearance: Boolean = false,
    statusBarPadding: Boolean = true,
    backgroundColor: Color = LocalAppTheme.current.colors.background,
    statusBarColor: Color? = null,
    navigationBarColor: Color? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    val view = LocalView.current
    // Outside an Activity context nothing is emitted at all, not even the content.
    val activity = LocalContext.current as? Activity ?: return
    val layoutDirection = LocalLayoutDirection.current
    // Runs after every successful composition, so the window flags and colors follow the current
    // arguments.
    SideEffect {
        val window = activity.window
        // Content draws under the system bars, which is why the status bar insets are applied as
        // padding below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A null color leaves the window's existing color unchanged.
        if (statusBarColor != null) {
            window.statusBarColor = statusBarColor.toArgb()
        }
        if (navigationBarColor != null) {
            window.navigationBarColor = navigationBarColor.toArgb()
        }
        WindowInsetsControllerCompat(window, view).run {
            // True asks for dark icons on a light bar.
            isAppearanceLightStatusBars = statusBarTextDarkMode
            isAppearanceLightNavigationBars = navigationBarTextAppearance
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .run {
                // Painted across the whole box before any padding, so only the strip that later
                // backgrounds leave uncovered shows it; for example, a 24dp top inset shows a 24dp
                // band of this color.
                if (statusBarColor != null) {
                    this.then(
                        other = Modifier.background(
                            color = statusBarColor,
                        ),
                    )
                } else {
                    this@run
                }
            }
            .run {
                if (statusBarPadding) {
                    val paddingValues = WindowInsets.statusBars.asPaddingValues()
                    // Top padding comes first so the status bar strip stays outside the background
                    // color, while the start, end and bottom insets are applied inside it.
                    this
                        .padding(
                            top = paddingValues.calculateTopPadding(),
                        )
                        .background(
                            color = backgroundColor,
                        )
                        .padding(
                            start = paddingValues.calculateStartPadding(layoutDirection),
                            end = paddingValues.calculateEndPadding(layoutDirection),
                            bottom = paddingValues.calculateBottomPadding(),
                        )
                } else {
                    // Without status bar padding, the background color fills the whole box and
                    // hides any status bar color.
                    this
                }
            }
            .background(
                color = backgroundColor,
            )
            .then(modifier),
        contentAlignment = contentAlignment,
        propagateMinConstraints = propagateMinConstraints,
        content = content,
    )
}
