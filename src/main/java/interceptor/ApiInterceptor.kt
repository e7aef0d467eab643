package interceptor

import app.state.AppState
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the user agent the account screen stores in AppState (the user's guid) with every request
 * of the shared client; until it is known, requests go out unchanged.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = AppState.userAgent
        if (userAgent.isNullOrEmpty()) return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
