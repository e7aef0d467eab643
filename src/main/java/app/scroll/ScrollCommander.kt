/*
 * Passes scroll requests from emitScroll to collectors of commandFlow without suspending the
 * caller.
 */
package app.scroll

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ScrollCommander {
    /**
     * There is no replay, so commands sent while nothing collects are lost; the one extra slot
     * holds a single command a collector has not yet taken.
     */
    private val commands = MutableSharedFlow<Command>(extraBufferCapacity = 1)
    val commandFlow = commands.asSharedFlow()
    fun emitScroll(index: Int, offsetPx: Int = 0, animate: Boolean = true, blinkItem: Boolean = true) {
        commands.tryEmit(Command(index, offsetPx, animate, blinkItem))
    }
    data class Command(val index: Int, val offsetPx: Int, val animate: Boolean, val blinkItem: Boolean)
}
