package coachmark

import android.app.Activity
import android.view.View
import app.tracking.ShowRegisterPaywallParams
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.R
import ui.coachmark.SignUpLauncher

/**
 * The hint a guest gets on an article page: a bar inviting them to register, whose action opens
 * sign-up with the article's details and trackers; its result comes back to the page's launcher.
 */
class CoachmarkHelper {

    private val signUpLauncher = SignUpLauncher()

    /** Shown over the page's activity; nothing when the context is not an activity. */
    fun showCoachmark(params: ShowRegisterPaywallParams) {
        val activity = params.context as? Activity ?: return
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(root, R.string.txt_register_wall_content_detail2, Snackbar.LENGTH_LONG)
            .setAction(R.string.text_floating_regis_but) { signUpLauncher.startSignUp(params) }
            .show()
    }
}
