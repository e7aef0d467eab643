package id.kompas.app.view

import android.content.Intent
import id.kompas.app.view.ui.contactus.ContactUsActivity

class ContactUsLauncher(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        openContactUs()
    }

    fun openContactUs() {
        // Explicit intent with no extras; each call sends a new start request.
        activity.startActivity(Intent(activity, ContactUsActivity::class.java))
    }
}
