package coachmarklistener

import android.view.View

/** Fills a coach mark's own layout once it has been inflated. */
fun interface CoachMarkViewBinder {
    fun onViewCreated(view: View)
}
