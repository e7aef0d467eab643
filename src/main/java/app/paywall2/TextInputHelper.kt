/*
 * Extensions for Material TextInputLayout: showError turns on the error state with a fixed error
 * color and text, and setEndIconState sets whether the end icon is visible.
 */
package app.paywall2

import android.content.Context
import android.content.res.ColorStateList
import com.google.android.material.textfield.TextInputLayout
import id.kompas.app.R
import androidx.core.content.ContextCompat

object TextInputHelper {

    fun TextInputLayout.showError(
        text: String,
        context: Context
    ) {
        val colorErrorState =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.monza))

        isErrorEnabled = true
        error = text
        setErrorTextColor(colorErrorState)

        // Only a layout with exactly two children gets show() called on its second child.
        if (childCount == 2)
            getChildAt(1).show()
    }

    fun TextInputLayout.setEndIconState(state: Boolean) {
        isEndIconVisible = state
    }
}
