/*
 * Helpers that build a converse request and keep an immutable chat list in step with one pending
 * response. buildInitialMessages returns a user message, a loading placeholder response and that
 * placeholder's itemId. That id is then passed to selectItemById, replaceItemById, clearItemById
 * or removeItemById. Each of these matches only ChatResponse entries by itemId and returns a new
 * list.
 */
package app.aiko2

import aiko.chat.ChatItem
import app.util3.StringHelper
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest

fun ChatItem.ChatResponse.copyWithFlag(): ChatItem.ChatResponse =
    copy(isLoading = false, isAnimated = true)

/**
 * A blank sessionId becomes null, and a blank tag yields an empty tags list; for example, tag ""
 * gives tags = [] while "news" gives ["news"].
 */
fun buildConverseRequest(
    query: String,
    tag: String,
    sessionId: String?,
    maxResults: Int,
    minSimilarityScore: Double,
    userInfo: AikoConverseRequest.UserInfo
) = AikoConverseRequest(
    query = query,
    userInfo = userInfo,
    sessionId = sessionId?.takeIf { it.isNotBlank() },
    maxResults = maxResults,
    minSimilarityScore = minSimilarityScore,
    tags = listOfNotNull(tag.takeIf { it.isNotBlank() })
)

fun buildInitialMessages(query: String): Pair<List<ChatItem>, String> {
    val request = ChatItem.ChatUser(
        itemId = StringHelper.generateUniqueId(),
        id = "",
        content = query,
        query = query,
        createdAt = ""
    )
    // Returned with the list so callers can find this placeholder again when the answer arrives.
    val responseId = StringHelper.generateUniqueId()
    val response = ChatItem.ChatResponse(
        itemId = responseId,
        id = "",
        like = null,
        messageId = "",
        content = "",
        createdAt = "",
        isLoading = true,
        sources = emptyList<AikoSource>(),
        isAnimated = false
    )
    return listOf(request, response) to responseId
}

/**
 * A null id returns the same list untouched.
 */
fun List<ChatItem>.clearItemById(id: String?): List<ChatItem> =
    id?.let { targetId ->
        map {
            if (it is ChatItem.ChatResponse && it.itemId == targetId)
                it.copy(isLoading = false) else it
        }
    } ?: this

fun List<ChatItem>.selectItemById(id: String): List<ChatItem> =
    map {
        if (it is ChatItem.ChatResponse && it.itemId == id)
            it.copy(isLoading = true) else it
    }

fun List<ChatItem>.removeItemById(id: String): List<ChatItem> =
    filterNot { it is ChatItem.ChatResponse && it.itemId == id }

fun List<ChatItem>.replaceItemById(id: String, new: ChatItem.ChatResponse): List<ChatItem> =
    map {
        if (it is ChatItem.ChatResponse && it.itemId == id)
            // The incoming response takes over the placeholder's itemId, so later lookups by the
            // same id still match.
            new.copy(itemId = it.itemId, isLoading = false) else it
    }
