package id.kompas.app.refactor.presentation.view.home.ai.viewmodel

import aiko.chat.AikoHotTopics
import aiko.chat.ChatError
import aiko.chat.ChatItem
import aiko.feedback.FeedbackType
import app.aiko2.AikoUtils
import app.mapper.AikoMapper
import app.result.ApiResult
import app.ui.MessageType
import app.util.readErrorBody
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoErrorResponseDto
import json.JsonParser
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class AikoChatViewModel : ViewModel<AikoNavEvent, HomeAiState>() {
    /**
     * Sends a prompt for the chat item at idx, or regenerates that item's earlier response when
     * isNew holds and one exists. Loading, content and error state are all written through
     * loadingStateFlow.
     */
    private suspend fun sendMessage(
        isNew: Boolean,
        idx: Int,
        tag: String,
        prompt: String,
        resultCount: Int,
        similarity: Double,
        module: AikoHotTopics,
        onFirstInteraction: (String) -> Unit,
    ) {
        // cleared when the item has no previous response to reuse
        var isNewState = isNew
        var responseId: String? = null
        var sessionId: String? = null
        val existingItemId =
            withContext(Dispatchers.IO) {
                loadSessionId(module)
            }
        Logger.info("Aiko.send idx=%d tag=%s session(before)=%s", idx, tag, existingItemId)
        // clear error; if the error is QuotaExceed show the modal, else show message/toast
        loadingStateFlow.updateItem(idx) { st ->
            val cleared = st.copy(error = null)
            val shouldModalYes = cleared.error?.source == ChatError.ErrorSource.QuotaExceed
            if (shouldModalYes) {
                showQuotaExceeded(true)
            } else {
                showError(cleared.error)
            }
            cleared
        }
        if (isNewState) {
            // set item LOADING
            loadingStateFlow.updateItem(idx) { st ->
                val prevResponseId = st.lastResponse?.itemId
                // Captured inside the update lambda so the steps after it can reuse the earlier
                // response's item id.
                responseId = prevResponseId
                val withLoading =
                    if (prevResponseId != null) {
                        st.copy(
                            loading = true,
                            contents = AikoUtils.selectById(st.contents, prevResponseId),
                        )
                    } else {
                        // With no earlier response to reselect, fall back to the new-prompt path,
                        // which appends the messages from initMessages instead.
                        isNewState = false
                        st.copy(loading = true)
                    }
                val shouldModalYes = withLoading.error?.source == ChatError.ErrorSource.QuotaExceed
                if (shouldModalYes) {
                    showQuotaExceeded(true)
                } else {
                    showError(withLoading.error)
                }
                withLoading
            }
        }
        // From here sessionId names the chat item to fill: the earlier response's item id when
        // regenerating, otherwise the id returned by initMessages.
        if (isNewState) {
            sessionId = responseId
        } else {
            val (messages, newSessionId) = AikoUtils.initMessages(prompt)
            sessionId = newSessionId
            loadingStateFlow.updateItem(idx) {
                val copy = it.copy(loading = true, contents = it.contents + messages, error = null)
                val shouldModalYes = copy.error?.source == ChatError.ErrorSource.QuotaExceed
                if (shouldModalYes) {
                    showQuotaExceeded(true)
                } else {
                    showError(copy.error)
                }
                copy
            }
        }
        // The request carries the session id stored for this module before the call, not the local
        // item id held in sessionId.
        val request =
            AikoUtils.converse(
                query = prompt,
                tag = tag,
                sessionId = existingItemId,
                top = resultCount,
                minScore = similarity,
                user =
                    AikoConverseRequest.UserInfo(
                        userId = userId(),
                        email = email(),
                        plan = membershipPlan(),
                    ),
            )
        converseUseCase(aikoUsername, aikoPassword, request).collect { res ->
            when (res) {
                is ApiResult.ApiLoading -> {
                }
                is ApiResult.ApiSuccess -> {
                    val data = res.value
                    // A blank session id from the server is not persisted, so the module keeps its
                    // stored session; the state update below keeps the old one likewise.
                    if (data.sessionId.isNotBlank()) {
                        withContext(Dispatchers.IO) {
                            aikoChatPref.saveSessionId(module, data.sessionId)
                        }
                    }
                    val first = data.firstResponse
                    loadingStateFlow.updateItem(idx) { st ->
                        val quota = data.quotaInfo ?: st.quotaInfo
                        val sid = if (data.sessionId.isBlank()) st.sessionId else data.sessionId
                        val sent =
                            if (isNewState) {
                                val selected =
                                    if (first != null && sessionId != null) {
                                        AikoUtils.select(st.contents, sessionId, AikoUtils.selected(first))
                                    } else {
                                        // Regenerating without a response deselects the item
                                        // instead of removing it.
                                        AikoUtils.deselect(st.contents, sessionId)
                                    }
                                st.copy(
                                    loading = false,
                                    sessionId = sid,
                                    quotaInfo = quota,
                                    contents = selected,
                                    error = null,
                                )
                            } else {
                                val selected =
                                    if (sessionId.isNullOrEmpty()) {
                                        st.contents
                                    } else {
                                        if (first == null) {
                                            // A fresh prompt that got no response has its item
                                            // removed rather than left empty.
                                            AikoUtils.remove(st.contents, sessionId)
                                        } else {
                                            AikoUtils.select(st.contents, sessionId, AikoUtils.selected(first))
                                        }
                                    }
                                val cur = AikoMapper.insertFooter(selected)
                                // Exactly one response after the footer insert marks the first
                                // answer of the conversation, so the callback fires only then,
                                // with the prompt.
                                if (cur.filterIsInstance<ChatItem.ChatResponse>().size == 1) {
                                    onFirstInteraction(prompt)
                                }
                                st.copy(loading = false, sessionId = sid, contents = cur, quotaInfo = quota, error = null)
                            }
                        val shouldModalYes = sent.error?.source == ChatError.ErrorSource.QuotaExceed
                        if (shouldModalYes) {
                            showQuotaExceeded(true)
                        } else {
                            showError(sent.error)
                        }
                        sent
                    }
                    Logger.info(
                        "Aiko.send success idx=%d tag=%s session(after)=%s",
                        idx,
                        tag,
                        data.sessionId,
                    )
                }
                is ApiResult.ApiEmpty -> {
                }

                is ApiResult.ApiFailed -> {
                    val exception = res.throwable
                    val err =
                        (exception as? HttpException)?.let { httpException ->
                            runCatching {
                                // An empty or unparseable error body yields null, so isQuota falls
                                // back to false.
                                readErrorBody(httpException)?.takeIf { it.isNotEmpty() }?.let { json ->
                                    JsonParser.Builder().build().adapter(
                                        AikoErrorResponseDto::class.java,
                                    ).fromJson(json)
                                }
                            }.getOrNull()
                        }
                    val isQuota = err?.quotaInfo?.quotaExceeded == true
                    // decide modal from body quotaInfo
                    showQuotaExceeded(isQuota)
                    onApiError(exception, idx, sessionId, isQuota)
                }

                is ApiResult.ApiNetworkFailed -> {
                    // internet
                    applyError(res.throwable, idx, sessionId)
                }

                is ApiResult.ApiUnknownError -> {
                    applyError(res.throwable, idx, sessionId)
                }
            }
        }
    }

    private fun onLike(
        id: String,
        isLiked: Boolean,
    ) {
        // true maps to LIKE, false to DISLIKE; there is no neutral case.
        val type =
            if (isLiked) {
                FeedbackType.LIKE
            } else {
                FeedbackType.DISLIKE
            }
        // The feedback is recorded before the thank-you message is shown.
        updateSelectedFeedback(id, type)
        showMessage("Terima kasih untuk tanggapan Anda.", MessageType.Success)
    }
}
