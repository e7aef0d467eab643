/*
 * Routes an in-app deep link by its last path segment. It opens the login screen, the main screen
 * or settings, clearing view model state first where needed, and shows a short toast for any other
 * segment.
 */
package app.window

import android.content.Context
import android.content.Intent
import app.paywall2.ToastUtils
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.setting.SettingActivity
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import tracking2.ThemeTracker
import app.paywall2.ToastUtils.logAndShowShortToast

class DeepLinkRouter {
    private val sharedHelper = ThemeTracker()

    fun routeDeepLink(
        url: String,
        dataStoreVm: DataStoreViewModel,
        refreshTokenVm: SignInViewModel,
        paywallVm: PaywallViewModel,
        context: Context,
    ) {
        // Only the text after the final slash is compared, so "a/b/dashboard" gives "dashboard". A
        // trailing slash yields an empty segment, and a URL with no slash is compared whole; both
        // fall through to the toast.
        when (url.substringAfterLast("/")) {
            "login-landing" -> {
                refreshTokenVm.clearSignInState()
                context.startActivity(
                    Intent(context, LoginActivityV2::class.java)
                )
            }
            "dashboard" -> {
                // The dashboard route marks onboarding as done and clears the sign-in state before
                // opening BaseActivity.
                dataStoreVm.setOnBoarding(true)
                refreshTokenVm.clearSignInState()
                context.startActivity(
                    Intent(context, BaseActivity::class.java)
                )
            }
            "logout" -> {
                context.startActivity(
                    Intent(context, SettingActivity::class.java)
                )
            }

            else -> context.logAndShowShortToast("Halaman tidak ditemukan")
        }
    }
}
