package navigation

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import id.kompas.app.R

/**
 * Notices a screen shows over its own content once a flow elsewhere flags them: the linked-device
 * notice tells a reader returning from the device list that the sign-in went over the device limit.
 */
object DialogComponent {

    enum class DialogType { LINKED_DEVICE }

    fun showDialog(context: Context, anchor: View, type: DialogType) {
        val message = when (type) {
            DialogType.LINKED_DEVICE -> context.getString(R.string.tv_info_error_linked_device)
        }
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
