/*
 * Declares the two callbacks a node implements to receive rotary scroll events.
 */
package input.rotary

import d3.k_2

interface RotaryInputHandler : k_2 {
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
