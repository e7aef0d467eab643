/*
 * Maps two headline topic shapes into one flat topic tied to a chat session. Both factories
 * replace every missing field with an empty string, so no property is null, and both take the
 * thumbnail from the large size's permalink.
 */
package aiko.chat

import headline2.HeadlineItem
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO

data class AikoHotTopics(
    val name: String,
    val tag: String,
    val url: String,
    val thumbnailUrl: String,
    val sessionId: String
) {
    companion object {
        /**
         * The session id defaults to empty when the caller passes none.
         */
        fun fromHotTopic(hotTopic: HeadlineDTO.HotTopic, sessionId: String = ""): AikoHotTopics {
            return AikoHotTopics(
                name = hotTopic.title ?: "",
                tag = hotTopic.slug ?: "",
                url = hotTopic.url ?: "",
                thumbnailUrl = hotTopic.thumbnails?.sizes?.large?.permalink ?: "",
                sessionId = sessionId
            )
        }
        /**
         * Differs from fromHotTopic only in filling url from the entry's permalink rather than
         * from a url field.
         */
        fun fromTrendingTopic(
            hotTopic: HeadlineItem.HotTopicData.HotTopicEntry,
            sessionId: String = ""
        ): AikoHotTopics {
            return AikoHotTopics(
                name = hotTopic.title ?: "",
                tag = hotTopic.slug ?: "",
                url = hotTopic.permalink ?: "",
                thumbnailUrl = hotTopic.thumbnails?.sizes?.large?.permalink ?: "",
                sessionId = sessionId
            )
        }
    }
}
