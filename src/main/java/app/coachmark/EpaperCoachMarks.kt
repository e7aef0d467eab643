/*
 * Builds a four-step coach mark tour over the e-paper landing views and runs it as one
 * CoachMarkSequence. The steps are edition, download, my e-paper and delete, in that order.
 * present creates the steps and starts the sequence. Every step uses the same custom layout, and
 * bindCoachMarkContent fills it according to the step number. Skip ends the whole sequence and
 * calls onSkip on the base listener. The understand button, which only the last step shows,
 * dismisses the tour and calls onConfirm. Tapping the download step calls onDismiss on
 * coachMarkListener.
 */
package app.coachmark

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import coachmark.CoachMark
import coachmark.CoachMarkSequence
import coachmark.CoachMarkShape
import app.coachmark2.CoachMarkListener as BaseCoachMarkListener
import coachmarkcallback.CoachMarkClickListener
import coachmarklistener.CoachMarkViewBinder
import androidx.core.content.ContextCompat as ColorResolver
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R

class EpaperCoachMarks(
    private val activity: Activity,
    private val baseListener: BaseCoachMarkListener,
    private val coachMarkListener: CoachMarkListener,
) {

    /**
     * Shared by showCoachMarks, which fills and starts the sequence, and onSkipClicked, which
     * finishes it.
     */
    private val coachMarkSequence = CoachMarkSequence()
    private lateinit var editionCoachMark: CoachMark
    private lateinit var downloadCoachMark: CoachMark
    private lateinit var myEPaperCoachMark: CoachMark
    private lateinit var deleteCoachMark: CoachMark

    /**
     * Attached only to the download step (state 1). A click forwards to
     * coachMarkListener.onDismiss, and the dismiss callback does nothing.
     */
    private val clickListener = object : CoachMarkClickListener {
        override fun onCoachMarkClick(id: String) {
            coachMarkListener.onDismiss()
        }

        override fun onCoachMarkDismiss(id: String) {
        }
    }

    /**
     * Fills all four lateinit fields before showCoachMarks reads them. Reading a field before
     * present has run throws UninitializedPropertyAccessException.
     */
    fun present(context: Context, edition: View, downloadDelete: View, myEPaper: View) {

        editionCoachMark = buildCoachMark(
            view = edition,
            title = context.getString(R.string.landing_epaper_coachmark_edition_title),
            subtitle = context.getString(R.string.landing_epaper_coachmark_edition_subtitle),
            icon = R.drawable.ic_edition,
            state = 0,
        )

        downloadCoachMark = buildCoachMark(
            view = downloadDelete,
            title = context.getString(R.string.landing_epaper_coachmark_download_title),
            subtitle = context.getString(R.string.landing_epaper_coachmark_download_subtitle),
            icon = R.drawable.ic_download,
            state = 1,
        )

        myEPaperCoachMark = buildCoachMark(
            view = myEPaper,
            title = context.getString(R.string.landing_epaper_coachmark_my_epaper_title),
            subtitle = context.getString(R.string.landing_epaper_coachmark_my_epaper_subtitle),
            icon = null,
            state = 2,
        )

        // Targets the same downloadDelete view as the download step, so the two steps highlight
        // one view with different text and icons.
        deleteCoachMark = buildCoachMark(
            view = downloadDelete,
            title = context.getString(R.string.landing_epaper_coachmark_delete_title),
            subtitle = context.getString(R.string.landing_epaper_coachmark_delete_subtitle),
            icon = R.drawable.ic_delete,
            state = 3,
        )

        showCoachMarks()
    }

    private fun showCoachMarks() {
        // The order of add is the display order, and it matches the state numbers 0 to 3 passed to
        // buildCoachMark.
        coachMarkSequence
            .add(editionCoachMark)
            .add(downloadCoachMark)
            .add(myEPaperCoachMark)
            .add(deleteCoachMark)
        coachMarkSequence.start()
    }

    // state: 0 edition, 1 download, 2 my e-paper, 3 delete (last step)
    private fun buildCoachMark(view: View, title: String, subtitle: String, icon: Int?, state: Int) =
        CoachMark.Builder(activity)
            .setTarget(view)
            .setLayout(
                layoutResourceId = R.layout.custom_coach_mark_epaper,
                binder = CoachMarkViewBinder { v ->
                    bindCoachMarkContent(v, title, subtitle, icon, state)
                }
            ).apply {
                // The last step is the only non-dismissible one. Its layout shows the understand
                // button instead of skip.
                if (state == 3) setDismissible(false)
                // Steps 1 and 3 share the downloadDelete target and get a circle. Steps 0 and 2
                // get a rounded rectangle.
                if (state == 1 || state == 3) {
                    setShape(shape = CoachMarkShape.CIRCLE)
                } else {
                    setShape(shape = CoachMarkShape.ROUNDED_RECTANGLE)
                }
                if (state == 1) setClickListener(clickListener)
            }
            .setBackgroundColor(
                alphaTransparent = ColorResolver.getColor(activity, R.color.black_80_v1)
            ).build()

    private fun bindCoachMarkContent(view: View, title: String, subtitle: String, icon: Int?, state: Int) {
        // Each lookup uses !!, so a layout missing any of these ids throws NullPointerException
        // while binding.
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)!!
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        val tvSubtitle = view.findViewById<TextView>(R.id.tv_subtitle)!!
        val tvTapTop = view.findViewById<TextView>(R.id.tv_tap_to_dismiss_top)!!
        val tvTapBottom = view.findViewById<TextView>(R.id.tv_tap_to_dismiss_bottom)!!
        val btSkip = view.findViewById<Button>(R.id.bt_skip)!!
        val btUnderstand = view.findViewById<Button>(R.id.bt_understand)!!

        tvTitle.text = title
        tvSubtitle.text = subtitle

        if (icon != null) {
            ivIcon.setImageResource(icon)
        } else {
            // Only the my e-paper step passes a null icon, so only that step hides the image.
            ivIcon.hide()
        }

        // Picks which tap hint shows. Step 1 shows the top hint, and every other step shows the
        // bottom one.
        if (state == 1) {
            tvTapTop.show()
            tvTapBottom.hide()
        } else {
            tvTapBottom.show()
            tvTapTop.hide()
        }

        // Runs after the hint block and overrides it for step 3. That step first gets the bottom
        // hint, then both hints are hidden and understand replaces skip.
        if (state == 3) {
            tvTapTop.hide()
            tvTapBottom.hide()
            btUnderstand.show()
            btSkip.hide()
        } else {
            btSkip.show()
            btUnderstand.hide()
        }

        // Both listeners are bound on every step, but only the visible button can receive taps.
        btSkip.setOnClickListener { onSkipClicked(it) }
        btUnderstand.setOnClickListener { onUnderstandClicked(it) }
    }

    private fun onSkipClicked(view: View) {
        // finish(true) ends the whole remaining sequence before the base listener learns of the
        // skip.
        coachMarkSequence.finish(true)
        baseListener.onSkip()
    }

    private fun onUnderstandClicked(view: View) {
        // Dismisses through the activity rather than through coachMarkSequence.
        CoachMark.dismiss(activity)
        baseListener.onConfirm()
    }

    companion object
}
