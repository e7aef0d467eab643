package coachmarklistener

/** Told when every mark of a CoachMarkSequence has been shown and closed in turn. */
interface CoachMarkSequenceListener {
    fun onComplete()
}
