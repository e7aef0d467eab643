/*
 * Click handler that passes text to onSend unless the text is blank.
 */
package aiko4

internal class SubmitClickAction(
  private val text: String,
  private val onSend: (String) -> Unit
) : () -> Unit {
  override fun invoke() {
    if (!text.isBlank()) {
      onSend(text)
    }
  }
}
