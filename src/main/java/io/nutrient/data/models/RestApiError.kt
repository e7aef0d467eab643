package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Represents the REST API specific error object.
 */
@Serializable
data class RestApiError(
    val type: String? = "",
    val message: String? = ""
)
