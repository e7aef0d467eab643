/*
 * Holds a token check result: a validity flag with its email and guid.
 */
package app.model

data class CheckTokenEntities (
    val isValid             : Boolean,
    val email             : String,
    val guid            : String,
)
