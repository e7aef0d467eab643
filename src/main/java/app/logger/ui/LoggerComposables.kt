/*
 * Provides two reusable composable lambdas. One is a copy icon drawn at 70% opacity in the current
 * theme's icon colour. The other is an "All" text label set in the app font.
 */
package app.logger.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import app.ui.theme.appFontFamily
import id.kompas.app.R
import theme.LocalAppTheme

object LoggerComposables {

    /**
     * Icon's arguments are positional: the painter, the accessibility description, the modifier,
     * then the tint read from the current theme.
     */
    val copyIconContent: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_about_app_content_copy),
            "Copy",
            Modifier.alpha(0.7f),
            LocalAppTheme.current.colors.icon
        )
    }

    val allFilterContent: @Composable () -> Unit = {
        Text("All", fontFamily = appFontFamily)
    }
}
