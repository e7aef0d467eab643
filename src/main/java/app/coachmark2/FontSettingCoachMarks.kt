/*
 * Builds and runs a three-step coach mark tour over a font size button, the btTetopi target and a
 * settings button, and reports the outcome to a CoachMarkListener. startCoachMarks turns the three
 * target views into CoachMark instances stored in lateinit fields. chainCoachMarks then adds them,
 * in that order, to one CoachMarkSequence and starts it. The first two steps use the titled
 * section of a shared layout, whose skip button ends the sequence and calls onSkip. The last step
 * uses the custom section, whose understand button calls onConfirm and dismisses the coach mark.
 */
package app.coachmark2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coachmarklistener.CoachMarkViewBinder
import coachmark.CoachMark
import coachmark.CoachMarkSequence
import coachmark.CoachMarkShape
import id.kompas.app.R
import app.paywall2.hide
import app.paywall2.show

class FontSettingCoachMarks(
    private val activity: Activity,
    private val listener: CoachMarkListener
) {
    /**
     * These are set only by startCoachMarks. Reading any of the three before that call throws
     * UninitializedPropertyAccessException, so chainCoachMarks has to stay the final step of
     * startCoachMarks.
     */
    private lateinit var btFontSize: CoachMark
    private lateinit var btTetopi: CoachMark

    private lateinit var btSetting: CoachMark
    /**
     * Outside code can read this sequence but not replace it. The skip handlers and
     * isCoachMarkShowing all work on this same instance.
     */
    var sequence = CoachMarkSequence()
        private set

    private fun chainCoachMarks() {
        sequence
            .add(btFontSize)
            .add(btTetopi)
            .add(btSetting)
        sequence.start()
    }

    /**
     * Shared builder for the titled steps. The layout lambda fills the inflated view once the
     * binder's onViewCreated is called.
     */
    private fun buildCoachMark(view: View, layout: (View) -> Unit): CoachMark {
        return CoachMark.Builder(activity)
            .setTarget(view)
            .setLayout(
                R.layout.custom_coach_mark_detail,
                object : CoachMarkViewBinder {
                    override fun onViewCreated(view: View) {
                        layout(view)
                    }
                }
            )
            .setCloseOnTouch(true)
            .setShape(CoachMarkShape.CIRCLE)
                    .setOverlayColor(ContextCompat.getColor(activity, R.color.black_80_v1))
            .build()
    }

    private fun createTitledCoachMark(view: View, title: String, subtitle: String, icon: Int): CoachMark {
        return buildCoachMark(view) { it.bindTitleAndIcon(title, subtitle, icon) }
    }

    private fun createSettingCoachMark(view: View): CoachMark {
        return CoachMark.Builder(activity)
            .setTarget(view)
            .setLayout(
                R.layout.custom_coach_mark_detail,
                object : CoachMarkViewBinder {
                    override fun onViewCreated(view: View) {
                        view.showNormalLayout(isShow = false)
                        // The !! throws if the layout has no bt_understand. The listener is
                        // notified first, and then the coach mark on this activity is dismissed.
                        view.findViewById<View>(R.id.bt_understand)!!.setOnClickListener {
                            listener.onConfirm()
                            CoachMark.dismiss(activity)
                        }
                    }
                }
            )
            .setCloseOnTouch(false)
            .setShape(CoachMarkShape.CIRCLE)
                    .setOverlayColor(ContextCompat.getColor(activity, R.color.black_80_v1))
            .build()
    }

    private fun View.bindTitleAndIcon(
        title: String,
        subtitle: String,
        icon: Int
    ) {
        val tvTitle = findViewById<View>(R.id.tv_title) as TextView
        val tvSubtitle = findViewById<View>(R.id.tv_subtitle) as TextView
        val imgIcon = findViewById<View>(R.id.iv_icon) as ImageView

        // Switches the shared layout to its titled section before the texts and the icon are
        // filled in.
        showNormalLayout(isShow = true)

        tvTitle.text = title
        tvSubtitle.text = subtitle
        imgIcon.setImageResource(icon)
        findViewById<View>(R.id.bt_skip)!!.setOnClickListener {
            // Ends the whole sequence, not only this step, before telling the listener that the
            // tour was skipped.
            sequence.finish(true)
            listener.onSkip()
        }
    }

    val isCoachMarkShowing: Boolean
        get() = sequence.currentView()?.isShown == true

    private fun View.showNormalLayout(isShow: Boolean) {
        val layoutNormal = findViewById<View>(R.id.ll_normal) as LinearLayout
        val layoutCustom = findViewById<View>(R.id.ll_custom) as ConstraintLayout
        val btUnderstand = findViewById<View>(R.id.bt_understand) as AppCompatButton
        val btSkip = findViewById<View>(R.id.bt_skip) as AppCompatButton
        // With true, the normal section and the skip button are visible and the custom section is
        // hidden. With false, this is reversed and the understand button is shown instead.
        if (isShow) {
            layoutNormal.show()
            layoutCustom.hide()
            btSkip.show()
        } else {
            layoutNormal.hide()
            layoutCustom.show()
            btUnderstand.show()
        }
    }


    fun startCoachMarks(
        btFontSize: View,
        btTetopi: View,
        btSetting: View
    ) {
        val fontSizeTitle = activity.getString(R.string.font_size_coachmark_title)
        val fontSizeSubtitle = activity.getString(R.string.font_size_coachmark_subtitle)
        this.btFontSize = createTitledCoachMark(
            view = btFontSize,
            title = fontSizeTitle,
            subtitle = fontSizeSubtitle,
            icon = R.drawable.ic_font_adjustment_white
        )

        val tetopiTitle = activity.getString(R.string.tetopi_coachmark_title)
        val tetopiSubtitle = activity.getString(R.string.tetopi_coachmark_subtitle)
        this.btTetopi = createTitledCoachMark(
            view = btTetopi,
            title = tetopiTitle,
            subtitle = tetopiSubtitle,
            icon = R.drawable.ic_audio_coachmark
        )

        this.btSetting = createSettingCoachMark(btSetting)
        chainCoachMarks()
    }
}
