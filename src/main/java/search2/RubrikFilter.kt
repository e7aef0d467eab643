/*
 * Pairs a fixed item with terms, which can be reassigned later.
 */
package search2

data class RubrikFilter(
    val item: String,
    var terms: String = ""
)
