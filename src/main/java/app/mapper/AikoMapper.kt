/*
 * Converts chat-assistant replies, chat history, prompt questions and stored hot-topic rows into
 * the chat UI models, and turns failures into ChatError values. History goes through
 * toHistoryResult, which converts each message with toChatMessage and then passes the list to
 * withFooter so that the loading item sits last. The object keeps no state, and every function
 * builds new values from its arguments, so calls may come in any order. Missing DTO strings become
 * empty strings rather than nulls.
 */
package app.mapper

import aiko.chat.AikoChatData
import aiko.chat.AikoHotTopics
import aiko.chat.ChatError
import aiko.chat.ChatItem
import aiko.chat.AikoPromptQuestions
import app.storage.entity.HotTopicSessionEntity
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuestionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.history.AikoHistoryResponseDto
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

object AikoMapper {

    /**
     * Wraps the reply in a list holding one ChatResponse with a fixed id string, and adds no
     * loading footer, unlike toHistoryResult. A missing message id, response text, session id or
     * source list becomes an empty value, and quotaInfo passes through as it is.
     */
    fun toConverseResult(
        dto: AikoConverseResponseDto, isAnimated: Boolean = false, query: String
    ): AikoChatData {
        val items =
            listOf(
                ChatItem.ChatResponse(
                    "chat-response-query",
                    "",
                    null,
                    dto.messageId.orEmpty(),
                    dto.response.orEmpty(),
                    "",
                    false,
                    dto.sources.orEmpty(),
                    isAnimated
                )
            )
        return AikoChatData(
            false, sessionId = dto.sessionId.orEmpty(), quotaInfo = dto.quotaInfo, contents = items
        )
    }

    fun toChatMessage(message: AikoHistoryResponseDto.Message, isAnimated: Boolean): ChatItem {
        val id = message.id.orEmpty()
        val content = message.content.orEmpty()
        val createdAt = message.createdAt.orEmpty()

        // The role check ignores case, so "USER" and "User" also map to ChatUser. A null or any
        // other message type falls through to ChatResponse.
        return if (message.messageType.equals("user", ignoreCase = true)) {
            ChatItem.ChatUser(
                id = id,
                content = content,
                query = message.metadata?.originalQuery.orEmpty(),
                createdAt = createdAt
            )
        } else {
            // Feedback is trimmed and lowercased before matching, so " Like " gives true and
            // "DISLIKE" gives false. Null, empty or any other text gives null, meaning no rating.
            val liked =
                when ((message.feedback).orEmpty().trim().lowercase()) {
                    "like" -> true
                    "dislike" -> false
                    else -> null
                }

            // Drops sources whose title is null or blank. For example, results titled "A", "" and
            // null keep only "A".
            val srcs = message.searchResults.orEmpty().filter { !it.title.isNullOrBlank() }

            // The message id fills both id and messageId.
            ChatItem.ChatResponse(
                id = id,
                messageId = id,
                content = content,
                createdAt = createdAt,
                like = liked,
                isLoading = false,
                sources = srcs,
                isAnimated = isAnimated
            )
        }
    }

    fun toHistoryResult(dto: AikoHistoryResponseDto): AikoChatData {
        // Messages keep the order the DTO gives, and none animate when loaded from history.
        val sorted = dto.messages.orEmpty().map { toChatMessage(it, false) }
        return AikoChatData(
            false,
            sessionId = dto.sessionId.orEmpty(),
            quotaInfo = dto.quotaInfo,
            contents = withFooter(sorted)
        )
    }

    private fun isFooter(item: ChatItem): Boolean = item is ChatItem.LoadingBottom

    // Keeps exactly one loading item, at the end of a non-empty list.
    fun withFooter(list: List<ChatItem>?): List<ChatItem> {
        // Null input and empty input both give an empty list with no loading item.
        if (list.isNullOrEmpty()) return emptyList()
        return list
            .toMutableList()
            .apply {
                // Removing first moves a stray footer to the end, so [A, Loading, B] becomes [A,
                // B, Loading]. The copy leaves the caller's list unchanged.
                removeAll { isFooter(it) }
                add(ChatItem.LoadingBottom())
            }
    }

    /**
     * Keeps at most the first five questions, and a shorter list passes through whole.
     */
    fun toQuestionsResult(dto: AikoQuestionsResponseDto): AikoPromptQuestions {
        return AikoPromptQuestions(
            generatedAt = dto.generatedAt,
            tag = dto.tag,
            questions = dto.prePromptQuestions.take(5)
        )
    }

    fun toQuestionItem(entity: HotTopicSessionEntity): AikoHotTopics {
        return AikoHotTopics(
            name = entity.title,
            tag = entity.tag,
            url = entity.url,
            thumbnailUrl = entity.thumbnailUrl,
            sessionId = entity.sessionId
        )
    }

    fun toErrorResult(
        throwable: Throwable, index: Int, from: ChatError.ErrorSource
    ): ChatError {
        // Branch order matters: SocketTimeoutException and UnknownHostException are subclasses of
        // IOException, so they must be tested before the generic IOException branch. HTTP errors
        // carry the server status code. Unknown host and other I/O failures both give -2, and
        // anything unmatched gives -9999.
        return when (throwable) {
            is HttpException -> ChatError(
                index = index,
                message = "Belum berhasil memproses permintaan. Silakan coba beberapa saat lagi.",
                code = throwable.code(),
                from = from
            )

            is SocketTimeoutException -> ChatError(
                index = index,
                message = "Koneksi timeout. Coba lagi.",
                code = -1,
                from = from
            )

            is UnknownHostException -> ChatError(
                index = index,
                message = "Tidak ada internet / host tidak ditemukan.",
                code = -2,
                from = from
            )

            is IOException -> ChatError(
                index = index,
                message = "Gangguan jaringan. Periksa koneksi kamu.",
                code = -2,
                from = from
            )

            is CancellationException -> ChatError(
                index = index,
                message = "Permintaan dibatalkan.",
                code = -3,
                from = from
            )

            else -> ChatError(
                index = index,
                message = "Belum berhasil memproses permintaan. Silakan coba beberapa saat lagi.",
                code = -9999,
                from = from
            )
        }
    }

    // Builds one comparable key per entity from its trimmed fields.
    fun toNormalizedKeys(
        list: List<HotTopicSessionEntity>,
        ignoreOrder: Boolean
    ): List<String> {
        // Each key joins the trimmed userId, tag, title, url, thumbnailUrl and sessionId with "|".
        // For example, userId " u1 " and tag "news" start the key "u1|news|". Duplicate entities
        // give duplicate keys.
        val normalized = list.map { e ->
            "${e.userId.trim()}|${e.tag.trim()}|${e.title.trim()}|${e.url.trim()}|${e.thumbnailUrl.trim()}|${e.sessionId.trim()}"
        }
        // Sorting makes two lists that hold the same entities in different orders produce equal
        // key lists.
        return if (ignoreOrder) normalized.sorted() else normalized
    }
}
