package token

object TokenFormatter {
    /**
     * The Authorization header value of an access token; a missing token gives an empty one.
     */
    fun format(token: String?): String = "Bearer ${token.orEmpty()}"
}
