/*
 * Pairs a page index with text, serializable through kotlinx.serialization or convertible by hand
 * into an org.json object.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

@Serializable
data class Context(
    val pageIndex: Int,

    val text: String
) {

    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        // The JSON keys match the property names, so both forms share field names.
        return JSONObject().apply {
            put("pageIndex", pageIndex)
            put("text", text)
        }
    }
}
