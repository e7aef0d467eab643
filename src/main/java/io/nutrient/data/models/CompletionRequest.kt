/*
 * Carries a completion request and builds its org.json form by hand, nesting each document's own
 * JSON and the parameters map as an object.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONArray
import org.json.JSONObject

@Serializable
data class CompletionRequest(
    val requestId: String,
    val issuer: String,
    val documents: List<Document>,
    val parameters: Map<String, String>,
    val chatId: String,
    val agent: String? = null,
) {
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("requestId", requestId)
        jsonObject.put("issuer", issuer)

        // Documents keep their list order, and an empty list still writes an empty array.
        val array = JSONArray()
        documents.forEach { document ->
            array.put(document.toJsonObject())
        }
        jsonObject.put("documents", array)

        jsonObject.put("parameters", JSONObject(parameters))
        jsonObject.put("chatId", chatId)

        // A null agent leaves the key out rather than writing JSON null.
        agent?.let {
            jsonObject.put("agent", it)
        }

        return jsonObject
    }
}
