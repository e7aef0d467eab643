/*
 * Shows a password-recovery page in a WebView, with a close icon and an overflow menu. onCreate
 * inflates the binding, wires both icons and loads a fixed address. The menu's items go through
 * handleMenuItem, which either copies that same address to the clipboard or hands it to an
 * external browser. The address is written out in four places, so changing it means editing each
 * one.
 */
package id.kompas.app.view.ui.login

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebViewClient
import android.widget.PopupMenu
import app.ui.binding.ForgotPasswordBinding
import base.BaseActivity
import id.kompas.app.R
import ui.ToastHelper

class ForgotPasswordActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener can fire; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: ForgotPasswordBinding

    private fun closeScreen(view: View) {
        finish()
    }

    private fun showOverflowMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        popupMenu.menuInflater.inflate(R.menu.forgot_password_menu, popupMenu.menu)
        popupMenu.show()

        // Every item click is routed to handleMenuItem.
        popupMenu.setOnMenuItemClickListener { handleMenuItem(it) }
    }

    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.copy_link -> {
                copyLinkToClipboard()
            }
            R.id.open_chrome -> {
                openInChrome()
            }
            R.id.save_link -> {
                saveLinkToClipboard()
            }
        }
        // Returns true for every item, unlisted ids included, so a click always counts as handled.
        return true
    }

    fun copyLinkToClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = "https://lostpass.portal.example"
        val clipData = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clipData)

        ToastHelper.show(this, "Tautan Berhasil Disalin")
    }

    fun openInChrome() {
        val openBrowserIntent = Intent(Intent.ACTION_VIEW)
        openBrowserIntent.data = Uri.parse("https://lostpass.portal.example")
        // NEW_TASK starts the browser in its own task rather than on this activity's stack.
        openBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Pins the intent to one browser package; if that app is missing, startActivity throws and
        // the catch below clears the package.
        openBrowserIntent.setPackage("com.android.chrome")

        try {
            this.startActivity(openBrowserIntent)
        } catch (e: ActivityNotFoundException) {
            // Chrome browser presumably not installed, so allow user to choose instead
            openBrowserIntent.setPackage(null)
            // With no package set, the system picks any handler for the link; if none exists, this
            // second call throws and is not caught.
            this.startActivity(openBrowserIntent)
        }
    }

    fun saveLinkToClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = "https://lostpass.portal.example"
        val clipData = ClipData.newPlainText("label", text)
        // Same clipboard write and toast as copyLinkToClipboard, so the copy and save items behave
        // identically.
        clipboard.setPrimaryClip(clipData)

        ToastHelper.show(this, "Tautan Berhasil Disalin")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the view binding.
        _binding = ForgotPasswordBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        _binding.ivClose.setOnClickListener { closeScreen(it) }

        _binding.ivDots.setOnClickListener { showOverflowMenu(it) }

        // Configure the initial view of the Web View.
        _binding.wvForgotPassword.webViewClient = WebViewClient()
        _binding.wvForgotPassword.loadUrl("https://lostpass.portal.example")
    }
}
