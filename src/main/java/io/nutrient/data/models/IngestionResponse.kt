package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Response from the ingestion API.
 */
@Serializable
data class IngestionResponse(
    val permanentId: String? = null,
    val changingId: String? = null,
    val token: String? = null,
)
