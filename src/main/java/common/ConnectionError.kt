package common

import android.view.View
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.R

/**
 * Tells the reader the connection is gone, in a snackbar on this view that stays until they tap
 * retry; the tap hands the snackbar's action view to [onRetry].
 */
fun View.showConnectionError(onRetry: (View) -> Unit) {
    Snackbar.make(this, R.string.tv_no_connection, Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.title_coba_lagi) { view -> onRetry(view) }
        .show()
}
