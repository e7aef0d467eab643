package app.compose.molecules

import androidx.compose.ui.unit.Dp

/**
 * Snapshot of a collapsing app bar's scroll state.
 *
 * @property heightPx Measured height of the composable in px.
 * @property height Measured height of the composable in dp.
 * @property offsetY Vertical offset of the bar.
 * @property progress Scroll progress of the bar.
 * @property lifted Whether the bar is lifted.
 * @property scrollY The scroll position. Positive = content scrolled down.
 */
data class CollapsingAppBarState(
  val heightPx: Float,
  val height: Dp,
  val offsetY: Float,
  val progress: Float,
  val lifted: Boolean,
  val scrollY: Float,
) {
  /**
   * False at zero and for negative scrollY, so only content scrolled down counts; e.g. scrollY =
   * -4f gives false.
   */
  val hasScrolled: Boolean get() = this.scrollY > 0f
}
