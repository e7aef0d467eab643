/*
 * Holds registration-check results; every field is nullable and has a default.
 */
package app.entities

data class CheckRegisteredAuthEntities(
    val registeredOn: List<String>? = null,
    val countdown: String? = "",
    val registered: Boolean? = false
)
