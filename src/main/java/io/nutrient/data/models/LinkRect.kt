package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Geometric box that defines the clickable actionable area.
 */
@Serializable
data class LinkRect(
    public val top: Double,
    public val left: Double,
    public val width: Double,
    public val height: Double
)
