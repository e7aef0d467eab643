/*
 * Handles focus changes for the ask field. When enabled, gaining focus first runs onFocusRequest,
 * then onChange and the shared flag receive the new state; when disabled, every change is ignored.
 */
package aiko4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusStateListener(
  private val enabled: Boolean,
  private val onFocusRequest: () -> Unit,
  private val onChange: (Boolean) -> Unit,
  private val focusState: MutableState<Boolean>
) : (FocusState) -> Unit {
  override fun invoke(state: FocusState) {
    if (enabled) {
      val focused = state.isFocused
      if (focused) {
        onFocusRequest()
      }
      onChange(focused)
      focusState.value = focused
    }
  }
}
