package epaper

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.result.UiState

class ItemWithStateContent(
    private val content: @Composable (error: UiState.ErrorInfo?) -> Unit,
    private val state: UiState<*>,
) {

    @Composable
    fun LazyItemScope.renderItemContent() {
        // Content sees only the state's error, which may be null.
        content(state.error)
    }
}
