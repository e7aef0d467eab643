/*
 * Records a hot-topic session per user and tag, with title, links and creation time.
 */
package app.storage.entity

data class HotTopicSessionEntity(
    val tag: String,
    val userId: String,
    val title: String,
    val url: String,
    val thumbnailUrl: String,
    val sessionId: String,
    val createdAt: Long
) {
    /**
     * Lists all seven fields under a fixed label.
     */
    override fun toString(): String =
        "AikoHotTopicSessionEntity(tag=$tag, userId=$userId, title=$title, url=$url, " +
            "thumbnailUrl=$thumbnailUrl, sessionId=$sessionId, createdAt=$createdAt)"
}
