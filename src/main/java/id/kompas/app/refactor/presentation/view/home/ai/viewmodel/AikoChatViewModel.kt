package id.kompas.app.refactor.presentation.view.home.ai.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import aiko.chat.AikoChatData
import aiko.chat.ChatError
import aiko.chat.ChatItem
import aiko.chat.ChatResponse
import aiko.chat.PromptQuestions
import com.squareup.moshi.Moshi
import feedback.FeedbackStatus
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoErrorResponseDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.result.ApiResult
import app.result.ApiResult.ApiError
import app.result.ApiResult.ApiException
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiIdle
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiSuccess
import retrofit2.HttpException
import timber.log.Timber
import util.readErrorBody

class AikoChatViewModel(
    private val clientId: String,
    private val userId: String,
    private val converseUseCase: AikoConverseUseCase,
    private val prePromptQuestionsUseCase: GetPrePromptQuestionsUseCase,
    private val hotTopicSessionDao: AikoHotTopicSessionDao
) : ViewModel() {
    private val quotaExceededFlow = MutableStateFlow(false)

    private val chatErrorFlow = MutableStateFlow<ChatError?>(null)

    private val debugSessionIdFlow = MutableStateFlow<String?>(null)
    val debugSessionId: StateFlow<String?> = debugSessionIdFlow

    private val _feedbackStates = MutableStateFlow<Map<String, FeedbackStatus>>(emptyMap())

    fun feedbackFlow(sessionId: String): Flow<FeedbackStatus> {
        // Sessions without a recorded status report NONE.
        return _feedbackStates.map { map -> map[sessionId] ?: FeedbackStatus.NONE }
    }

    // Loading state
    private val loadingState = MutableStateFlow(listOf<AikoChatData>())

    private fun setQuotaExceeded(exceeded: Boolean) {
        quotaExceededFlow.value = exceeded
    }

    fun handleError(error: ChatError?) {
        chatErrorFlow.value = error
    }

    // Replaces the chat at [index] and forwards its error, flagging an exceeded quota separately.
    private inline fun updateChatAt(index: Int, transform: (AikoChatData) -> AikoChatData) {
        // Indexes outside the loaded chats are ignored, and runCatching swallows any exception
        // thrown by transform.
        if (index >= 0 && index < loadingState.value.size) {
            runCatching {
                // update may rerun this block on concurrent writes, so the quota and error side
                // effects can fire more than once for one change.
                loadingState.update { chats ->
                    chats.toMutableList().apply {
                        val updated = transform(get(index))
                        // An exceeded quota only raises the quota flag and leaves the previous
                        // chat error in place; any other result forwards its error, and a null
                        // error clears it.
                        if (updated.error?.type == ChatError.Type.QuotaExceed) {
                            setQuotaExceeded(true)
                        } else {
                            handleError(updated.error)
                        }
                        set(index, updated)
                    }
                }
            }
        }
    }

    fun loadHistory(topics: List<ChatResponse>, index: Int, query: String, topicId: Int?) {
        viewModelScope.launch {
            // index must be valid in topics, or this throws, unlike updateChatAt, which ignores
            // out-of-range indexes.
            val topic = topics[index]
            val sessionId = withContext(Dispatchers.IO) { findSessionId(topic) }
            // Clears any earlier failure before the fetch so a stale error is not shown during the
            // retry.
            updateChatAt(index) { it.copy(failure = null) }
            Timber.d("Aiko.loadHistory idx=%d tag=%s session=%s", index, topic.tag, sessionId)

            // A tag with no stored session maps to an empty string, so no conversation is fetched.
            if (sessionId.isBlank()) {
                loadPrePromptQuestions(topic.tag, index)
                updateChatAt(index) { it.copy(isLoading = false, failure = null) }
                return@launch
            }

            converseUseCase(clientId, userId, query, sessionId, topicId).collect { result ->
                when (result) {
                    is ApiLoading -> updateChatAt(index) { it.copy(isLoading = true, failure = null) }

                    is ApiSuccess -> {
                        val data = result.data
                        val applyHistory = {
                            updateChatAt(index) { _ ->
                                data.copy(
                                    isLoading = false,
                                    sessionId = sessionId,
                                    items = data.items.map { item ->
                                        if (item is ChatItem.Message) {
                                            // Restored messages are shown complete, never as still
                                            // typing or streaming.
                                            item.copy(isTyping = false, isStreaming = false)
                                        } else {
                                            item
                                        }
                                    },
                                    failure = null
                                )
                            }
                        }
                        // Without history items the pre-prompt questions are loaded first
                        if (data.items.isEmpty()) {
                            // With an empty history, the history is applied only after the
                            // pre-prompt questions arrive; the questions themselves are not used
                            // here.
                            loadPrePromptQuestions(topic.tag, index) { applyHistory() }
                        } else {
                            applyHistory()
                        }
                    }

                    is ApiIdle -> Unit

                    is ApiFailed -> {
                        // Only HTTP failures carry a body worth parsing; an empty body or any read
                        // or parse failure yields null.
                        val error = (result.throwable as? HttpException)?.let { exception ->
                            runCatching {
                                val body = exception.readErrorBody()
                                if (body.isNullOrEmpty()) return@let null
                                Moshi.Builder().build().adapter(AikoErrorResponseDto::class.java).fromJson(body)
                            }.getOrNull()
                        }
                        // Any failure without an explicit quotaExceeded true resets the quota flag
                        // to false.
                        setQuotaExceeded(error?.quotaInfo?.quotaExceeded == true)
                        showError(result.throwable, index)
                    }

                    is ApiError -> showError(result.throwable, index)

                    is ApiException -> showError(result.throwable, index)
                }
            }
        }
    }

    fun onDebugPressed(tag: String) {
        viewModelScope.launch {
            val sessionId = withContext(Dispatchers.IO) { findSessionId(tag) }
            debugSessionIdFlow.value = sessionId
        }
    }

    fun send(topic: ChatResponse, data: AikoChatData) {
        viewModelScope.launch {
            // This only stores the session id under the topic's tag for later history loads.
            saveSessionId(topic, data.sessionId)
        }
    }

    private fun loadPrePromptQuestions(tag: String, index: Int, onLoaded: (PromptQuestions) -> Unit = {}) {
        viewModelScope.launch {
            onLoaded(prePromptQuestionsUseCase(tag))
        }
    }

    private fun showError(throwable: Throwable, index: Int, stopLoading: Boolean = true) {
        updateChatAt(index) {
            if (stopLoading) it.copy(isLoading = false, failure = throwable) else it.copy(failure = throwable)
        }
    }

    private suspend fun findSessionId(topic: ChatResponse): String {
        return findSessionId(topic.tag)
    }

    private suspend fun findSessionId(tag: String): String {
        return hotTopicSessionDao.getSessionId(tag).orEmpty()
    }

    private suspend fun saveSessionId(topic: ChatResponse, sessionId: String) {
        hotTopicSessionDao.saveSessionId(topic.tag, sessionId)
    }
}
