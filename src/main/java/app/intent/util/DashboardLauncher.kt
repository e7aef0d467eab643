/*
 * Starts DasborActivity from the given Context, passing the chosen tab index (0 unless given) and
 * a fixed source label as intent extras.
 */
package app.intent.util

import android.content.Context
import android.content.Intent
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity

object DashboardLauncher {

    fun openDashboard(
        context: Context,
        tabId: Int = 0
    ) {
        val intent = Intent(context, DasborActivity::class.java).apply {
            putExtra("key_tab", tabId)
            putExtra("key_open_from", "Notification Info")
        }
        context.startActivity(intent)
    }

}
