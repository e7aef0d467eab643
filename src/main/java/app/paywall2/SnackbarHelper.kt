/*
 * Shows typed, styled Material snackbars and keeps one shared record of the last shown message to
 * suppress repeats. Every public path ends in either the context extension or the fragment
 * extension. Each of these first rejects a duplicate through isDuplicate, then passes a block to
 * FragmentContextHelper.runWithContext that builds the snackbar with showBuiltSnackbar or
 * showTextSnackbar. Both builders compose the message and the bold phrase, tint by type, attach
 * the action and dismissal callbacks, style the texts, and call recordShown just before show.
 * recordShown writes the three volatile fields that isDuplicate reads, so the duplicate check only
 * sees snackbars built through this object.
 */
package app.paywall2

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.loading.LoadingState
import app.state.FragmentContextHelper
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.R
import java.lang.ref.WeakReference
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

object SnackbarHelper {

    /**
     * Weak, so the record never keeps a dismissed snackbar or its view alive. The dismissal
     * callback added in recordShown clears it only while that snackbar is still the one stored.
     */
    @Volatile
    private var currentSnackbar: WeakReference<Snackbar>? = null

    /**
     * Message of the latest snackbar, already trimmed and lowercased by normalizeMessage, so
     * comparisons in isDuplicate ignore case and surrounding spaces.
     */
    @Volatile
    private var lastMessage: String? = null

    /**
     * Taken from SystemClock.elapsedRealtime, which keeps counting through sleep and ignores
     * wall-clock changes, so changing the device time cannot stretch or shrink the 1.5 second
     * window.
     */
    @Volatile
    private var lastShownAt: Long = 0L

    /**
     * Full-featured entry point: the receiver supplies colors, fonts and screen density, and
     * Snackbar.make looks for a suitable parent starting from v. The options boldSpannable,
     * xSnackBar, limitMp, isFreemium, isTaja and maxLines exist only on this path.
     */
    fun Context.showSnackbar(
        v: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean = false,
        actionText: String = "",
        onClickAction: (() -> Unit)? = null,
        onShown: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onSwipe: (() -> Unit)? = null,
        onTimeout: (() -> Unit)? = null,
        boldPharse: String = "",
        boldSpannable: SpannableStringBuilder? = null,
        xSnackBar: (Snackbar) -> Unit = {},
        limitMp: Int = 0,
        isFreemium: Boolean? = null,
        isTaja: Boolean? = false,
        maxLines: Int? = null,
        onError: () -> Unit = {}
    ) {
        // Checked before any other work, so a repeated message returns without calling onError or
        // any other callback.
        if (isDuplicate(message)) return
        // onError is handed to the helper untouched; nothing in this object calls it directly.
        FragmentContextHelper.runWithContext(
            v,
            onError = onError
        ) {
            showBuiltSnackbar(
                this@showSnackbar,
                v,
                message,
                type,
                length,
                action,
                actionText,
                onClickAction,
                onShown,
                onDismiss,
                onSwipe,
                onTimeout,
                boldPharse,
                boldSpannable,
                xSnackBar,
                limitMp,
                isFreemium,
                isTaja,
                maxLines
            )
        }
    }

    /** The same snackbar, for callers that pass the context instead of calling on it. */
    fun showSnackbar(
        context: Context,
        v: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean = false,
        actionText: String = "",
        onClickAction: (() -> Unit)? = null,
    ) = context.showSnackbar(v, message, type, length, action, actionText, onClickAction)

    /**
     * Another name for the context overload above; both forward the same arguments to the
     * extension.
     */
    fun show(
        context: Context,
        v: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean = false,
        actionText: String = "",
        onClickAction: (() -> Unit)? = null,
    ) = context.showSnackbar(v, message, type, length, action, actionText, onClickAction)

    /** The same snackbar, for callers that pass the fragment instead of calling on it. */
    fun showSnackbar(
        fragment: Fragment,
        v: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean = false,
        actionText: String = "",
        onClickAction: (() -> Unit)? = null,
    ) = fragment.showSnackbarForFragment(v, message, type, length, action, actionText, onClickAction)

