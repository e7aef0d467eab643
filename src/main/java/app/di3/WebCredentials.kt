/*
 * Returns a client id and a client secret as fixed strings.
 */
package app.di3

object WebCredentials {
    fun clientId(): String = "YOUR_CLIENT_ID"
    fun clientSecret(): String = "YOUR_CLIENT_SECRET"
}
