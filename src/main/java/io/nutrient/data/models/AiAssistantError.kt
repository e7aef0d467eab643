/*
 * Serializable error payload whose fields all default to null, so a missing key still decodes.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AiAssistantError(
    val request: CompletionRequest? = null,
    val code: String? = null,
    val message: String? = null,
)
