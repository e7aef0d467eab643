/*
 * Prepares the WebView for a signed-in user and opens it. createCookies reads the stored session
 * through loadUserSession and returns cookie name-value pairs, which setCookies writes into the
 * shared WebView cookie store; openInWebView launches the in-app web screen with the URL and title
 * as extras. The suspend functions take each data-store flow's current first value.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import androidx.lifecycle.asFlow
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.webview.WebViewActivity
import kotlinx.coroutines.flow.first
import org.json.JSONObject

class WebViewHelper {
    companion object {
        fun openInWebView(context: Context, url: String, title: String) {
            // A blank URL launches nothing and returns silently.
            if (url.isBlank()) return
            val dialogIntent = Intent(context, WebViewActivity::class.java)
            // Needed when the context is not an Activity, since such a context cannot start an
            // activity without a new task.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dialogIntent.putExtra("slug", url)
            dialogIntent.putExtra("title", title)
            context.startActivity(dialogIntent)
        }
        fun setCookies(url: String, cookies: Map<String, String>) {
            val cookieManager = CookieManager.getInstance()
            // Clears session cookies before writing, so values from an earlier session do not
            // linger alongside the new ones.
            cookieManager.removeSessionCookies(null)
            cookies.forEach { (key, value) ->
                cookieManager.setCookie(url, "$key=$value; domain=.torrevo.example; path =/ ;")
            }
            cookieManager.flush()
        }

        suspend fun loadUserSession(dataStoreViewModel: DataStoreViewModel): Map<String, String> {
            val guid = dataStoreViewModel.getStateTokenFlow().first() ?: ""
            // Null name data becomes two empty strings; a stored list shorter than two entries
            // would throw when indexed below.
            val userData = dataStoreViewModel.getLastNameLive().asFlow().first() ?: listOf("", "")
            val firstName = userData[0]
            val lastName = userData[1]
            val refreshToken = dataStoreViewModel.getRefreshTokenFlow().first() ?: ""
            val accessToken = dataStoreViewModel.getAccessTokenFlow().first() ?: ""
            return mapOf(
                "guid" to guid,
                "firstname" to firstName,
                "lastname" to lastName,
                "refreshtoken" to refreshToken,
                "accessToken" to accessToken
            )
        }

        suspend fun createCookies(dataStoreViewModel: DataStoreViewModel): Map<String, String> {
            val userMap = loadUserSession(dataStoreViewModel)
            val userJson = JSONObject()

            userJson.put("first_name", userMap["firstname"])
            userJson.put("guid", userMap["guid"])
            userJson.put("last_name", userMap["lastname"])

            // JSON Wrapper
            val jsonWrapper = JSONObject()
            // Yields JSON shaped as {"user":{"first_name":…,"guid":…,"last_name":…}}, stored as a
            // single cookie value.
            jsonWrapper.put("user", userJson)

            return mapOf(
                "kantormu" to jsonWrapper.toString(),
                "kompas._token" to userMap["accessToken"].toString(),
                "kompas._token_refresh" to userMap["refreshtoken"].toString()
            )
        }
    }
}
