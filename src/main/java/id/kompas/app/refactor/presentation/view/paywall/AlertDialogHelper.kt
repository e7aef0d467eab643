package id.kompas.app.refactor.presentation.view.paywall

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A plain notice with a title, a message, an icon and an OK button. */
object AlertDialogHelper {

    fun showAlertDialog(activity: Activity, title: String, message: String, icon: Int) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setIcon(icon)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
