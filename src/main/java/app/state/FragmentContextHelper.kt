package app.state

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import android.view.View
import androidx.fragment.app.Fragment

object FragmentContextHelper {
    /**
     * Runs the block with the fragment's context; a detached fragment has none, and then nothing
     * runs.
     */
    fun runWithContext(fragment: Fragment, block: (Context) -> Unit) {
        fragment.context?.let(block)
    }

    /**
     * Marks a title with a badge: the drawable stands after the text.
     */
    fun applyBadgeStyle(context: Context, textView: TextView, @DrawableRes badge: Int) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, badge), null)
    }

    /**
     * Clears a badge set by applyBadgeStyle.
     */
    fun resetTitleStyle(textView: TextView) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Runs the block with the view's context; when the view can't host it (a snackbar finds no
     * parent and throws IllegalArgumentException), onError runs instead.
     */
    fun runWithContext(view: View, onError: () -> Unit = {}, block: (Context) -> Unit) {
        try {
            block(view.context)
        } catch (e: IllegalArgumentException) {
            onError()
        }
    }

    /**
     * Sets the space under a row's content as its bottom padding, in pixels.
     */
    fun applyBottomSpacing(view: View, bottom: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
    }
}
