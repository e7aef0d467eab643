/*
 * Applies a blur to a BlurView supplied by the subclass. A static blur is applied once the view
 * exists, and a live blur is applied when the dialog is shown if shouldLiveUpdate allows it.
 */
package ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.state.FragmentContextHelper
import id.kompas.app.refactor.presentation.view.component.custom.BlurView

/**
 * Base class for bottom sheet fragments that use blur.
 *
 */

abstract class BlurBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Only the live path sets this flag, so the live blur starts at most once per instance.
     */
    private var blurApplied = false


    protected open fun shouldLiveUpdate(): Boolean = true
    protected abstract fun getBlurView(): BlurView
    protected open fun getDefaultBlurStrength(): Float = 10f
    protected open fun getDefaultBlurRadius(): Int = 60


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyBlurNow(false)
    }

    override fun onDialogShown(dialog: Dialog) {
        applyBlurNow(shouldLiveUpdate())
    }

    private fun applyBlurNow(liveUpdate: Boolean) {
        val blurView = getBlurView()

        // With shouldLiveUpdate true, the first onDialogShown starts a live blur after a 300 ms
        // delay, and later shows change nothing. With it false, each show reapplies the static
        // blur.
        if (liveUpdate && !blurApplied) {
            blurApplied = true
            blurView.applyBlur(
                lifecycle = activity,
                enableLiveBlur = true,
                defaultBlurEffectStyle = getDefaultBlurStrength(),
                defaultBlurFactor = getDefaultBlurRadius(),
                animationDelay = 300L
            )
        } else if (!liveUpdate) {
            blurView.applyBlur(
                lifecycle = activity,
                enableLiveBlur = false,
                defaultBlurEffectStyle = getDefaultBlurStrength(),
                defaultBlurFactor = getDefaultBlurRadius()
            )
        }
    }

    /**
     * This reapplies the static blur through FragmentContextHelper.runWithContext and never starts
     * the live blur.
     */
    fun observeBlurContext() {
        FragmentContextHelper.runWithContext(this) {
            applyBlurNow(false)
        }
    }
}
