package router

import android.content.Context
import android.content.Intent
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity

/**
 * Opens the sign-in that follows a purchase: the automatic one for an account already in use on
 * the store, else the after-purchase login.
 */
object LoginFlowLauncher {

    fun openLogin(context: Context, isUsedAccount: Boolean, type: String, fromOnboarding: Boolean = false) {
        val screen = if (isUsedAccount) AutoLoginActivity::class.java else AfterPurchaseLoginActivity::class.java
        context.startActivity(
            Intent(context, screen)
                .putExtra("type", type)
                .putExtra("fromOnboarding", fromOnboarding)
        )
    }
}
