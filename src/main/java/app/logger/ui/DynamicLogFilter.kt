/*
 * Describes one filter: a label, its choices, the current choice or null, and a selection
 * callback.
 */
package app.logger.ui

data class DynamicLogFilter(
    val label: String,
    val options: List<String>,
    val selectedOption: String?,
    val onOptionSelected: (String) -> Unit
)
