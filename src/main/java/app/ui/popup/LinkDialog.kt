/*
 * Shows a confirm dialog with accept and cancel buttons and reports the choice to a Listener,
 * together with the Data last passed to show. The binding is inflated and the buttons wired during
 * construction, while the Dialog itself is built lazily the first time show or dismissDialog
 * touches it. Each click calls the listener first and then dismisses the dialog.
 */
package app.ui.popup

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.ui.binding.DialogConfirmExitEpaperArticleModeBinding

class LinkDialog private constructor(
    private val context: Context,
    private val listener: Listener
) {
    data class Data(val url: String, val flag: Boolean)

    interface Listener {
        fun onAccept(data: Data?)
        /**
         * The empty default lets a listener react only to acceptance.
         */
        fun onReject(data: Data?) {}
    }

    companion object Factory {
        fun create(context: Context, dialogListener: Listener): LinkDialog {
            return LinkDialog(context, dialogListener)
        }
    }

    val binding: DialogConfirmExitEpaperArticleModeBinding = DialogConfirmExitEpaperArticleModeBinding.inflate(
        LayoutInflater.from(context)
    )

    /**
     * Set by show and passed unchanged to whichever callback fires; stays null if show got null.
     */
    private var currentData: Data? = null

    /**
     * Lazy, so no Dialog is created until first use; calling dismissDialog before show still
     * builds one.
     */
    private val dialog: Dialog by lazy {
        createDialog()
    }

    init {
        binding.btAccept.setOnClickListener(::onAcceptClick)
        binding.btCancel.setOnClickListener(::onRejectClick)
    }

    private fun onAcceptClick(view: View) {
        listener.onAccept(currentData)
        dismissDialog()
    }

    private fun onRejectClick(view: View) {
        listener.onReject(currentData)
        dismissDialog()
    }

    private fun createDialog(): Dialog {
        val dialog = Dialog(context)
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // Makes the window span the full width while its height follows the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    fun show(data: Data?) {
        currentData = data
        dialog.show()
    }
}
