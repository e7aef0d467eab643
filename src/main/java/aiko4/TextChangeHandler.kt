/*
 * Change callback for the text field: stores the full TextFieldValue locally first, then reports
 * just the text upward.
 */
package aiko4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class TextChangeHandler(
    private val onValueChange: (String) -> Unit,
    private val state: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(tfv: TextFieldValue) {
        state.value = tfv
        onValueChange(tfv.text)
    }
}
