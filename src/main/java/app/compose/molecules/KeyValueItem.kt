/*
 * Holds a key with an optional value and action, plus a copy-button flag.
 */
package app.compose.molecules

data class KeyValueItem(
    val key: String,
    val value: String? = null,
    val action: String? = null,
    val showCopyButton: Boolean = false,
)
