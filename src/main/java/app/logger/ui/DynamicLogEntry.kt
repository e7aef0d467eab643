/*
 * Carries one log record's text fields plus a flag marking whether it is an error.
 */
package app.logger.ui

data class DynamicLogEntry(
    val id: String,
    val title: String,
    val category: String,
    val timestamp: String,
    val details: String,
    val isError: Boolean
)
