package id.kompas.app.refactor.presentation.helper.general.external.customview.linearlayout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The linear layout manager the app's nested lists use, built the way their callers build it.
 */
class LinearLayoutManagerWrapper(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout)
