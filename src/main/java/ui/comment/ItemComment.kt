/*
 * Holds a comment section's header, empty-state text, button label and replaceable comment list.
 */
package ui.comment

import id.kompas.app.service.model.comment.get.Comment

data class ItemComment(
    val header: String,
    val emptyText: String,
    var commentList: List<Comment>,
    val buttonText: String
)
