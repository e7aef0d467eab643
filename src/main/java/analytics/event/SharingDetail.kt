/*
 * Immutable sharing record whose text fields all default to empty, so callers set only the fields
 * they know.
 */
package analytics.event

data class SharingDetail(
    // SHARING DETAIL
    val subscriptionStatus: String = "",
    val sharedIn: String = "",
    val sharedTo: String = "",
    val contentTitle: String = "",
    val contentRubrik: String = "",
    val contentType: String = ""
)
