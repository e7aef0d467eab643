/*
 * Shows a loading view for a web page: a centered logo above a thin shimmer bar, inside a
 * full-width column padded 16dp sideways and 10dp vertically. Children stack from the top with a
 * 25dp gap between them. The logo can be replaced through drawableResId, which defaults to an
 * onboarding logo drawable.
 */
package app.compose.molecules

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import id.kompas.app.R
import app.ui.ShimmerItem

@Composable
fun ProgressBarWebView(
  modifier: Modifier = Modifier,
  @DrawableRes drawableResId: Int = R.drawable.ic_kompas_logo_onboarding,
) {
  Column(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 10.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The logo's width is fixed at 160dp and its height wraps. FillHeight scales the drawable to
    // that height while keeping its aspect ratio. A null contentDescription marks the image as
    // decorative for accessibility.
    Image(
      painter = painterResource(id = drawableResId),
      modifier = Modifier
        .width(160.dp)
        .wrapContentHeight(),
      contentDescription = null,
      contentScale = ContentScale.FillHeight
    )

    Spacer(modifier = Modifier.height(25.dp))

    // Both colors are passed as color resource ids, not Color values. The 140x4dp bar sits
    // slightly narrower than the 160dp logo.
    ShimmerItem(
      modifier = Modifier
        .width(140.dp)
        .height(4.dp),
      baseColor = R.color.grey_search_bar,
      highlightColor = R.color.bahama_blue_v5
    )
  }
}