    /**
     * Fragment counterpart of the context extension. Colors come from requireActivity(), so the
     * fragment must be attached when the block runs. It has no bold spannable, hook, margin or
     * line-limit options.
     */
    fun Fragment.showSnackbarForFragment(
        v: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean = false,
        actionText: String = "",
        onClickAction: (() -> Unit)? = null,
        onShown: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onSwipe: (() -> Unit)? = null,
        onTimeout: (() -> Unit)? = null,
        boldPharse: String = "",
        onError: () -> Unit = {}
    ) {
        if (isDuplicate(message)) return
        FragmentContextHelper.runWithContext(
            v,
            onError = onError
        ) {
            showTextSnackbar(
                v,
                message,
                type,
                length,
                action,
                actionText,
                onClickAction,
                onShown,
                onDismiss,
                onSwipe,
                onTimeout,
                boldPharse,
                this@showSnackbarForFragment
            )
        }
    }

    /**
     * Builds the fragment-path snackbar in this order: text, type tint, optional action,
     * callbacks, text styling, then it records and shows it. Unlike showBuiltSnackbar, it tints
     * the "warning-fullname" type and never changes margins or the line limit.
     */
    private fun showTextSnackbar(
        view: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean,
        actionText: String,
        onClickAction: (() -> Unit)?,
        onShown: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        onSwipe: (() -> Unit)?,
        onTimeout: (() -> Unit)?,
        boldPharse: String,
        fragment: Fragment
    ) {

        val fullSpannable = SpannableStringBuilder()
            .append(message)
            .also { spannable ->
                val boldSpan = android.text.style.StyleSpan(Typeface.BOLD)
                // The bold span starts where the message ends, so only boldPharse is bold. For
                // message "Saved " and phrase "now" it covers indices 6 to 9; an empty phrase
                // gives a zero-length span that bolds nothing.
                val start = spannable.length
                spannable.append(boldPharse)
                spannable.setSpan(
                    boldSpan,
                    start,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        // Short and long lengths become a 5 second duration when an action is attached
        val effectiveLength = if (length == Snackbar.LENGTH_SHORT || length == Snackbar.LENGTH_LONG) {
            5000
        } else {
            length
        }

        // make receives the raw length. effectiveLength only takes effect through setDuration in
        // the action branch, so without an action LENGTH_SHORT and LENGTH_LONG keep their standard
        // timing, and a value like 5000 is used as milliseconds directly.
        val snackBar = Snackbar.make(view, fullSpannable, length)

        // Unknown types fall through to else and keep the default background.
        when (type) {
            "information" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        R.color.solitude
                    )
                )

            "success" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        R.color.tea_green_v1
                    )
                )

