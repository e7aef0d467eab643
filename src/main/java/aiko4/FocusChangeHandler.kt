/*
 * Focus callback for the text field: on gaining focus it puts the cursor at the end, then reports
 * the new focus state.
 */
package aiko4

import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(
    private val moveCursorToEnd: () -> Unit,
    private val onFocusChanged: (Boolean) -> Unit
) : (FocusState) -> Unit {
    override fun invoke(p1: FocusState) {
        val isFocused = p1.isFocused
        if (isFocused) moveCursorToEnd()
        onFocusChanged(isFocused)
    }
}
