package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Serializable type without any fields.
 */
@Serializable
public open class None
