package helper

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/**
 * Layout of a book title above its author block in the book rows.
 */
object TextLayoutHelper {
    /**
     * The title grows to at most maxLines lines, ending with an ellipsis, and keeps at least
     * minLines lines, so the author blocks of one row stay level.
     */
    fun viewTvTitleExpand(title: TextView, authorBlock: View, maxLines: Int, minLines: Int) {
        title.maxLines = maxLines
        title.ellipsize = TextUtils.TruncateAt.END
        title.minLines = minLines.coerceAtMost(maxLines)
        authorBlock.requestLayout()
    }
}
