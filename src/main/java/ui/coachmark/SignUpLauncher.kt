/*
 * Opens the sign-up screen from paywall parameters and reacts to its result status. startSignUp
 * packs article data and tracking parcels into an intent and launches it through the params'
 * startForResult launcher, so the result returns to that launcher's owner.
 */
package ui.coachmark

import android.content.Intent
import androidx.fragment.app.FragmentManager
import app.model2.ArticleDataModel
import app.tracking.ShowRegisterPaywallParams
import extension.IntentExtensions
import id.kompas.app.view.ui.signup.SignUpActivityV2
import extension.IntentExtensions.putParcelableExtra

/**
 * SignUpLauncher - Utility for sign-up page operations.
 */
class SignUpLauncher{
    fun startSignUp(params: ShowRegisterPaywallParams) {
        with(params) {
            val intent = Intent(context, SignUpActivityV2::class.java)
            intent.putExtra("type", detailType)
            intent.putParcelableExtra("detailDataIntent", ArticleDataModel(postName, articleType, slugAudio))
            // Comparing with true also treats a null isFreemium as not free.
            if (isFreemium == true) {
                intent.putExtra("for_analytics", "free article")
            }
            intent.putExtra("doc_referrer", "Android|${postName}")
            intent.putParcelableExtra("signupDataTracker", dataSignup)
            intent.putParcelableExtra("signinDataTracker", dataSignin)
            startForResult.launch(intent)
        }
    }

    fun handleSignUpStatus(status: Int, fragmentManager: FragmentManager) {
        // Status 2 leaves the back stack alone; every other value, including unknown ones, pops it
        // once.
        when (status) {
            2 -> {
            }
            else -> {
                fragmentManager.popBackStack()
            }
        }
    }
}
