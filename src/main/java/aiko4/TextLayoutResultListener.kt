/*
 * Copies each text layout's line count into shared state, which the ask bar reads for the full
 * screen button.
 */
package aiko4

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextLayoutResult

internal class TextLayoutResultListener(
  private val layoutState: MutableIntState
) : (TextLayoutResult) -> Unit {
  override fun invoke(result: TextLayoutResult) {
    layoutState.intValue = result.lineCount
  }
}
