/*
 * Provides a reusable composable lambda that draws the horizontal "more" icon at 23 dp, tinted
 * with the current app theme's icon color.
 */
package aiko4

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import id.kompas.app.R
import theme.LocalAppTheme

object AikoToolbarComposables {
    /**
     * Held as a value of composable function type, so it can be passed directly into a content
     * slot.
     */
    val MoreIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more_horizontal),
            contentDescription = "Menu",
            modifier = Modifier.size(23.dp),
            tint = LocalAppTheme.current.colors.iconTint
        )
    }
}
