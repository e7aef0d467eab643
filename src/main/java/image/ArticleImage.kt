package image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.KompasImage
import app.ui.isAppDarkMode

/** A full-width 16:9 article image loaded from [imageUrl]. */
@Composable
fun ArticleImage(imageUrl: String?, modifier: Modifier = Modifier) =
    KompasImage(modifier = modifier.fillMaxWidth().aspectRatio(16f / 9f), url = imageUrl)

/** The drawable for the app's current theme: [darkId] in dark mode, else [lightId]. */
@Composable
fun themedPainterResource(@DrawableRes lightId: Int, @DrawableRes darkId: Int): Painter =
    painterResource(if (isAppDarkMode()) darkId else lightId)
