package app.ui3

import androidx.annotation.IntegerRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import io.evdezo.compose.SmtCompose
import theme.ComposeTheme

/**
 * Reads an integer resource and returns its value as a [Dp].
 */
@Composable
fun getDimenResDp(@IntegerRes resId: Int): Dp = LocalResources.current.getInteger(resId).dp

/**
 * Get Screen Height/Width(Dp)
 */
@Composable
fun getScreenSizeDp(): DpSize {
    val configuration = LocalConfiguration.current
    // Reading LocalConfiguration makes callers recompose when the configuration changes, such as
    // on rotation.
    return DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)
}

/**
 * Define Screen Composable View
 *
 * [screenName] : Current Screen name, passed to SmtCompose when not empty
 * [strategy] : Decides how Composition is Disposed while View detached
 * [focusable] : Sets View is clickable and focusable
 * [compose] : Composition lambda
 */
fun ComposeView.setScreen(
    screenName: String = "home_screen",
    strategy: ViewCompositionStrategy? = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    focusable: Boolean = true,
    compose: @Composable () -> Unit,
): ComposeView {
    // Clickable and focusable always follow the same flag.
    isClickable = focusable
    isFocusable = focusable
    // A null strategy leaves the view's current composition strategy in place.
    strategy?.let { setViewCompositionStrategy(it) }
    // An empty name skips the SmtCompose call.
    if (screenName.isNotEmpty() && screenName != "") SmtCompose.setScreenName(screenName)
    setContent {
        // Every screen built here is wrapped in ComposeTheme.
        ComposeTheme(
            content = { compose() }
        )
    }
    // Returns the same view so calls can be chained.
    return this
}
