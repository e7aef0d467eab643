/*
 * Swipe-to-refresh layout whose constructor applies app color resources to its progress spinner,
 * so every instance inflated from XML gets the same look.
 */
package id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.kompas.app.R
import androidx.core.content.ContextCompat

class KompasSwipeRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {

    init {
        // Sets the disc behind the spinner; the next line sets the spinner's arrow color.
        setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.white_v2))
        setColorSchemeColors(ContextCompat.getColor(context, R.color.bahama_blue_v5))
    }
}
