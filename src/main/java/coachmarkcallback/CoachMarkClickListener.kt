package coachmarkcallback

/** Taps on a coach mark, and its closing, reported with the mark's id. */
interface CoachMarkClickListener {
    fun onCoachMarkClick(id: String)
    fun onCoachMarkDismiss(id: String)
}
