package app.ui

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.compose.molecules.shimmerPlaceholder
import theme.LocalAppColors

/** A bar in the base colour with the highlight moving over it; both colours are resource ids. */
@Composable
fun ShimmerItem(modifier: Modifier = Modifier, @ColorRes baseColor: Int, @ColorRes highlightColor: Int) {
    val base = colorResource(baseColor)
    val highlight = colorResource(highlightColor)
    Box(modifier.background(base).shimmerPlaceholder(baseColor = base, highlightColor = highlight, highlightAlpha = 1f))
}

/** A spinner centred in the given space, in the brand colour. */
@Composable
fun CircularProgressBar(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalAppColors.current.brand.primary)
    }
}
