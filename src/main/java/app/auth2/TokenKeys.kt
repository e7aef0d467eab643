package app.auth2

import x5.d_2
import x5.f_2

/**
 * Keys untuk menyimpan Authorization token.
 */
internal object TokenKeys {
    /** Key untuk menyimpan AccessToken. */
    internal val accessTokenKey: d_2.a_2<String> = f_2.f("accessToken")

    /** Key untuk menyimpan RefreshToken. */
    internal val refreshTokenKey: d_2.a_2<String> = f_2.f("refreshToken")
}
