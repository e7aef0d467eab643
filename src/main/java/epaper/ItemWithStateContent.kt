/*
 * Invokes the stored composable inside a lazy item scope, passing it the error of the given State,
 * which may be null.
 */
package epaper

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.result.State

class ItemWithStateContent(
    private val content: @Composable (error: State.Error?) -> Unit,
    private val state: State<*>,
) {

    @Composable
    fun LazyItemScope.renderItemContent() {
        content(state.error)
    }
}
