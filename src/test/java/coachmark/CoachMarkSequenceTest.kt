/*
 * Runs under Robolectric with one activity, one target view and a two-mark sequence, advancing the
 * main looper after each step. After each step it checks which mark getShowCaseView finds and
 * whether the completion listener has fired.
 */
package coachmark

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.ui.ext.getShowCaseView
import coachmarklistener.CoachMarkSequenceListener
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The coach marks of a walkthrough show one at a time, in order, and report the end of the walk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoachMarkSequenceTest {
    /**
     * setup() takes the activity through create, start and resume before any mark is shown.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val target = View(activity).also {
        activity.setContentView(FrameLayout(activity).apply { addView(it, 100, 100) })
    }
    private var completed = false
    /**
     * The first mark points at the target view; the second covers the full screen and does not
     * close on a touch.
     */
    private val first = CoachMark.Builder(activity).setTarget(target).build()
    private val second = CoachMark.Builder(activity).setFullScreen().setCloseOnTouch(false).build()
    private val sequence = CoachMarkSequence().add(first).add(second).apply {
        setOnCompleteListener(object : CoachMarkSequenceListener {
            override fun onComplete() {
                completed = true
            }
        })
    }

    /**
     * Runs main-looper tasks due within two seconds, so work the marks post for showing and hiding
     * is done before the next assertion.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun eachClosedMarkShowsTheNextAndTheLastEndsTheWalk() {
        sequence.start()
        settle()
        assertSame(first, activity.getShowCaseView())

        first.performClick()
        settle()
        assertSame(second, activity.getShowCaseView())
        // The last mark does not close on a touch, only through dismiss (its button).
        second.performClick()
        settle()
        assertFalse(completed)

        // Dismissing through the activity closes the showing last mark, which ends the sequence
        // and fires onComplete.
        CoachMark.dismiss(activity)
        settle()
        assertNull(activity.getShowCaseView())
        assertTrue(completed)
    }

    @Test
    fun skippingEndsTheWalkWithoutCompletingIt() {
        sequence.start()
        settle()
        // finish(true) ends the walk as skipped: no mark remains shown, currentView is null and
        // the completion listener is not called.
        sequence.finish(true)
        settle()
        assertNull(activity.getShowCaseView())
        assertNull(sequence.currentView())
        assertFalse(completed)
    }
}
