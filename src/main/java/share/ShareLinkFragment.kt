/*
 * Shows a two-item dialog for a ShareContent that show passes in through the fragment arguments.
 * The first item puts the content's tracked URL on the clipboard, and the second sends its share
 * text through the system chooser.
 */
package share

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import c60.ShareContent

/**
 * The share dialog of a link: copy the link, or hand the share text to another app.
 */
class ShareLinkFragment : DialogFragment() {

    /**
     * This is read from the arguments on each access. It is null when nothing was stored under
     * KEY_CONTENT, and requireArguments throws if the fragment has no arguments at all.
     */
    private val content: ShareContent?
        get() = BundleCompat.getParcelable(requireArguments(), KEY_CONTENT, ShareContent::class.java)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle("Bagikan")
            .setItems(arrayOf("Salin tautan", "Bagikan ke aplikasi lain")) { _, which ->
                val data = content ?: return@setItems
                // A tap does nothing when the content is missing; item 0 copies and any other
                // index shares.
                if (which == 0) copyLink(context, data) else shareToApps(context, data)
            }
            .setNegativeButton("Batal", null)
            .create()
    }

    private fun copyLink(context: Context, data: ShareContent) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard gets the tracked URL, not the share text that the other item sends.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", data.trackedUrl))
        Toast.makeText(context, "Tautan disalin", Toast.LENGTH_SHORT).show()
    }

    private fun shareToApps(context: Context, data: ShareContent) {
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, data.shareText(context))
            .setType("text/plain")
        context.startActivity(Intent.createChooser(intent, "Share News"))
    }

    companion object {
        private const val TAG = "ShareLinkFragment"
        private const val KEY_CONTENT = "share_content"

        fun show(fragmentManager: FragmentManager, data: ShareContent) {
            val fragment = ShareLinkFragment()
            // The content goes in the arguments rather than a field, so it survives the dialog
            // being recreated, because the framework restores fragment arguments.
            fragment.arguments = Bundle().apply { putParcelable(KEY_CONTENT, data) }
            fragment.show(fragmentManager, TAG)
        }
    }
}
