/*
 * Serializes profile edit parameters to a JSON object and wraps it as an OkHttp request body.
 */
package app.profile

import json.JsonBodyFactory
import okhttp3.RequestBody
import org.json.JSONObject
import json.JsonBodyFactory.toRequestBody

fun EditProfileParams.toRequestBody(): RequestBody {
    val jsonObject = JSONObject().apply {
        put("firstName", firstName)
        put("lastName", lastName)
        // Null optional fields are left out of the object entirely rather than written as JSON
        // null.
        gender?.let { put("gender", it) }
        country?.let { put("country", it) }
        province?.let { put("province", it) }
        city?.let { put("city", it) }
    }

    return jsonObject.toRequestBody()
}
