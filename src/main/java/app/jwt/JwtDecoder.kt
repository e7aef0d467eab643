package app.jwt

import android.util.Base64
import org.json.JSONObject

private fun decodeBase64(base64: String): ByteArray {
    return Base64.decode(base64, Base64.URL_SAFE) ?: ByteArray(0)
}

// Wraps the decoded payload segment of a JWT under the "payload" key
fun String.decodeJwtPayload(): JSONObject {
    // Needs at least one '.'; otherwise IndexOutOfBoundsException. A payload that is not a JSON
    // object throws JSONException.
    val payloadBytes: ByteArray = decodeBase64(split(".").get(1))
    val json = JSONObject()
    json.put("payload", JSONObject(String(payloadBytes, Charsets.UTF_8)))
    return json
}
