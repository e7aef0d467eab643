/*
 * Composables that draw two logo images with no content description, so accessibility services
 * treat them as decorative; the caller's modifier sets size and placement.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui3.themePainterResource
import id.kompas.app.R

@Composable
fun BreakingNewsLogo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.ic_breaking_news_logo),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun KompasBriefLogo(modifier: Modifier = Modifier) {
    // Passes a light and a dark drawable to themePainterResource instead of a single drawable to
    // painterResource.
    Image(
        painter = themePainterResource(
            R.drawable.ic_light_kompas_brief,
            R.drawable.ic_dark_kompas_brief,
        ),
        contentDescription = null,
        modifier = modifier,
    )
}