            "error" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        R.color.mandys_pink
                    )
                )

            "warning" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        R.color.peach_orange
                    )
                )

            "warning-fullname" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        R.color.inbody_alert_color
                    )
                )

            else -> {}
        }

        // The behavior set here is replaced by the one applied before show further down; both
        // allow swiping in any direction.
        if (action) {
            val behavior = BaseTransientBottomBar.Behavior()
            behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)

            // The listener is wrapped, so the button still dismisses the snackbar when
            // onClickAction is null.
            snackBar.setAction(actionText) {
                onClickAction?.invoke()
            }.setDuration(effectiveLength).setBehavior(behavior).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
        }

        snackBar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // A given onDismiss takes over every dismissal event. Only without it are swipe
                // and timeout reported separately, and then only when both onSwipe and onTimeout
                // are given, so passing one alone does nothing. Other events, such as an action
                // click, call nothing.
                if (onDismiss != null) {
                    onDismiss()
                } else {
                    if (onSwipe != null && onTimeout != null) {
                        when (event) {
                            DISMISS_EVENT_SWIPE -> onSwipe()
                            DISMISS_EVENT_TIMEOUT -> onTimeout()
                        }
                    }
                }
            }

            override fun onShown(sb: Snackbar?) {
                super.onShown(sb)
                onShown?.invoke()
            }
        })

        val behavior = BaseTransientBottomBar.Behavior()
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)

        snackBar.setTextColor(
            ContextCompat.getColor(
                fragment.requireActivity(),
                R.color.mine_shaft_v5
            )
        )

        snackBar.styleTexts(type, actionText)
        // Padding values are raw pixels, not dp, so the visual gap shrinks on denser screens.
        snackBar.view.setPadding(16, 0, 16, 0)
        snackBar.setBehavior(behavior).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)

        // Recorded before show, so a second call in the same frame already sees this message as a
        // duplicate.
        recordShown(message, snackBar)
        snackBar.show()
    }

    /**
     * Builds the context-path snackbar in the same order as showTextSnackbar, adding the caller
     * hook, an optional line limit and a bottom margin driven by limitMp. There is no
     * "warning-fullname" background case here, so that type keeps the default tint while
     * styleTexts still colors its action.
     */
    private fun showBuiltSnackbar(
        context: Context,
        view: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean,
        actionText: String,
        onClickAction: (() -> Unit)?,
        onShown: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        onSwipe: (() -> Unit)?,
        onTimeout: (() -> Unit)?,
        boldPharse: String,
        boldSpannable: SpannableStringBuilder?,
        xSnackBar: (Snackbar) -> Unit,
        limitMp: Int,
        isFreemium: Boolean?,
        isTaja: Boolean?,
        maxLines: Int?
    ) {

        val fullSpannable = SpannableStringBuilder()
            .append(message)
            .also { spannable ->
                val boldSpan = android.text.style.StyleSpan(Typeface.BOLD)
                val start = spannable.length
                spannable.append(boldPharse)
                spannable.setSpan(
                    boldSpan,
                    start,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        // Short and long lengths become a 5 second duration when an action is attached
        val effectiveLength = if (length == Snackbar.LENGTH_SHORT || length == Snackbar.LENGTH_LONG) {
            5000
        } else {
            length
        }

        // A non-null boldSpannable replaces the whole text, message included; message and
        // boldPharse then only feed the duplicate record.
        val snackBar = Snackbar.make(view, boldSpannable ?: fullSpannable, length)

        // The hook runs right after creation, before tint, action, text color, styling, padding
        // and behavior are applied, so anything it sets for those is overwritten by the steps
        // below.
        xSnackBar(snackBar)

        when (type) {
            "information" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        context,
                        R.color.solitude
                    )
                )

            "success" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        context,
                        R.color.tea_green_v1
                    )
                )

            "error" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        context,
                        R.color.mandys_pink
                    )
                )

            "warning" ->
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        context,
                        R.color.peach_orange
                    )
                )

            else -> {}
        }

        if (action) {
            val behavior = BaseTransientBottomBar.Behavior()
            behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)

            snackBar.setAction(actionText) {
                onClickAction?.invoke()
            }.setDuration(effectiveLength).setBehavior(behavior).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
        }

        snackBar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                if (onDismiss != null) {
                    onDismiss()
                } else {
                    if (onSwipe != null && onTimeout != null) {
                        when (event) {
                            DISMISS_EVENT_SWIPE -> onSwipe()
                            DISMISS_EVENT_TIMEOUT -> onTimeout()
                        }
                    }
                }
            }

            override fun onShown(sb: Snackbar?) {
                super.onShown(sb)
                onShown?.invoke()
            }
        })

        val behavior = BaseTransientBottomBar.Behavior()
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)

        snackBar.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.mine_shaft_v5
            )
        )

        snackBar.styleTexts(type, actionText)

        // Applied after styleTexts, which fixes three lines, so a positive maxLines overrides that
        // limit; null, zero or a negative value keeps three.
        if (maxLines != null && maxLines > 0) {
            snackBar.setTextMaxLines(maxLines)
        }

        // Lift the snackbar above the bottom UI depending on the limit state
        when (limitMp) {
            in 1..5 -> {
                // 96 dp converted to pixels and truncated, for example 264 px at density 2.75.
                val height = (96 * context.resources.displayMetrics.density).toInt()
                val snackbarView = snackBar.view
                snackbarView.setMargins(40, 0, 40, height)
            }

            // At limitMp 6 the 80 dp lift (220 px at density 2.75) applies only when isFreemium or
            // isTaja is true. The defaults, null and false, leave the margins untouched, as do 0,
            // negative values and values above 6.
            6 -> {
                if (isFreemium == true || isTaja == true) {
                    val height = (80 * context.resources.displayMetrics.density).toInt()
                    val snackbarView = snackBar.view
                    snackbarView.setMargins(40, 0, 40, height)
                }
            }

            else -> {
            }
        }

        snackBar.view.setPadding(16, 0, 16, 0)
        snackBar.setBehavior(behavior).setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)

        recordShown(message, snackBar)
        snackBar.show()
    }

    /**
     * Stores the normalized message, the time and the snackbar for isDuplicate, and calls
     * LoadingState.showLoading. It then adds a callback that calls hideLoading only if the
     * dismissed snackbar is still the current one. If a newer snackbar was recorded first,
     * dismissing the older one changes neither the record nor the loading state.
     */
    fun recordShown(message: String, snackbar: Snackbar) {
        lastMessage = normalizeMessage(message)
        lastShownAt = SystemClock.elapsedRealtime()
        currentSnackbar = WeakReference(snackbar)
        LoadingState.showLoading()
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                val current = currentSnackbar?.get()
                if (current === transientBottomBar) {
                    currentSnackbar = null
                    LoadingState.hideLoading()
                }
            }
        })
    }

    /**
     * Trimming plus Kotlin's locale-independent lowercase make " Saved" and "saved" the same
     * message.
     */
    fun normalizeMessage(message: String): String =
        message.trim().lowercase()

    // A message counts as a duplicate while the same one is visible or was shown within the last 1.5 seconds
    fun isDuplicate(message: String): Boolean {
        val normalized = normalizeMessage(message)
        val activeSnackbar = currentSnackbar?.get()
        val now = SystemClock.elapsedRealtime()

        return when {
            // Example: "saved" is shown, then "Saved " arrives 1 s later and the time check
            // rejects it. At 3 s it is still rejected while the first snackbar is shown or queued,
            // and allowed once that snackbar is gone.
            activeSnackbar != null && activeSnackbar.isShownOrQueued && lastMessage == normalized -> true
            lastMessage == normalized && now - lastShownAt < DUPLICATE_WINDOW_MS -> true
            else -> false
        }
    }

    /**
     * Restyles the message and action views found by id inside the snackbar's view. Both ids must
     * resolve to TextViews in that layout, or the casts throw.
     */
    fun Snackbar.styleTexts(type: String, actionText: String) {
        val snackBarText =
            view.findViewById<View>(io.evdezo.R.id.snackbar_text) as TextView
        val typefaceMedium =
            ResourcesCompat.getFont(context, R.font.hind_medium)

        // Fixes the message at three lines; showBuiltSnackbar may change this afterwards through
        // maxLines.
        snackBarText.maxLines = 3
        snackBarText.typeface = typefaceMedium
        snackBarText.letterSpacing = 0.0f
        // getDimension already returns pixels, so the size is passed in px to avoid scaling it
        // twice.
        snackBarText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.text_size_14sp)
        )
        // Zero added spacing with multiplier 1.0 leaves the font's natural line height.
        snackBarText.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                context.resources.displayMetrics
            ),
            1.0f
        )

        val snackBarAction =
            view.findViewById<View>(io.evdezo.R.id.snackbar_action) as TextView
        val typefaceBold =
            ResourcesCompat.getFont(context, R.font.hind_bold)

        snackBarAction.isAllCaps = false
        snackBarAction.typeface = typefaceBold
        snackBarAction.letterSpacing = 0.0f
        snackBarAction.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.text_size_14sp)
        )
        snackBarAction.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                context.resources.displayMetrics
            ),
            1.0f
        )
        // Sets the label again from actionText on every call, whether or not an action was
        // attached.
        snackBarAction.text = actionText

        // The action color follows the type; "warning" and "warning-fullname" share one color, and
        // other types keep the default.
        when (type) {
            "information" -> {
                snackBarAction.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bahama_blue_v8
                    )
                )
            }

            "success" -> {
                snackBarAction.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.san_felix
                    )
                )
            }

            "error" -> {
                snackBarAction.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cedar_wood_finish
                    )
                )
            }

            "warning" -> {
                snackBarAction.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fire
                    )
                )
            }

            "warning-fullname" -> {
                snackBarAction.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fire
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Window for the time-based duplicate check, compared against elapsedRealtime differences in
     * milliseconds.
     */
    private const val DUPLICATE_WINDOW_MS = 1_500L

    /** The fragment's snackbar with the default length, for callers that pass the fragment. */
    fun showSnackbarForFragment(fragment: Fragment, v: View, message: String, type: String, length: Int = 5000) =
        fragment.showSnackbarForFragment(v, message, type, length)

    /** The same, with an action button labelled [actionText] that closes the snackbar. */
    fun showSnackbarForFragment(fragment: Fragment, v: View, message: String, type: String, length: Int, action: Boolean, actionText: String) =
        fragment.showSnackbarForFragment(v, message, type, length, action, actionText)

    /** The fragment's snackbar, for callers inside the fragment that name no context. */
    fun Fragment.showSnackbar(v: View, message: String, type: String, length: Int) =
        showSnackbarForFragment(v, message, type, length)
}
