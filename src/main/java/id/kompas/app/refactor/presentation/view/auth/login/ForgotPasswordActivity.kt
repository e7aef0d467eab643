/*
 * Shows the lost-password page in a WebView, with a close button and a popup menu that copies the
 * page link or opens it in a browser. binding is assigned in createContentView, so that call must
 * come before setContentViewBinding, which wires both buttons and loads the page.
 */
package id.kompas.app.refactor.presentation.view.auth.login

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.webkit.WebViewClient
import android.widget.PopupMenu
import app.ui.binding.ForgotPasswordBinding
import id.kompas.app.R
import app.paywall2.ToastUtils
import app.paywall2.ToastUtils.logAndShowShortToast

class ForgotPasswordActivity : ForgotPasswordBase() {

    private lateinit var binding: ForgotPasswordBinding

    override fun createContentView(inflater: LayoutInflater): View {
        // Inflates with the activity's own layoutInflater, and the inflater parameter is not used.
        binding = ForgotPasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        binding.ivClose.setOnClickListener { finishScreen(it) }
        binding.ivDots.setOnClickListener { showPopupMenu(it) }
        // With a plain WebViewClient set, links tapped in the page load inside this WebView rather
        // than being handed to another app.
        binding.wvForgotPassword.webViewClient = WebViewClient()
        binding.wvForgotPassword.loadUrl("https://lostpass.newsapp.example")
    }

    private fun finishScreen(view: View) {
        finish()
    }

    private fun showPopupMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        val inflater: MenuInflater = popupMenu.menuInflater
        inflater.inflate(R.menu.forgot_password_menu, popupMenu.menu)
        popupMenu.show()
        // Every branch returns true, so any item, including an unknown id, counts as handled.
        popupMenu.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when (item.itemId) {
                R.id.copy_link -> {
                    copyLinkToClipboard()
                    true
                }

                R.id.open_chrome -> {
                    openInChrome()
                    true
                }

                R.id.save_link -> {
                    saveLinkToClipboard()
                    true
                }

                else -> true
            }
        }
    }

    /**
     * Both clipboard actions copy the lost-password link and show the same toast.
     */
    private fun saveLinkToClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the url_lost_password string resource, not the literal address loaded into the
        // WebView.
        val data = getString(R.string.url_lost_password)
        val clip = ClipData.newPlainText("label", data)
        clipboard.setPrimaryClip(clip)
        this.logAndShowShortToast("Tautan Berhasil Disalin")

    }

    private fun copyLinkToClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val data = getString(R.string.url_lost_password)
        val clip = ClipData.newPlainText("label", data)
        clipboard.setPrimaryClip(clip)
        this.logAndShowShortToast("Tautan Berhasil Disalin")
    }

    private fun openInChrome() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://lostpass.newsapp.example"))
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The browser intent first names the Chrome package. If it is not installed, startActivity
        // throws ActivityNotFoundException. The catch below then clears the package so any app
        // that handles ACTION_VIEW can open the link.
        browserIntent.setPackage("com.android.chrome")
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            // Jika Google Chrome tidak terpasang
            browserIntent.setPackage(null)
            startActivity(browserIntent)
        }
    }


}
