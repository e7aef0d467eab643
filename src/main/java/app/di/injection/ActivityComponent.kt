package app.di.injection

import android.app.Activity
import android.content.Intent
import android.view.View
import analytics.event.EbookDataModel
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import cydalix.DataCydaLixParams
import id.kompas.app.refactor.presentation.view.auth.login.LoginByEmailPhone
import id.kompas.app.refactor.presentation.view.auth.signup.SignUpByEmailPhone
import navigation.openAuthPage
import navigation.openMainApp
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import app.paywall2.hide
import app.paywall2.visible
import id.kompas.app.R
import java.util.Locale

class FacebookLoginCallback(
    private val loadingView: View,
    private val activity: AuthActivity,
    private val anchorView: View,
    private val signUpParams: DataSignupTrackerParams,
    private val signInParams: DataSigninTrackerParams,
    private val provider: String,
    private val onResult: (Boolean, Exception?) -> Unit,
) : FacebookCallback<LoginResult> {

    /**
     * onResult runs before any message is shown and before the loading view is hidden.
     */
    override fun onError(error: FacebookException) {
        onResult(false, error)
        // With a null message no message is shown, but loading is still hidden.
        error.message?.let {
            // The message is lowercased with the default locale and then matched case-sensitively,
            // so the resource text only matches if it is lowercase.
            val errorMessage = it.lowercase(Locale.getDefault())
            val facebookError = if (
                errorMessage.contains(
                    activity.getString(R.string.tv_fb_error_msg),
                    ignoreCase = false
                )
            ) {
                AuthActivity.FacebookErrorType.FACEBOOK_DIFFERENCE
            } else {
                AuthActivity.FacebookErrorType.FACEBOOK_SAME
            }
            activity.showFacebookMessage(
                anchorView = anchorView,
                errorType = facebookError,
            )

        }
        loadingView.hide()
    }

    /**
     * onResult is not called here; finishFacebookLogin receives it and reports the outcome.
     */
    override fun onSuccess(result: LoginResult) {
        loadingView.hide()
        activity.finishFacebookLogin(
            token = result.accessToken,
            anchorView = anchorView,
            signUpParams,
            signInParams,
            provider,
            onResult
        )
    }

    override fun onCancel() {
        // Cancellation is reported as a failure with its own exception, so callers cannot tell it
        // from an error by the Boolean alone.
        onResult(false, Exception("Cancel login"))
        loadingView.hide()
    }

}

/**
 * Base of the sign-in and sign-up screens that inject themselves (SignUpV2Base,
 * LoginActivityV2Base): each runs its injector from [inject] once its context is available.
 */
abstract class ActivityComponent : InjectionBaseActivity() {
    private lateinit var dataStoreViewModel: id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
    private lateinit var signUpViewModel: id.kompas.app.viewmodel.auth.SignUpViewModel
    private lateinit var paywallViewModel: id.kompas.app.viewmodel.paywall.PaywallViewModel
    private lateinit var userInteractionViewModel: id.kompas.app.viewmodel.interaction.UserInteractionViewModel

    fun getDataStoreViewModel() = dataStoreViewModel
    fun setDataStoreViewModel(value: id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel) { dataStoreViewModel = value }
    fun getSignUpViewModel() = signUpViewModel
    fun setSignUpViewModel(value: id.kompas.app.viewmodel.auth.SignUpViewModel) { signUpViewModel = value }
    fun getPaywallViewModel() = paywallViewModel
    fun setPaywallViewModel(value: id.kompas.app.viewmodel.paywall.PaywallViewModel) { paywallViewModel = value }
    fun getUserInteractionViewModel() = userInteractionViewModel
    fun setUserInteractionViewModel(value: id.kompas.app.viewmodel.interaction.UserInteractionViewModel) { userInteractionViewModel = value }

    /** Shows or hides the given loading view. */
    fun showLoading(show: Boolean, view: View) = view.visible(show)

    /** The sign-in and sign-up screens the login entry screen opens. */
    enum class Destination { LOGIN_EMAIL_PHONE, SIGN_UP }

    companion object {
        /**
         * Opens [destination] with the context the login started from, as the email and sign-up
         * screens read it from their intent.
         */
        fun navigateToAuth(
            activity: Activity,
            subsStatusBefore: Int,
            destination: Destination,
            paymentSuccess: String?,
            purchasedAnon: Boolean,
            type: String,
            bookmarkingId: String?,
            forAnalytics: String?,
            articleData: ArticleDataModel?,
            ebookData: EbookDataModel?,
            articleAudio: ArticleAudio?,
            paymentDataTracker: DataCydaLixParams?,
            signUpTrackerParams: DataSignupTrackerParams? = null,
            signInTrackerParams: DataSigninTrackerParams? = null,
            docReferrer: String? = null,
            purchaseSource: String? = null,
            themeParams: Int = 1,
        ) {
            val target = when (destination) {
                Destination.LOGIN_EMAIL_PHONE -> LoginByEmailPhone::class.java
                Destination.SIGN_UP -> SignUpByEmailPhone::class.java
            }
            val intent = Intent(activity, target)
                .putExtra("paymentSuccess", paymentSuccess)
                .putExtra("purchased_anon", purchasedAnon)
                .putExtra("isBookmarkingId", bookmarkingId)
                .putExtra("for_analytics", forAnalytics)
                .putExtra("paymentDataTracker", paymentDataTracker)
                .putExtra("signupDataTracker", signUpTrackerParams)
                .putExtra("signinDataTracker", signInTrackerParams)
                .putExtra("data-pilihanku", purchaseSource)
                .putExtra("theme_value", themeParams)
            activity.openAuthPage(type, intent, articleData, ebookData, articleAudio, docReferrer, subsStatusBefore)
        }

        /**
         * Leaves the login screen: after an anonymous purchase or a subscribed login there is no
         * screen to return to, so the dashboard opens; otherwise the screen below shows again.
         */
        fun navigateBack(
            activity: Activity,
            registerWall: Boolean,
            purchasedAnon: Boolean,
            isSubscribedLogin: Boolean = false,
            type: String? = null,
        ) {
            if (purchasedAnon || isSubscribedLogin) activity.openMainApp(type) else activity.finish()
        }
    }
}
