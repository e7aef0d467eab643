/*
 * Holds a live report and, at construction, splits its posts into pinned and regular lists and
 * formats relative GMT+7 labels for the highlight and the lead post.
 */
package live.report

import app.datetime.DateUtils

data class LiveReportEntities(
    val countPosts: Int,
    val excerpt: String,
    val generatedAt: String,
    val permalink: String,
    val highlightTimeStamp: String,
    val post: List<PostEntities>,
    val status: Int,
    val thumbnail: String,
    val title: String
){
    companion object
    val pinnedPosts = post.filter { it.isPinned }
    val regularPosts = post.filter { !it.isPinned }

    // Timestamps use a space between date and time; the formatter expects 'T'
    val highlightDate = DateUtils.formatRelativeGmt7(highlightTimeStamp.replace(" ", "T")) ?: ""

    /**
     * Pinned posts lead whenever any exist: with two pinned and three regular posts, this holds
     * the two pinned and remainingPosts holds the three regular.
     */
    val displayPosts = if (pinnedPosts.isEmpty()) regularPosts else pinnedPosts
    // Without pinned posts the first regular post leads, so the rest starts after it
    val remainingPosts = if (pinnedPosts.isEmpty() && post.isNotEmpty()) regularPosts.subList(1, regularPosts.size) else regularPosts

    /**
     * Falls back to "-" when there are no lead posts or the formatter returns null.
     */
    val latestDate = if (displayPosts.isNotEmpty()) DateUtils.formatRelativeGmt7(displayPosts.first().timestamp.replace(" ", "T")) ?: "-" else "-"

    /**
     * Lists only the constructor fields; the derived lists and dates are left out.
     */
    override fun toString(): String {
        return "LiveReportEntities(" +
                "countPosts=$countPosts, " +
                "excerpt=$excerpt, " +
                "generatedAt=$generatedAt, " +
                "permalink=$permalink, " +
                "highlightTimeStamp=$highlightTimeStamp, " +
                "post=$post, " +
                "status=$status, " +
                "thumbnail=$thumbnail, " +
                "title=$title" +
                ")"
    }
}
