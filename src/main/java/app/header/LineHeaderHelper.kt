package app.header

import android.view.View
import app.paywall2.hide
import app.paywall2.show

/**
 * The thin divider above a list row: every row but the first gets it, and the first too when
 * [showOnFirst] is set.
 */
object LineHeaderHelper {
    fun bind(lineHeader: View, position: Int, showOnFirst: Boolean) {
        if (position > 0 || showOnFirst) lineHeader.show() else lineHeader.hide()
    }
}
