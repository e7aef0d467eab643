/*
 * Draws the 35dp circular full screen button inside the ask bar's AnimatedVisibility. Clicks go
 * through FullscreenClickAction, which hands the captured text to onFullScreen. visible gates the
 * click, so once the parent sets it false the button ignores taps while its exit animation still
 * plays. The 24dp icon is tinted with the secondary content color.
 */
package aiko4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import id.kompas.app.R
import theme.LocalAppColors

@Composable
internal fun AnimatedVisibilityScope.FullscreenAnimatedContent(
  visible: Boolean,
  onFullScreen: (String) -> Unit,
  text: String
) {
  Box(
    modifier = Modifier
      .size(35.dp)
      .clip(CircleShape)
      .clickable(enabled = visible, onClick = FullscreenClickAction(onFullScreen, text)),
    contentAlignment = Alignment.Center
  ) {
    Icon(
      painter = painterResource(R.drawable.ic_fullscreen_ai),
      contentDescription = "Fullscreen",
      modifier = Modifier.size(24.dp),
      tint = LocalAppColors.current.content.secondary
    )
  }
}
