/*
 * Groups the inputs for showing a register paywall: article identifiers, an Android Context, a
 * launcher for result-returning Intents, and optional sign-up and sign-in tracker data.
 */
package app.tracking

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams

data class ShowRegisterPaywallParams(
    val postName: String,
    val articleType: String,
    val detailType: String,
    val slugAudio: String?,
    val context: Context,
    val isFreemium: Boolean?,
    val startForResult: ActivityResultLauncher<Intent>,
    val dataSignup: DataSignupTrackerParams?,
    val dataSignin: DataSigninTrackerParams?
)
