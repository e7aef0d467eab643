/*
 * Adds a JSONObject extension that serialises the object with toString and wraps the text as an
 * OkHttp body with the application/json media type.
 */
package json

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object JsonBodyFactory {
    fun JSONObject.toRequestBody(): RequestBody {
        val jsonString = this.toString()
        return jsonString.toRequestBody("application/json".toMediaTypeOrNull())
    }
}
