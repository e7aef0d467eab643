/*
 * Opens the contact-us screen from the given activity when invoked, starting ContactUsActivity
 * with an explicit intent that carries no extras.
 */
package id.kompas.app.view

import android.content.Intent
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.home.akun.contactus.ContactUsActivity

class ContactUsLauncher(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        openContactUs()
    }

    fun openContactUs() {
        activity.startActivity(Intent(activity, ContactUsActivity::class.java))
    }
}
