/*
 * Logs each collapsing app bar state it receives, copies the bar's height into a shared Dp state
 * and then renders the supplied content with that state.
 */
package epaper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.compose.molecules.CollapsingAppBarState
import logging.Logger

class ScrollStateContent(
    private val content: @Composable (state: CollapsingAppBarState) -> Unit,
    private val heightState: MutableState<Dp>,
) {

    @Composable
    fun renderScrollState(state: CollapsingAppBarState) {
        Logger.log("Scroll state: $state")

        heightState.value = state.height
        content(state)
    }
}
