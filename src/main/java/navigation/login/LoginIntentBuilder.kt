/*
 * Builds the Intent that starts the SSO login screen. It copies login options and fields from
 * RouteData into a Bundle under fixed keys. Parcelable values go through a bundle helper.
 */
package navigation.login

import android.content.Context
import android.content.Intent
import android.os.Bundle

import controller.IntentControllerSet as BundleUtils

import id.kompas.app.refactor.presentation.view.auth.login.LoginSSOActivity

import java.util.ArrayList

import app.route.RouteData

object LoginIntentBuilder {

    fun Context.createLoginIntent(
        listAuthProvider: ArrayList<String>?,
        type: String,
        data: RouteData,
        fromLogin: Boolean,
        data_pilihanku: String,
        theme: Int
    ): Intent {
        val bundle = Bundle().apply {
            putString("email", data.email)
            putBoolean("from_login", fromLogin)
            putStringArrayList("social_list", listAuthProvider)
            putString("isBookmarkingId", data.isBookmarking)
            putString("type", type)
            putString("data-pilihanku", data_pilihanku)
            putInt("theme_value", theme)

            // The article audio, detail data and ebook data are written through BundleUtils
            // instead of being put straight into the bundle. detailData and ebookData both use the
            // key "detailDataIntent".
            BundleUtils.putParcelableIntoBundle(this, "articleAudio", data.articleAudio)
            BundleUtils.putParcelableIntoBundle(this, "detailDataIntent", data.detailData)
            BundleUtils.putParcelableIntoBundle(this, "detailDataIntent", data.ebookData)

            // Both payment extras are added only together: a non-empty notifPaymentSuccess with
            // purchasedAnon false adds neither key.
            if (data.notifPaymentSuccess.isNullOrEmpty().not() && data.purchasedAnon) {
                putString("paymentSuccess", data.notifPaymentSuccess)
                putBoolean("purchased_anon", data.purchasedAnon)
            }
        }
        // The bundle is copied into the intent as extras, targeting LoginSSOActivity.
        return Intent(this, LoginSSOActivity::class.java).putExtras(bundle)
    }
}
