/*
 * Immutable value holding the server URL, JWT, session ID and an optional user ID.
 */
package io.nutrient.data.models

data class AiAssistantConfiguration(
    val serverUrl: String,
    val jwt: String,
    val sessionId: String,
    val userId: String? = null,
)
