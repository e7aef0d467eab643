/*
 * Fetches the user's sessions and the hot topics concurrently, then fills in each topic's missing
 * sessionId from a session whose tags contain that topic's tag. A failure in either call is caught
 * and treated as an empty list. If either list is empty, the hot topics are returned without
 * enrichment.
 */
package aiko3

import aiko.chat.AikoHotTopics
import aiko2.AikoApi
import logging.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

class GetAikoHotTopicsUseCase(
    private val repository: AikoApi,
) {
    /**
     * Jalankan keduanya secara parallel, lalu gabungkan hasilnya.
     * Kalau sessionList kosong → return hotTopics dengan sessionId seadanya.
     */
    suspend fun loadHotTopics(userId: String): List<AikoHotTopics> = supervisorScope {
        // Both requests start before either is awaited. Under supervisorScope, a failure in one
        // does not cancel the other, and runCatching below turns that failure into null.
        val sessionListDeferred = async { repository.getSessions(userId = userId) }
        val hotTopicsDeferred = async { repository.getHotTopics() }

        val sessionListResult = runCatching { sessionListDeferred.await() }
        val hotTopicsResult = runCatching { hotTopicsDeferred.await() }

        val sessionList = sessionListResult.getOrNull()?.sessions.orEmpty()
        val hotTopics = hotTopicsResult.getOrNull().orEmpty()

        Logger.Log2.log("GetAikoHotTopicsUseCase::userId: ${userId}, sessionList: ${sessionList}")

        // Kalau sessions kosong, tidak ada yang bisa di-enrich
        if (sessionList.isEmpty() || hotTopics.isEmpty()) return@supervisorScope hotTopics

        // Build map: tag → session_id
        val tagToSessionId: Map<String, String> = sessionList
            .flatMap { session ->
                val sessionId = session.sessionId ?: return@flatMap emptyList()
                // Sessions without an id are skipped. If the same tag appears in several sessions,
                // toMap keeps the last pair, so the later session wins.
                session.tags.orEmpty().map { tag -> tag to sessionId }
            }
            .toMap()

        hotTopics.map { topic ->
            if (topic.sessionId.isNotEmpty()) return@map topic // sudah punya sessionId

            // A topic whose tag matches no session keeps an empty sessionId.
            val sessionId = tagToSessionId[topic.tag].orEmpty()
            Logger.Log2.log("GetAikoHotTopicsUseCase::topic: ${topic.tag}, newSessionId: ${sessionId}")
            topic.copy(sessionId = sessionId)
        }
    }
}
