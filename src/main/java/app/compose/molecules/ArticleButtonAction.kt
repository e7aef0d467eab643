/*
 * Renders a row of up to three icon buttons: comment, share and bookmark, in that fixed order.
 * Each button appears only when its tap callback is non-null. The shimmerable variant draws three
 * placeholder boxes while loading. Once loading ends, it hands the same callbacks, modifier and
 * icon size to the plain row.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush
import app.ui.BookmarkIcon
import app.ui.ShareIcon
import app.ui.ShimmerBox
import app.ui.TextBadgeCount

@Composable
fun ArticleButtonAction(
  showShare: Boolean,
  onTapComment: (() -> Unit)? = null,
  onTapShare: (() -> Unit)? = null,
  onTapFavorite: (() -> Unit)? = null,
  modifier: Modifier = Modifier,
  iconSize: Dp = 24.dp
) {
  // Each button is its icon plus 15dp of touch area, so the default 24dp icon gives a 39dp square
  // button.
  val buttonSize = 15.dp + iconSize
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // A null callback removes the button rather than disabling it, so the row may hold zero to
    // three buttons.
    onTapComment?.let {
      IconButton(onClick = it, modifier = Modifier.size(buttonSize)) {
        TextBadgeCount(Modifier.size(iconSize))
      }
    }

    onTapShare?.let {
      IconButton(onClick = it, modifier = Modifier.size(buttonSize)) {
        ShareIcon(showShare, Modifier.size(iconSize))
      }
    }

    onTapFavorite?.let {
      IconButton(onClick = it, modifier = Modifier.size(buttonSize)) {
        BookmarkIcon(Modifier.size(iconSize))
      }
    }
  }
}

@Composable
fun ArticleButtonActionShimmerable(
  isShimmerAnimating: Boolean,
  showShare: Boolean,
  onTapComment: (() -> Unit)? = null,
  onTapShare: (() -> Unit)? = null,
  onTapFavorite: (() -> Unit)? = null,
  modifier: Modifier = Modifier,
  iconSize: Dp = 24.dp,
  invalidate: Boolean = false,
  shimmerModifier: Brush? = null,
) {
  // While loading, all three placeholders are drawn even when some callbacks are null, so the
  // loaded row can end up with fewer items.
  if (isShimmerAnimating) {
    // Placeholders are the icon plus 11dp, for example 35dp for a 24dp icon, which is 4dp smaller
    // than the loaded buttons.
    val itemSize = iconSize + 11.dp
    Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      ShimmerBox(
        brush = shimmerModifier,
        modifier = Modifier
          .size(itemSize),
        width = 50.dp,
      )

      ShimmerBox(
        brush = shimmerModifier,
        modifier = Modifier
          .size(itemSize),
        width = 50.dp,
      )

      ShimmerBox(
        brush = shimmerModifier,
        modifier = Modifier
          .size(itemSize),
        width = 50.dp,
      )
    }
  } else {
    // The arguments are passed by position, so their order must keep matching
    // ArticleButtonAction's parameter list.
    ArticleButtonAction(
      showShare, onTapComment, onTapShare, onTapFavorite, modifier, iconSize
    )
  }
}
