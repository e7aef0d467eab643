/*
 * Immutable value pairing an integer key with a title and an action string.
 */
package app.header

data class HeaderAction(
    val key: Int,
    val title: String,
    val action: String,
)
