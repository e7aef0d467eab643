/*
 * Builds a Material bottom sheet dialog whose behavior, back handling, system-bar insets, rounded
 * top corners and background are set by overridable hooks. The setup runs in a fixed order:
 * onCreate picks the style and dismisses a recreated instance, onCreateDialog wires back handling
 * and show callbacks, and onViewCreated applies insets, the fullscreen entry slide and the sheet
 * callbacks. Every dismissal path reaches dismissInternal or onDismiss, and both call
 * markDismissed, so the listener hears onDismiss once. Activity results go through one launcher to
 * onResult and then to the listener. The slide animator and the attached and dismissed flags are
 * state that these paths share.
 */
package ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.pspdfkit.R
import app.util.SystemBarConfig
import app.util3.DimensionUtils
import app.state.AppState
import logging.Logger
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.R as AppR

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The running slide, kept so that an exit request or onDismiss can cancel it.
     */
    private var slideAnimator: ValueAnimator? = null
    private var attached = false
    /**
     * Latches on the first markDismissed, so the listener's onDismiss fires only once even when
     * dismissInternal and onDismiss both run.
     */
    private var dismissed = false

    /**
     * The launcher is created as the fragment is constructed, since registerForActivityResult must
     * be called before the fragment is created; each result reaches onResult first and then the
     * listener.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResult(result)
            dialogListener?.onResult(result)
        }

    /**
     * Cleared in onDestroyView, so show, result and dismiss callbacks after that point reach no
     * listener.
     */
    private var dialogListener: DialogListener? = null

    var resultIntent: Intent = Intent()

    /**
     * A negative value leaves the behavior's own peek height; with 0, the sheet callback dismisses
     * on the collapsed or half-expanded state.
     */
    open val peekHeight: Int = 0

    /**
     * Read from the application resources on every access and clamped to at least 0, so a negative
     * dimension gives square corners.
     */
    open val shapeCornerRadius: Float
        get() = KompasApp.getAppContext().resources.getDimension(AppR.dimen.bottom_sheet_rounded).coerceAtLeast(0f)

    /**
     * Fullscreen sheets use the frameless transparent style, drop the top inset, slide in and out,
     * and get a transparent background.
     */
    open fun isFullscreen(): Boolean = false

    /**
     * When true, the dialog becomes non-cancelable and releasing the back key calls onBackPressed
     * instead.
     */
    open fun interceptBackPress(): Boolean = false

    open fun shouldRestoreState() = false

    /**
     * True while the fragment is attached; reset when it is dismissed or its view is destroyed.
     */
    var attachedToActivity: Boolean
        get() = attached
        set(value) {
            attached = value
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedToActivity = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isFullscreen()) {
            // The style is set before super.onCreate so that the dialog created later uses it.
            setStyle(STYLE_NO_FRAME, AppR.style.TransparentDialogTheme)
        }
        super.onCreate(savedInstanceState)

        // Dismiss the dialog when it is recreated and state restoration is not supported
        if (savedInstanceState != null && !shouldRestoreState()) {
            // A non-null bundle means the fragment was recreated, so unless the subclass opts in,
            // the sheet closes at once without the exit animation.
            dismissInternal()
        }

        // Has no effect while no BottomSheetDialog exists; setupBottomSheet and expandSheet apply
        // draggability again later.
        updateDraggable(isDraggable())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheetDialog = super.onCreateDialog(savedInstanceState)
        if (isFullscreen()) {
            expandSheet()
        }

        configureDialog(sheetDialog)

        if (sheetDialog is BottomSheetDialog) {
            sheetDialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
            // Posted so that the corners are set after the sheet view is laid out; the show
            // listener sets them again.
            getBottomSheetView()?.post { setupCorners() }
        }

        sheetDialog.setOnShowListener { _ ->
            onDialogShown(sheetDialog)
            dialogListener?.onShow(sheetDialog)
            setupCorners()
        }

        return sheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's root view receives the inset padding.
        adjustSystemBars(view)
        if (isFullscreen()) {
            animateContent(isEnter = true)
            expandSheet()
        }
        setupBottomSheet()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        attachedToActivity = false
        dialogListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops any slide still running before the listener is told of the dismissal.
        cancelAnimation()
        markDismissed()
    }

    /**
     * A null lightStatusIcons leaves the status-bar icon style unchanged; navigation icons are
     * dark in dark mode and light otherwise.
     */
    open fun defaultSystemBarConfig(): SystemBarConfig = SystemBarConfig(
        edgeToEdge = true,
        lightStatusIcons = null,
        lightNavIcons = !AppState.instance.isDarkMode,
    )

    /**
     * Pads the root view's bottom by the larger of the system-bar and IME insets and the decor
     * view's top by the status-bar inset, for example a 48 px nav bar with a 300 px keyboard gives
     * 300 px, or 48 px when respectIme is off. It does nothing when edge-to-edge is off or the
     * dialog has no window yet.
     */
    fun adjustSystemBars(
        rootView: View? = null,
        config: SystemBarConfig = defaultSystemBarConfig(),
    ) {
        if (!config.edgeToEdge) return

        val window = dialog?.window ?: return

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = if (config.respectIme) windowInsets.getInsets(WindowInsetsCompat.Type.ime()) else null

            // Fullscreen sheets take no top inset, so their content reaches under the status bar.
            var topPadding = if (isFullscreen()) 0 else systemBars.top

            val bottomPadding = maxOf(systemBars.bottom, imeInsets?.bottom ?: 0)

            // Padding is applied only when there is a root view to pad.
            if (rootView != null) {
                val paddingInsets = Insets.of(systemBars.left, topPadding, systemBars.right, bottomPadding)
                applyInsetsPadding(rootView, paddingInsets, window)
            }

            // Consuming the insets keeps child views from applying them a second time.
            WindowInsetsCompat.CONSUMED
        }

        if (rootView != null) {
            // Padding from the shared app state is applied at once, before the first inset
            // dispatch arrives.
            applyInsetsPadding(rootView, AppState.instance.contentPadding, window)
        }

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // A null value leaves that bar's current icon appearance as it is.
        config.lightStatusIcons?.let { controller.isAppearanceLightStatusBars = it }
        config.lightNavIcons?.let { controller.isAppearanceLightNavigationBars = it }
    }

    fun resultLauncher(): ActivityResultLauncher<Intent> = resultLauncher

    open fun onResult(result: ActivityResult) = Unit

    fun setDialogListener(dialogListener: DialogListener) {
        this.dialogListener = dialogListener
    }

    /**
     * onShow is optional, while onDismiss and onResult must be implemented.
     */
    interface DialogListener {
        fun onShow(dialog: Dialog) {}
        fun onDismiss()
        fun onResult(result: ActivityResult)
    }

    open fun onDialogShown(dialog: Dialog) = Unit

    fun configureDialog(dialog: Dialog) {
        if (interceptBackPress()) {
            setCancelable(false)
            // Being non-cancelable keeps back and outside taps from cancelling the dialog; this
            // key listener gives back presses to onBackPressed.
            dialog.setOnKeyListener { _, keyCode, event -> handleBackKey(keyCode, event) }
        }
    }

    /**
     * Only the key-up of back is consumed, so each press calls onBackPressed once; any other key
     * is left to the dialog.
     */
    private fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * Called when the back key is released while [interceptBackPress] is enabled.
     */
    open fun onBackPressed() = Unit

    open fun animationDuration(): Long = 350L

    /**
     * An entry that arrives during a slide is ignored, while an exit cancels that slide and starts
     * its own. Entry waits 200 ms before it slides; exit starts on the next frame. With no target
     * view, an exit dismisses at once and an entry does nothing.
     */
    fun animateContent(isEnter: Boolean) {
        // An entry call made while a slide is running is ignored; an exit call stops it.
        if (slideAnimator?.isRunning == true) {
            if (isEnter) return
            cancelAnimation()
        }
        val contentView = getAppearanceTargettedView() ?: run {
            if (!isEnter) dismissInternal()
            return
        }
        val secondaryView = getAppearanceTargettedSecondaryView()
        // Start fully transparent when entering, fully opaque when leaving
        val fractionAlpha = if (isEnter) 0f else 1f
        // The starting alpha is set at once, so the content does not flash visible during the
        // entry delay.
        secondaryView?.alpha = fractionAlpha
        contentView.alpha = fractionAlpha
        contentView.postDelayed({ animateSlide(contentView, isEnter, secondaryView) }, if (isEnter) 200L else 0L)
    }

    /**
     * The slide distance is the view height times the show fraction, which is clamped to the range
     * 0 to 1, with 50 dp as the minimum. For example, a height of 1000 px at 0.3 gives 300 px,
     * while a height of 100 px gives 30 px, so 50 dp is used.
     */
    private fun animateSlide(contentView: View, isEnter: Boolean, secondaryView: View?) {
        val heightFraction = getShowFraction().coerceIn(0f, 1f)
        val targetHeight = contentView.height * heightFraction
        val distance = targetHeight.coerceAtLeast(with(DimensionUtils) { 50f.intDpToPxFloat() })

        val startY = if (isEnter) distance else 0f
        val endY = if (isEnter) 0f else distance

        contentView.translationY = startY

        val animator = ValueAnimator.ofFloat(startY, endY).apply {
            duration = animationDuration()
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = 1 - (animation.animatedValue as Float) / distance
                val alpha = progress.coerceIn(0f, 1f)

                contentView.translationY = animation.animatedValue as Float
                contentView.alpha = alpha
                secondaryView?.alpha = alpha

                Logger.log("setAnimateContent: progress: $alpha")
            }
            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also runs when the animator is cancelled, so a cancelled exit
                // still dismisses.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isEnter) dismissInternal()
                }
            })
        }

        animator.start()
        slideAnimator = animator
    }

    /**
     * Part of the content height used as the slide distance.
     */
    open fun getShowFraction(): Float = 0.3f

    /**
     * Called when a sheet's position changes.
     *
     * @param bottomSheet The bottom sheet view.
     * @param slideOffset The new offset of this bottom sheet within [-1,1] range. Offset
     * increases as this bottomsheet is moving upward. From 0 to 1 the sheet
     * is between collapsed and expanded states and from -1 to 0 it is
     * between hidden and collapsed states.
     */
    open fun onSheetSlide(bottomSheet: View, slideOffset: Float) = Unit

    open fun onSheetStateChanged(bottomSheet: View, newState: Int) = Unit

    /**
     * Configures the bottom sheet behavior.
     *
     * Sets the peek height, draggable state, and expands the sheet by default.
     * Also adds a callback to handle sheet slide events.
     */
    fun setupBottomSheet() {
        val behavior = getBottomSheetBehavior() ?: return

        // Apply the peek height when it is non-negative.
        if (peekHeight >= 0) {
            behavior.setPeekHeight(peekHeight)
        }

        applyDraggable(behavior, isDraggable())
        // The sheet always starts expanded, whatever its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Add a callback to handle state changes and dismiss when appropriate.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                this@BaseBottomSheetFragment.onSheetSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Reaching the hidden state dismisses through dismiss(), so a fullscreen sheet
                    // still plays its exit slide.
                    dismiss()
                }
                // Only trigger dismissal if peekHeight is 0 and the sheet is either half-expanded or collapsed.
                if (behavior.peekHeight <= 0 && (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED)) {
                    dismiss()
                }
                // The subclass hook still runs after any dismiss call above.
                onSheetStateChanged(bottomSheet, newState)
            }
        })
    }

    /**
     * Expands the sheet and applies draggability again; it does nothing while no BottomSheetDialog
     * exists.
     */
    fun expandSheet() {
        getBottomSheetBehavior()?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            applyDraggable(this, this@BaseBottomSheetFragment.isDraggable())
        }
    }

    private fun updateDraggable(expandable: Boolean) {
        getBottomSheetBehavior()?.let { applyDraggable(it, expandable) }
    }

    /**
     * By default a sheet that closes on an outside tap can also be dragged.
     */
    open fun isDraggable(): Boolean = isCancelableOnTouchOutside()

    /**
     * The bottom gesture inset is ignored exactly when dragging is allowed.
     */
    fun applyDraggable(behavior: BottomSheetBehavior<*>, draggable: Boolean) {
        behavior.isDraggable = draggable
        behavior.isGestureInsetBottomIgnored = draggable
    }

    fun getBottomSheetDialog(): BottomSheetDialog? = dialog as? BottomSheetDialog

    /**
     * Each call also applies isCancelableOnTouchOutside to the dialog again; returns null when the
     * dialog is missing or not a BottomSheetDialog.
     */
    fun getBottomSheetView(): View? = getBottomSheetDialog()?.run {
        setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        findViewById<View>(R.id.design_bottom_sheet)
    }

    /**
     * BottomSheetBehavior.from throws when the view has no BottomSheetBehavior in its
     * CoordinatorLayout params.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<View>? = getBottomSheetView()?.let { BottomSheetBehavior.from(it) }

    open fun isCancelableOnTouchOutside(): Boolean = true

    open fun getBackgroundColorRes(): Int = AppR.color.white_v4

    /**
     * Dark mode gives a dark gray, any other mode gives white, and a parse failure also falls back
     * to white.
     */
    fun getDefaultBackgroundColor(): Int {
        // Return the appropriate default color (white or dark gray)
        return try {
            val colorString = if (AppState.instance.isDarkMode) "#272727" else "#FFFFFF"
            Color.parseColor(colorString)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

    /**
     * An extra amount added to the decor view's top padding, which is 0 by default.
     */
    open fun getStatusBarOffset(): Int = with(DimensionUtils) { 0f.dpToPxTruncated() }

    open fun getAppearanceTargettedSecondaryView(): View? = null

    open fun getAppearanceTargettedView(): View? = null

    fun getTransparentColor(): Int {
        return try {
            Color.parseColor("#00000000") // Transparent color
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }

    /**
     * Only the bottom of the view and the top of the decor view change; left and right insets are
     * ignored. FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds.
     */
    fun applyInsetsPadding(view: View?, paddingInsets: Insets, window: Window) {
        if (view == null) return
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingInsets.bottom)

        window.decorView.apply {
            val finalTopPadding = paddingInsets.top + getStatusBarOffset()
            setPadding(paddingLeft, finalTopPadding, paddingRight, paddingBottom)
        }

        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * Any Throwable from showing is printed and swallowed, so callers never see a failed show.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        // Call super.show to continue with default dialog behavior
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A fullscreen sheet plays its exit slide, which dismisses when it ends; other sheets close at
     * once. Errors are printed and swallowed.
     */
    final override fun dismiss() {
        try {
            if (isFullscreen()) {
                animateContent(isEnter = false)
            } else {
                dismissInternal()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun cancelAnimation() {
        try {
            slideAnimator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls the framework dismiss directly without the exit animation, then notifies the listener
     * and clears the attached flag.
     */
    fun dismissInternal() {
        super.dismiss()
        markDismissed()
        attachedToActivity = false
    }

    fun markDismissed() {
        if (!dismissed) {
            // Prevent multiple dismissals from calling onDismiss multiple times
            dismissed = true
            dialogListener?.onDismiss()
        }
    }

    /**
     * Get the background color of the bottom sheet.
     * Fullscreen sheets get a transparent background; otherwise the color from
     * [getBackgroundColorRes] is used, or a default color when no context is available.
     */
    private fun getBackgroundColor(): Int = when {
        isFullscreen() -> getTransparentColor()
        else -> (activity ?: context)?.let { ContextCompat.getColor(it, getBackgroundColorRes()) }
            ?: getDefaultBackgroundColor()
    }

    /**
     * Apply the background shape for the bottom sheet.
     * This method applies the shape with rounded corners and sets the background color.
     */
    fun setupCorners() {
        // Swaps the sheet background for a shape with only the top corners rounded, filled with
        // the background color.
        getBottomSheetView()?.apply {
            // Let the sheet wrap its content height
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back makes the view lay itself out again with the new
            // wrap-content height.
            layoutParams = layoutParams

            // Set the bottom sheet background shape with rounded corners
            background = MaterialShapeDrawable(
                ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, shapeCornerRadius) // Set top left corner radius
                    .setTopRightCorner(CornerFamily.ROUNDED, shapeCornerRadius) // Set top right corner radius
                    .build()
            ).apply {
                fillColor = ColorStateList.valueOf(getBackgroundColor())
            }
        }
    }
}
