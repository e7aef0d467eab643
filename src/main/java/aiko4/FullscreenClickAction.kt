/*
 * Turns onFullScreen into a no-argument click handler bound to fixed text.
 */
package aiko4

internal class FullscreenClickAction(
  private val onFullScreen: (String) -> Unit,
  private val text: String
) : () -> Unit {
  override fun invoke() {
    onFullScreen(text)
  }
}
