package core

import android.content.Context
import androidx.fragment.app.Fragment

/** Runs [block] with the fragment's context only while it is attached; a late callback does nothing. */
fun Fragment.safeAsyncOk(block: (Context) -> Unit) {
    val context = context
    if (isAdded && context != null) {
        block(context)
    }
}
