package utils

/** The Authorization header value of an access token. */
object TokenUtils {
    fun toBearerToken(token: String): String = "Bearer $token"
}
