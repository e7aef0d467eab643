/*
 * Hosts a Compose composition inside a classic view hierarchy, with content supplied later through
 * setContent. The content lambda lives in observable state that Content reads, and a flag set by
 * setContent gates composition creation on attach.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import logging.Logger

/**
 * Compose host view whose content is set after construction; the composition is only
 * created on attach once content has been set.
 */
class CustomComposeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Stays false until setContent is called, so attaching earlier creates no composition.
     */
    private var shouldCreateComposition = false
    /**
     * Held as state so that a later setContent recomposes the existing composition with the new
     * lambda.
     */
    private val contentState = mutableStateOf<(@Composable () -> Unit)?>(null)

    public override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    @Composable
    override fun Content() {
        contentState.value?.invoke()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return CustomComposeView::class.java.name
    }

    fun requestChildLayout() {
        // Before a composition creates a child, getChildAt(0) returns null and the resulting
        // exception is swallowed.
        runCatching {
            getChildAt(0).requestLayout()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Logger.log("CustomComposeView: onSizeChanged: $w, $h")
    }

    fun setContent(content: @Composable () -> Unit) {
        requestChildLayout()

        shouldCreateComposition = true
        contentState.value = content
        // While detached, creation waits until attach, through the flag set above.
        if (isAttachedToWindow) {
            createComposition()
        }
    }
}
