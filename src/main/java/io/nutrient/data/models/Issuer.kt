package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
enum class Issuer {
    USER,
    HUMAN,
    SYSTEM,
    AI;

    /**
     * value() returns the lowercase name, e.g. AI gives "ai", and needs the companion in scope.
     */
    companion object {
        /**
         * Get the string value for this issuer.
         */
        fun Issuer.value(): String = name.lowercase()
    }
}
