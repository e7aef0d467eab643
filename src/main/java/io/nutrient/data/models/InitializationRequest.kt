/*
 * Holds an initialization request that kotlinx.serialization can encode, or that toJsonObject
 * converts by hand into an org.json object.
 */
package io.nutrient.data.models

import org.json.JSONArray
import org.json.JSONObject
import kotlinx.serialization.Serializable

@Serializable
data class InitializationRequest(
    val requestId: String?,
    val userId: String?,
    val sessionId: String,
    val clientFeatures: Array<String>,
) {
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("requestId", requestId)
            // A null userId leaves the key out rather than writing null.
            userId?.let { put("userId", it) }
            put("sessionId", sessionId)
            put("clientFeatures", JSONArray(clientFeatures.toList()))
        }
    }
}
