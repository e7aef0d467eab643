/*
 * Holds optional input text and context; either one defaults to null when missing from the
 * serialized data.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
public data class Parameters(
    val input: String? = null,
    val context: AdditionalContext? = null
)
