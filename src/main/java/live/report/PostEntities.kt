/*
 * A live report post; isPinned sorts it into the pinned or regular list, and timestamp feeds the
 * lead date label.
 */
package live.report

data class PostEntities(
    val isPinned: Boolean,
    val permalink: String,
    val timestamp: String,
    val title: String
) {
    override fun toString(): String {
        return "PostEntities(" +
                "isPinned=$isPinned, " +
                "permalink=$permalink, " +
                "timestamp=$timestamp, " +
                "title=$title" +
                ")"
    }
}
