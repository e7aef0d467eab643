/*
 * Accepts a Snackbar and does nothing with it, serving as a no-op handler.
 */
package id.kompas.app.view

import com.google.android.material.snackbar.Snackbar

object SnackbarIgnoreCallback : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) { /* no-op */ }
}
