/*
 * Immutable view record; every field is required except userStatus, which is nullable and defaults
 * to zero.
 */
package analytics.event

data class SectionsModel(
    val viewId: String,
    val viewTitle: String,
    val viewAuthors: String,
    val viewSections: List<String>,
    val userStatus: Int? = 0
)
