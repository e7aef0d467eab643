package app.storage.entity

/** The tag and session id of one stored hot-topic session, as getAllSessions reads them. */
data class HotTopicSessionKey(
    val tag: String,
    val sessionId: String
)
