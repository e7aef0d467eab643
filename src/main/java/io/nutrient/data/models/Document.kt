/*
 * Holds a document id and optional layer name, serializable through kotlinx.serialization or
 * copied by hand into an org.json object.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

@Serializable
data class Document(
    val documentId: String,
    val layerName: String = ""
) {

    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("documentId", documentId)
        // The default empty layerName is still written, so both keys always appear.
        jsonObject.put("layerName", layerName)
        return jsonObject
    }
}
