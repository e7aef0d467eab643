/*
 * Describes one dynamic tab, with its API URL, selection state and position.
 */
package app.storage.entity

data class DynamicTabEntity(
    val name: String,
    val apiUrl: String,
    val isInitiation: Boolean,
    val isSelected: Boolean,
    val orderIndex: Int
)
