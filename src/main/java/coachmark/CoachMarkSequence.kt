package coachmark

import coachmarklistener.CoachMarkSequenceListener

/**
 * Shows coach marks one after another in the order they were added: each one that closes shows
 * the next, and the complete listener is told when the last has closed.
 */
class CoachMarkSequence {
    private val queue = ArrayDeque<CoachMark>()
    private var current: CoachMark? = null
    private var completeListener: CoachMarkSequenceListener? = null

    fun add(coachMark: CoachMark): CoachMarkSequence {
        queue.addLast(coachMark)
        return this
    }

    fun setOnCompleteListener(listener: CoachMarkSequenceListener) {
        completeListener = listener
    }

    fun start() {
        val next = queue.removeFirstOrNull()
        current = next
        if (next == null) {
            completeListener?.onComplete()
            return
        }
        next.onClosed = { if (current === next) start() }
        next.show()
    }

    /** Drops the marks still waiting; with hideCurrent the mark on screen closes too. */
    fun finish(hideCurrent: Boolean) {
        queue.clear()
        val shown = current
        current = null
        if (hideCurrent) shown?.hide()
    }

    fun currentView(): CoachMark? = current
}
