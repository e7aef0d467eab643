/*
 * Holds one chat screen's state as an immutable value: loading flag, session, optional quota, the
 * ordered chat items and any error.
 */
package aiko.chat

import aiko.chat.ChatItem.ChatResponse
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo

data class AikoChatData(
    val loading: Boolean = false,
    val sessionId: String = "",
    val quotaInfo: AikoQuotaInfo? = null,
    val contents: List<ChatItem> = emptyList(),
    val error: ChatError? = null
) {
    /**
     * These are computed at construction, so a copy() with new contents recalculates all three by
     * scanning the list.
     */
    val firstResponse: ChatResponse? = contents.filterIsInstance<ChatResponse>().firstOrNull()
    val lastResponse: ChatResponse? = contents.filterIsInstance<ChatResponse>().lastOrNull()
    val responseCount: Int = contents.filterIsInstance<ChatResponse>().size
}
