/*
 * Holds a user's subscription state and tokens. Status codes map to 1 active, 2 expired, 0
 * inactive and -1 unknown (the default); any other value makes all four checks false.
 */
package app.user

data class UserInfo(
    val subscriptionStatus: Int = -1,
    val isSubscribe: Boolean = false,
    val isUsedAccount: Boolean = false,
    val token: String = "",
    val refreshToken: String = "",
) {
    /**
     * Prefixes the token, so "abc" gives "Bearer abc".
     */
    val bearerToken: String
        get() = "Bearer $token"

    fun isSubscriptionActive(): Boolean {
        return subscriptionStatus == 1
    }

    fun isSubscriptionExpired(): Boolean {
        return subscriptionStatus == 2
    }

    fun isSubscriptionInactive(): Boolean {
        return subscriptionStatus == 0
    }

    fun isSubscriptionUnknown(): Boolean {
        return subscriptionStatus == -1
    }
}
