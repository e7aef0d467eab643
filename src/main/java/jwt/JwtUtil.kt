package jwt

import app.jwt.decodeJwtPayload
import org.json.JSONObject

object JwtUtil {
    /** The token's payload under the key "payload", or null when it is not a readable JWT. */
    fun decode(token: String): JSONObject? = runCatching { token.decodeJwtPayload() }.getOrNull()
}
