/*
 * Runs the home screen coach mark tour: four targeted steps shown in sequence, then a full-screen
 * swipe hint, with the outcome reported to a CoachMarkListener. startCoachMarks builds every
 * CoachMark into a lateinit field. It chains page layout, grid, search and bottom bar in that
 * order into one CoachMarkSequence, starts it, and registers a completion listener that shows the
 * swipe mark. The four targeted steps share custom_view_coachmark, which bindDetails fills; its
 * skip button ends the sequence and calls onSkip. In this file, only the swipe mark's understand
 * button calls onConfirm.
 */
package app.coachmark2

import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coachmarklistener.CoachMarkSequenceListener
import coachmarklistener.CoachMarkViewBinder
import coachmark.CoachMark
import coachmark.CoachMarkSequence
import coachmark.CoachMarkShape
import id.kompas.app.R
import app.paywall2.hide

class HomeCoachMarks(
    private val activity: Activity,
    private val listener: CoachMarkListener
) {
    /**
     * Each field is assigned by its create function inside startCoachMarks. chainCoachMarks and
     * the completion listener read them, so neither may run before those assignments.
     */
    private lateinit var ibPageLayoutCoachmark: CoachMark
    private lateinit var ibGridCoachMark: CoachMark
    private lateinit var ibSearchCoachMark: CoachMark
    private lateinit var bottomBarCoachMark: CoachMark
    private lateinit var swipeCoachmark: CoachMark

    /**
     * Both animations are loaded from the activity when the object is constructed. fadeOut is
     * reused as the exit animation of both the bottom bar and swipe marks, and fadeIn serves only
     * as the swipe mark's enter animation.
     */
    private val fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
    private val fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
    private var sequence = CoachMarkSequence()

    /**
     * The swipe mark is not part of this chain; showSwipeAfterComplete shows it once the chain
     * completes.
     */
    private fun chainCoachMarks() {
        sequence
            .add(ibPageLayoutCoachmark)
            .add(ibGridCoachMark)
            .add(ibSearchCoachMark)
            .add(bottomBarCoachMark)
        sequence.start()
    }


    /**
     * Unlike the other targeted steps, this one passes no image, so bindDetails hides the icon. It
     * highlights with a rounded rectangle instead of a circle and also sets a fade-out exit.
     */
    private fun createBottomBarCoachMark(targetBottom: View) {
        bottomBarCoachMark = CoachMark.Builder(activity)
            .setTarget(targetBottom)
            .setLayout(
                R.layout.custom_view_coachmark,
                object : CoachMarkViewBinder {
                    override fun onViewCreated(view: View) {
                        bindDetails(
                            view = view,
                            dataTitle = activity.getString(R.string.bottom_action_group),
                            dataSubtitle = activity.getString(R.string.bottom_action_group_subtitle)
                        )
                    }
                }
            )
            .setExitAnimation(fadeOutAnimation)
            .setShape(CoachMarkShape.ROUNDED_RECTANGLE)
                    .setOverlayColor(ContextCompat.getColor(activity, R.color.black_80_v1))
            .build()
    }


    private fun createGridCoachMark(view: View) {
        ibGridCoachMark = CoachMark.Builder(activity)
            .setTarget(view)
            .setLayout(
                R.layout.custom_view_coachmark,
                object : CoachMarkViewBinder {
                    override fun onViewCreated(view: View) {
                        bindDetails(
                            view = view,
                            dataTitle = activity.getString(R.string.grid_coachmark),
                            dataSubtitle = activity.getString(R.string.grid_coachmark_subtitle),
                            dataImage = R.drawable.ic_grid
                        )
                    }
                }
            )
            .setShape(CoachMarkShape.CIRCLE)
                    .setOverlayColor(ContextCompat.getColor(activity, R.color.black_80_v1))
            .build()
    }

    private fun createPageLayoutCoachMark(ibPageLayout: View) {
        ibPageLayoutCoachmark = CoachMark.Builder(activity)
            .setTarget(ibPageLayout)
            .setLayout(
                R.layout.custom_view_coachmark,
                object : CoachMarkViewBinder {
                    override fun onViewCreated(view: View) {
                        bindDetails(
                            view = view,
                            dataTitle = activity.getString(R.string.pagelayout_coachmark),
                            dataSubtitle = activity.getString(R.string.pagelayout_coachmark_subtitle),
                            dataImage = R.drawable.ic_double_view
                        )
                    }
                }
            )
            .setShape(CoachMarkShape.CIRCLE)
                    .setOverlayColor(ContextCompat.getColor(activity, R.color.black_80_v1))
            .build()
    }

    private fun createSearchCoachMark(view: View) {
        ibSearchCoachMark = CoachMark.Builder(activity)
            .setTarget(view)
            .setLayout(
                R.layout.custom_view_coachmark,
                object : CoachMarkViewBinder {
                    override fun onViewCreated(view: View) {
                        bindDetails(
                            view = view,
                            dataTitle = activity.getString(R.string.search_coachmark_epaper),
                            dataSubtitle = activity.getString(R.string.search_coachmark_epaper_subtitle),
                            dataImage = R.drawable.ic_epaper_coachmark_search
                        )
                    }
                }
            )
            .setShape(CoachMarkShape.CIRCLE)
                    .setOverlayColor(ContextCompat.getColor(activity, R.color.black_80_v1))
            .build()
    }

    private fun createSwipeCoachMark() {
        swipeCoachmark = CoachMark.Builder(activity)
            .setFullScreen()
            .setLayout(
                R.layout.custom_swipe_coachmark,
                object : CoachMarkViewBinder {
                    override fun onViewCreated(view: View) {
                        // The !! throws if custom_swipe_coachmark has no bt_understand. The
                        // listener runs before CoachMark.dismiss.
                        view.findViewById<View>(R.id.bt_understand)!!.setOnClickListener {
                            listener.onConfirm()
                            CoachMark.dismiss(activity)
                        }
                    }
                }
            )
            .setCloseOnTouch(false)
            .setEnterAnimation(fadeInAnimation)
            .setExitAnimation(fadeOutAnimation)
                    .setOverlayColor(ContextCompat.getColor(activity, R.color.black_80_v1))
            .build()
    }

    /**
     * When dataImage is null, as for the bottom bar step, the icon view is hidden. Otherwise the
     * drawable is loaded with the view's own context. The casts throw if any of the three ids is
     * missing or holds a view of another type.
     */
    private fun bindDetails(
        view: View,
        dataTitle: String,
        dataSubtitle: String,
        dataImage: Int? = null
    ) {
        val tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        val tvSubtitle = view.findViewById<View>(R.id.tv_subtitle) as TextView
        val imageTooltip = view.findViewById<View>(R.id.iv_image) as ImageView

        tvTitle.text = dataTitle
        tvSubtitle.text = dataSubtitle
        if (dataImage != null)
            imageTooltip.setImageDrawable(
                ContextCompat.getDrawable(
                    view.context,
                    dataImage
                )
            )
        else
            imageTooltip.hide()
        // Each targeted step binds this handler on its own view. Pressing skip on any step ends
        // the shared sequence and then reports onSkip.
        view.findViewById<View>(R.id.bt_skip)!!.setOnClickListener {
            sequence.finish(true)
            listener.onSkip()
        }
    }


    // The swipe hint is shown once the chained coach marks have completed
    private fun showSwipeAfterComplete() {
        // Registered after start(). swipeCoachmark is already built by this point because
        // startCoachMarks creates it before chaining, so the listener finds the field set.
        sequence.setOnCompleteListener(object : CoachMarkSequenceListener {
            override fun onComplete() {
                swipeCoachmark.show()
            }
        })
    }


    fun startCoachMarks(
        targetBottom: View,
        ibSearch: View,
        ibPageLayout: View,
        ibGrid: View
    ) {
        // The creation order here does not set the display order; chainCoachMarks fixes that as
        // page layout, grid, search, bottom bar. Every create call must come before
        // chainCoachMarks, or reading an unset lateinit field throws.
        createGridCoachMark(ibGrid)
        createSearchCoachMark(ibSearch)
        createBottomBarCoachMark(targetBottom)
        createPageLayoutCoachMark(ibPageLayout)
        createSwipeCoachMark()
        chainCoachMarks()
        showSwipeAfterComplete()
    }
}
