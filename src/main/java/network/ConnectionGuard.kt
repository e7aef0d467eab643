/*
 * Runs the action only when the caller says it is connected; otherwise shows an error snackbar and
 * skips it.
 */
package network

import android.content.Context
import android.view.View
import app.paywall2.SnackbarHelper

object ConnectionGuard {

    fun runIfConnected(
        context: Context,
        view: View,
        isConnected: Boolean,
        doAction: () -> Unit
    ) {
        // Connectivity is not checked here; the caller's flag decides.
        if (!isConnected) {
            SnackbarHelper.showSnackbar(
                context,
                view,
                "Tidak ada koneksi. Periksa jaringan internet Anda lalu coba lagi.",
                "error",
                -1,
                false
            )
            return
        }

        doAction()
    }
}
