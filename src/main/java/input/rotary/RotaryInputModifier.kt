/*
 * Adapts two optional lambdas into a modifier node that handles rotary events, with each handler
 * method forwarding the event to its own lambda.
 */
package input.rotary

import androidx.compose.ui.Modifier

// Modifier for receiving rotary input events
class RotaryInputModifier(
    var onEvent: ((RotaryScrollEvent) -> Boolean)?,
    var onPreEvent: ((RotaryScrollEvent) -> Boolean)?
) : Modifier.Node(), RotaryInputHandler {

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        // If no lambda is set, the event is reported as not consumed by returning false.
        return onEvent?.invoke(event) ?: false
    }

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }
}
