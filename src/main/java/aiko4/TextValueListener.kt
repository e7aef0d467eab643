/*
 * Stores the whole field value, selection included, before passing the plain text up, so the ask
 * bar's sync effect then finds matching text and changes nothing.
 */
package aiko4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TextValueListener(
  private val onValueChange: (String) -> Unit,
  private val textState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
  override fun invoke(tfv: TextFieldValue) {
    textState.value = tfv
    onValueChange(tfv.text)
  }
}
