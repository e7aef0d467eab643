/*
 * Keeps the state of a chat screen that has one chat per hot topic. Topic rows come from a local
 * DAO table, which a remote use case refreshes, and they are exposed as hotTopics; position i in
 * chatItems holds the chat for topic i. A change to the stored topics or to selectedIndex resizes
 * chatItems and loads the selected topic's history, or its pre-prompt questions when no session id
 * is stored for its tag. send leads into sendMessage, which shows placeholder or reused messages,
 * calls the converse use case, stores the returned session id by tag and swaps the placeholder for
 * the answer. Failures become a ChatError on the row and then either the quota flag or a one-shot
 * messageState entry, and retry replays the failed action by error source.
 */
package id.kompas.app.refactor.presentation.view.home.ai.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import aiko.chat.AikoChatData
import aiko.chat.AikoFeedback
import aiko.chat.AikoHotTopics
import aiko.chat.AikoMessage
import aiko.chat.ChatError
import aiko.chat.ChatItem
import aiko.chat.AikoPromptQuestions
import com.squareup.moshi.Moshi
import aiko3.AikoPrePromptQuestionsUseCase
import aiko3.AikoQuotaUseCase
import aiko3.AikoFeedbackUseCase
import aiko3.ConverseUseCase
import aiko3.GetAikoHistoryUseCase
import aiko3.GetAikoHotTopicsUseCase
import aiko4.AikoFeedbackState
import app.library.AikoHotTopicSessionDAO
import app.livedata.SubscriptionLiveData
import app.result.ApiResult
import app.subscription.SubscriptionManager
import app.state.AppState
import app.ui.MessageType
import app.util.isDevFlagOn
import app.storage.entity.HotTopicSessionEntity
import app.ui3.RegionHitTester
import app.ui3.clampIndex
import app.ui3.combineOnEach
import app.aiko2.buildConverseRequest
import app.aiko2.buildInitialMessages
import app.aiko2.clearItemById
import app.aiko2.copyWithFlag
import app.aiko2.removeItemById
import app.aiko2.replaceItemById
import app.aiko2.selectItemById
import id.kompas.app.refactor.data.remote.dto.aiko.AikoUserQuotaResponseDto
import id.kompas.app.refactor.presentation.view.KompasApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import androidx.lifecycle.ViewModel
import aiko.chat.ChatItem.ChatResponse
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoErrorResponseDto
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiUnknownError
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiEmpty
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiSuccess
import retrofit2.HttpException
import app.util.readErrorBody
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest.FeedbackType
import app.mapper.AikoMapper
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import logging.Logger

/**
 * Receives the use cases, the session DAO, and the aikoUsername/aikoPassword pair that is passed
 * unchanged to the history and converse calls.
 */
class AikoChatViewModel(
    application: Application,
    private val getAikoHotTopicsUseCase: GetAikoHotTopicsUseCase,
    private val getAikoHistoryUseCase: GetAikoHistoryUseCase,
    private val converseUseCase: ConverseUseCase,
    private val getAikoPrePromptQuestionsUseCase: AikoPrePromptQuestionsUseCase,
    private val getAikoQuotaUseCase: AikoQuotaUseCase,
    internal val submitFeedbackUseCase: AikoFeedbackUseCase,
    private val aikoHotTopicSessionDao: AikoHotTopicSessionDAO,
    private val aikoUsername: String,
    private val aikoPassword: String,
) : AndroidViewModel(application) {

    /**
     * Holds the hot-topic refresh while it runs. A non-null, active job makes
     * refreshHotTopicsFromApi return early, and invokeOnCompletion sets the field back to null.
     */
    private var hotTopicsJob: Job? = null
    /**
     * Works like hotTopicsJob, for refreshQuotaInfo.
     */
    private var quotaJob: Job? = null

    private val app: Application = application

    /**
     * The LiveData-level distinctUntilChanged stops equal subscription values from being emitted
     * twice before the conversion to a Flow.
     */
    val premiumStatusFlow: Flow<Boolean> =
        SubscriptionLiveData(getSession()).distinctUntilChanged().asFlow()

    val regionHitTester = RegionHitTester()

    /**
     * Set by the UI. The default does nothing, so onUrlClicked has no effect until a handler is
     * assigned.
     */
    var onUrlClick: (String) -> Unit = { }

    /**
     * Set by the UI and called from onRetryClicked. The default does nothing.
     */
    var onRetry: () -> Unit = {}

    /**
     * Maps a message id to LIKE or DISLIKE only. updateFeedbackState removes the key instead of
     * storing NONE.
     */
    private val feedbackStates = MutableStateFlow<Map<String, AikoFeedbackState>>(emptyMap())
    val feedbackStatesFlow: StateFlow<Map<String, AikoFeedbackState>> = feedbackStates.asStateFlow()

    /**
     * setHotTopicsVisible sets this from the API topics. showError also reads it, and shows Submit
     * and History errors only while it is true.
     */
    private val chatRoomVisible = MutableStateFlow(false)
    val chatRoomVisibleFlow: StateFlow<Boolean> = chatRoomVisible.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingStateFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Once true, showError(ChatError) shows nothing. A successful quota refresh, or a failed call
     * whose body carries no quota flag, can set it back to false.
     */
    private val quotaExceeded = MutableStateFlow(false)
    val quotaExceededFlow: StateFlow<Boolean> = quotaExceeded.asStateFlow()

    private val inputText = MutableStateFlow("")
    val inputTextFlow: StateFlow<String> = inputText.asStateFlow()

    /**
     * Feeds the hotTopics combine, so each new value reloads the history of that index.
     */
    private val selectedIndex = MutableStateFlow(0)
    val selectedIndexFlow: StateFlow<Int> = selectedIndex.asStateFlow()

    /**
     * Each showMessage raises the id by one, so showing the same text twice still emits a new
     * value. clearMessage resets this to the empty message.
     */
    private val messageState = MutableStateFlow(AikoMessage.empty)
    val messageStateFlow: StateFlow<AikoMessage> = messageState.asStateFlow()

    /**
     * Exposed without asStateFlow. It collects the union of every pre-prompt question set loaded
     * so far and is never cleared here.
     */
    private val selectedPrompts = MutableStateFlow<Set<AikoPromptQuestions>>(emptySet())
    val selectedPromptsFlow: StateFlow<Set<AikoPromptQuestions>> = selectedPrompts

    /**
     * Has one AikoChatData per topic index. Writers copy the list inside update and replace a
     * single position.
     */
    private val chatItems = MutableStateFlow<List<AikoChatData>>(emptyList())
    val chatItemsFlow: StateFlow<List<AikoChatData>> = chatItems.asStateFlow()

    // Keeps the chat rows in step with the stored topics and loads the selected topic's history.
    val hotTopics: StateFlow<List<AikoHotTopics>> = aikoHotTopicSessionDao
        .observeSessions()
        .flowOn(Dispatchers.IO)
        .distinctUntilChangedBy { rows -> AikoMapper.toNormalizedKeys(rows, true) }
        .let(::MappedFlow)
        .combineOnEach(selectedIndex) { topics, index ->
            prepareRows(topics.size, true)
            // prepareRows has already matched the row count to the topic count, keeping existing
            // chats by position, so the bounds and busy checks in loadHistory see a list of the
            // right size.
            if (topics.isNotEmpty()) {
                loadHistory(topics, index, getUserId())
            } else {
                // prepareRows(0, true) has already emptied the list when there are no topics; this
                // assignment only sets it to empty again.
                chatItems.value = emptyList()
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList(),
        )

    /**
     * The text that retry(Submit) sends again. It starts from the input's initial value and
     * setInputText keeps it current.
     */
    private var lastQuery: String = inputTextFlow.value
    /**
     * Recorded by sendFeedback so that retry(Feedback) can replay the same like, message id and
     * content.
     */
    private var lastFeedback = AikoFeedback()

    /**
     * Starts the topic and quota refreshes as soon as the view model is created. The hotTopics
     * flow above is already collecting, because it is shared eagerly.
     */
    init {
        prepareRows(0, false)
        refreshHotTopicsFromApi()
        refreshQuotaInfo()
    }

    /**
     * Clamps against the chat row count rather than the topic count; prepareRows keeps the two
     * equal.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index.clampIndex(chatItems.value.size)
    }

    fun createEmptyChatItem(): AikoChatData {
        return AikoChatData()
    }

    fun getTopicAt(index: Int): AikoHotTopics? {
        return hotTopics.value.getOrNull(index)
    }

    fun getChatItemAt(index: Int): AikoChatData? {
        return chatItems.value.getOrNull(index)
    }

    /**
     * A blank tag returns at once without a DAO query. A missing row also yields an empty string,
     * which callers treat as having no session.
     */
    private suspend fun getSessionIdByTag(tag: String): String {
        if (tag.isEmpty()) return ""
        return aikoHotTopicSessionDao.getSessionByTag(tag)?.sessionId ?: ""
    }

    /**
     * Writes the session id to the stored row with the trimmed tag. An empty tag skips the write,
     * and creating rows is left to storeHotTopics.
     */
    private suspend fun saveSessionId(topic: AikoHotTopics, sessionId: String) {
        val tag = getTopicTag(topic)
        if (tag.isEmpty()) return

        aikoHotTopicSessionDao.updateSessionId(tag, sessionId)
    }

    /**
     * Rebuilds the list only when its size differs from size. With keepExisting, positions that
     * already exist keep their chats and new positions get empty ones: 3 rows resized to 5 keep
     * rows 0 to 2 and add 2 empty rows, and resized to 2 they keep rows 0 and 1 and drop row 2.
     * Otherwise every row is new and empty. Returns size unchanged.
     */
    private fun prepareRows(size: Int, keepExisting: Boolean): Int {
        if (chatItems.value.size != size) {
            val newList = ArrayList<AikoChatData>(size)

            if (keepExisting && chatItems.value.isNotEmpty()) {
                val current = chatItems.value
                for (index in 0 until size) {
                    newList.add(current.getOrNull(index) ?: createEmptyChatItem())
                }
            } else {
                for (index in 0 until size) {
                    newList.add(createEmptyChatItem())
                }
            }
            chatItems.value = newList
        }
        return size
    }

    /**
     * Uses the current hotTopics snapshot and the signed-in user id. When the index is out of
     * range or busy it returns quietly, and loadHistory repeats both checks.
     */
    fun requestHistory(index: Int, limit: Int? = null) {
        val topics = hotTopics.value
        if (!isValidIndex(index, topics.size)) return

        val from = ChatError.ErrorSource.History
        if (isIndexProcessing(index)) {
            Timber.d("AikoChatViewModel::Guard: blocked while on-progress; index=%d, from=%s", index, from)
            if (from == ChatError.ErrorSource.Submit) {
                showMessage("Proses sedang berlangsung.", "", MessageType.Error, true, from)
            }
            return
        }

        val userId = getUserId()
        loadHistory(
            topics = topics,
            index = index,
            userId = userId,
            limit = limit,
        )
    }

    /**
     * Checks the index, returns while the row is busy, then starts loadTopicHistory in a
     * coroutine. A throwable raised there is reported through onHistoryError as a History error on
     * that row.
     */
    fun loadHistory(
        topics: List<AikoHotTopics>,
        index: Int,
        userId: String,
        limit: Int? = null,
    ) {
        Timber.d("AikoChatViewModel::loadHistory: $index")

        if (!isValidIndex(index, topics.size)) return

        val from = ChatError.ErrorSource.History
        if (isIndexProcessing(index)) {
            Timber.d("AikoChatViewModel::Guard: blocked while on-progress; index=%d, from=%s", index, from)
            if (from == ChatError.ErrorSource.Submit) {
                showMessage("Proses sedang berlangsung.", "", MessageType.Error, true, from)
            }
            return
        }

        viewModelScope.launch {
            try {
                loadTopicHistory(topics, index, userId, limit)
            } catch (t: Throwable) {
                onHistoryError(t, index)
            }
        }
    }

    fun onPageChanged(page: Int) {}

    /**
     * Works only when the dev flag is on. It reads the stored session id for the topic's tag on
     * the IO dispatcher and shows it in a toast; with no topic the tag is blank and nothing is
     * looked up.
     */
    fun onDebugPressed(index: Int) {
        if (!isDevFlagOn()) return
        viewModelScope.launch {
            val tag = getTopicAt(index)?.tag ?: ""
            val sessionId = withContext(Dispatchers.IO) { getSessionIdByTag(tag) }
            KompasApp.showToast("Session id: $sessionId")
        }
    }

    /**
     * Emits null while the message has no stored state. distinctUntilChanged keeps updates to
     * other messages from re-emitting here.
     */
    fun observeFeedback(messageId: String): Flow<AikoFeedbackState?> {
        return feedbackStates
            .map { states -> states[messageId] }
            .distinctUntilChanged()
    }

    /**
     * Seeds a state only when the message has none yet. Seeding with NONE stores nothing, because
     * updateFeedbackState removes NONE.
     */
    fun initFeedbackState(messageId: String, initial: AikoFeedbackState) {
        if (getFeedbackState(messageId) == null) {
            updateFeedbackState(messageId, initial)
        }
    }

    fun getFeedbackState(messageId: String): AikoFeedbackState? {
        return feedbackStates.value[messageId]
    }

    /**
     * Checks the index, and when the row is busy shows the in-progress error and stops. Otherwise
     * it calls onFirstSubmit for a first attempt only and passes isRetry to sendMessage as its
     * isNew flag, so a retry reuses the last response item instead of appending new messages. A
     * throwable from sendMessage goes to onSubmitError with an empty placeholder id.
     */
    fun send(
        index: Int,
        query: String,
        maxResults: Int = 50,
        minSimilarityScore: Double = 0.7,
        isRetry: Boolean = false,
        onFirstSubmit: (String) -> Unit = { },
    ) {
        Timber.d("AikoChatViewModel::send index=%d query=%s", index, query)

        val topics = hotTopics.value
        if (!isValidIndex(index, topics.size)) return

        val from = ChatError.ErrorSource.Submit
        if (isIndexProcessing(index)) {
            Timber.d("AikoChatViewModel::Guard: blocked while on-progress; index=%d, from=%s", index, from)
            showMessage("Proses sedang berlangsung.", "", MessageType.Error, true, from)
            return
        }

        // The tag is trimmed so that it matches the trimmed tags storeHotTopics writes.
        val topic = topics[index]
        val tag = topic.tag.trim()
        viewModelScope.launch {
            if (!isRetry) onFirstSubmit(query)
            val sessionId = getSessionIdByTopic(topic)
            try {
                sendMessage(isRetry, index, tag, query, maxResults, minSimilarityScore, topic) { }
            } catch (t: Throwable) {
                onSubmitError(t, index, "")
            }
        }
    }

    private fun getUserName(): String {
        return AppState.getUserName() ?: ""
    }

    /**
     * Premium is checked before trial, so a session that reports both is sent as "premium". Trial
     * maps to "register", and everything else to "free".
     */
    private fun getUserTier(): String {
        return when {
            getSession().isPremium() -> "premium"
            getSession().isTrial() -> "register"
            else -> "free"
        }
    }

    /**
     * Stores lastFeedback before launching, so retry(Feedback) can replay the call even if the
     * coroutine fails. Failures are recorded on the row as Feedback errors through onError.
     */
    fun sendFeedback(
        index: Int,
        messageId: String,
        like: Boolean,
        content: String,
    ) {
        Timber.d("AikoChatViewModel::sendFeedback: $index, like: $like")
        lastFeedback = AikoFeedback(
            like = like,
            messageId = messageId,
            content = content,
        )

        viewModelScope.launch {
            try {
                sendFeedbackCoroutine(like, content, messageId, index)
            } catch (t: Throwable) {
                onError(t, index, ChatError.ErrorSource.Feedback)
            }
        }
    }

    /**
     * Treats null and NONE the same, as removal. It makes a new map only when the stored value
     * changes or a key has to be removed; otherwise it returns the same map, so the StateFlow does
     * not emit. For example, LIKE then LIKE leaves the map alone, and NONE for a LIKE entry
     * removes the key.
     */
    fun updateFeedbackState(messageId: String, state: AikoFeedbackState?) {
        feedbackStates.update { states ->
            val current = states[messageId]
            val value = when (state ?: AikoFeedbackState.NONE) {
                AikoFeedbackState.NONE -> null
                AikoFeedbackState.LIKE -> AikoFeedbackState.LIKE
                AikoFeedbackState.DISLIKE -> AikoFeedbackState.DISLIKE
            }
            if (current != value || value == null && states.containsKey(messageId)) {
                states.toMutableMap().apply {
                    if (value == null) remove(messageId) else put(messageId, value)
                }
            } else {
                states
            }
        }
    }

    /**
     * Always acts on the selected index, not on the index where the error came from. PrePrompt and
     * History both reload the history, Submit sends lastQuery again as a retry, Feedback replays
     * lastFeedback, and QuotaExceed does nothing.
     */
    fun retry(from: ChatError.ErrorSource) {
        val index = selectedIndexFlow.value
        when (from) {
            ChatError.ErrorSource.PrePrompt,
            ChatError.ErrorSource.History -> requestHistory(index)
            ChatError.ErrorSource.HotTopics -> refreshHotTopicsFromApi()
            ChatError.ErrorSource.Submit -> send(index, lastQuery, isRetry = true)
            ChatError.ErrorSource.Feedback -> {
                val like = lastFeedback.like
                sendFeedback(index, lastFeedback.messageId, like, lastFeedback.content)
            }
            ChatError.ErrorSource.QuotaExceed -> return
        }
    }

    /**
     * Only Error messages that carry a source can be retried. Success messages and errors without
     * a source are ignored.
     */
    fun retryMessage(message: AikoMessage) {
        val from = message.errorFrom
        if (message.type != MessageType.Error || from == null) return
        Timber.d("onRetry::message: $message")
        retry(from)
    }

    fun onUrlClicked(url: String) {
        onUrlClick(url)
    }

    fun onRetryClicked() {
        onRetry()
    }

    /**
     * Each refresh is skipped on its own if its previous job is still running.
     */
    fun refreshAll() {
        refreshHotTopicsFromApi()
        refreshQuotaInfo()
    }

    /**
     * The Success type gives the message the non-error action label.
     */
    fun onCopyAnswer(page: Int, value: String) {
        showErrorMessage("Jawaban dari AI berhasil disalin.", MessageType.Success)
    }

    /**
     * Returns while an earlier refresh is active. It loads on the IO dispatcher, and
     * storeHotTopics writes the results to the DAO, from which hotTopics then emits.
     */
    fun refreshHotTopicsFromApi() {
        val currentJob = hotTopicsJob
        if (currentJob != null && currentJob.isActive) return
        Timber.d("AikoChatViewModel::refreshHotTopicsFromApi")

        val job = viewModelScope.launch(Dispatchers.IO) {
            runCatching { getAikoHotTopicsUseCase.loadHotTopics(getUserId()) }
                .onSuccess { apiTopics ->
                    Timber.d("AikoChatViewModel::refreshHotTopicsFromApi success: size=${apiTopics.size}")
                    storeHotTopics(apiTopics)
                }
                .onFailure { t ->
                    Timber.e(t, "Aiko.refreshHotTopicsFromApi failed")
                    // A failure becomes a visible HotTopics error only when no topics are shown
                    // yet. If topics are already shown, the failure is only logged.
                    if (hotTopics.value.isEmpty()) {
                        onError(
                            error = t,
                            index = selectedIndexFlow.value,
                            from = ChatError.ErrorSource.HotTopics,
                        )
                    }
                }
        }
        // If the job has already finished, the handler runs at once and the next line stores a
        // completed job. The guard also checks isActive, so that job does not block later
        // refreshes.
        job.invokeOnCompletion { hotTopicsJob = null }
        hotTopicsJob = job
    }

    fun refreshQuotaInfo() {
        val currentJob = quotaJob
        if (currentJob != null && currentJob.isActive) return

        Timber.d("AikoChatViewModel::refreshQuotaInfo")
        val job = viewModelScope.launch(Dispatchers.IO) {
            // A null response or a missing flag counts as not exceeded, so a successful call can
            // clear a quota flag that was set earlier. Failures are only logged.
            runCatching<AikoUserQuotaResponseDto?> { getAikoQuotaUseCase(getUserId()) }
                .onSuccess { response ->
                    setQuotaExceeded(response?.quotaExceeded == true)
                }
                .onFailure { t ->
                    Timber.e(t, "Aiko.refreshQuotaInfo failed")
                }
        }
        job.invokeOnCompletion { quotaJob = null }
        quotaJob = job
    }

    /**
     * Does nothing for a null error or an index outside chatItems. With isQuotaExceeded the source
     * becomes QuotaExceed whatever from was, and a null loading keeps the row's current loading
     * value.
     */
    fun onError(
        error: Throwable?,
        index: Int,
        from: ChatError.ErrorSource,
        loading: Boolean? = null,
        isQuotaExceeded: Boolean = false
    ) {
        Timber.d("onError::index: $index, from: $from")
        if (error != null && index >= 0 && index < chatItems.value.size) {
            runCatching {
                // MutableStateFlow.update may run its lambda again if another write lands first,
                // so setQuotaExceeded and showError inside it can run more than once. runCatching
                // swallows any throwable from the lambda.
                chatItems.update { items ->
                    val newList = items.toMutableList()
                    val current = newList[index]
                    val updated = current.copy(
                        loading = loading ?: current.loading,
                        error = AikoMapper.toErrorResult(error, 
                            index,
                            if (isQuotaExceeded) ChatError.ErrorSource.QuotaExceed else from
                        ),
                    )
                    if (updated.error?.source == ChatError.ErrorSource.QuotaExceed) {
                        setQuotaExceeded(true)
                    } else {
                        showError(updated.error)
                    }
                    newList[index] = updated
                    newList
                }
            }
        }
    }

    /**
     * Shows nothing while the quota is exceeded, for a null error or an empty message, or for
     * PrePrompt errors. The text is always the same generic message, whatever error.message says.
     */
    fun showError(error: ChatError?) {
        if (!quotaExceeded.value && error != null) {
            if (error.message.isEmpty()) return
            if (error.source != ChatError.ErrorSource.PrePrompt) {
                Timber.d("showMessage::error: $error")

                // Critical errors are not dismissible. They are Submit, History and HotTopics
                // errors, plus any error whose code is -2.
                val isCritical =
                    error.source == ChatError.ErrorSource.Submit ||
                            error.source == ChatError.ErrorSource.History ||
                            error.source == ChatError.ErrorSource.HotTopics ||
                            error.code == -2

                if (!isCritical) error.message

                // Submit and History errors appear only while the chat room is visible; all other
                // sources always appear. For example, a Feedback error with the room hidden is
                // shown as dismissible, and a History error with the room hidden shows nothing.
                if (chatRoomVisible.value ||
                    error.source != ChatError.ErrorSource.Submit && error.source != ChatError.ErrorSource.History
                ) {
                    showErrorMessage(
                        message = "Belum berhasil memproses permintaan. Silakan coba beberapa saat lagi.",
                        type = MessageType.Error,
                        dismissible = !isCritical,
                        errorFrom = error.source
                    )
                }
            }
        }
    }

    /**
     * Same as onError with the History source, except that the row's loading flag is forced to
     * false.
     */
    fun onHistoryError(error: Throwable?, index: Int, isQuotaExceeded: Boolean = false) {
        if (error == null) return
        onError(error, index, ChatError.ErrorSource.History, loading = false, isQuotaExceeded = isQuotaExceeded)
    }

    /**
     * Like onError for Submit, except that loading is always set to false and the contents item
     * with id placeholderId is cleared through clearItemById, so a failed send does not leave its
     * placeholder behind.
     */
    private fun onSubmitError(error: Throwable?, index: Int, placeholderId: String, isQuotaExceeded: Boolean = false) {
        if (error != null) {
            Timber.d("onError::index: $index, from: ${ChatError.ErrorSource.Submit}")

            if (index >= 0 && index < chatItems.value.size) {
                runCatching {
                    chatItems.update { items ->
                        val newList = items.toMutableList()
                        val current = newList[index]
                        val updated = current.copy(
                            loading = false,
                            contents = current.contents.clearItemById(placeholderId),
                            error = AikoMapper.toErrorResult(error, 
                                index,
                                if (isQuotaExceeded) ChatError.ErrorSource.QuotaExceed else ChatError.ErrorSource.Submit
                            ),
                        )
                        if (updated.error?.source == ChatError.ErrorSource.QuotaExceed) {
                            setQuotaExceeded(true)
                        } else {
                            showError(updated.error)
                        }
                        newList[index] = updated
                        newList
                    }
                }
            }
        }
    }

    /**
     * Setting isAnimated to false on the finished response lets isIndexProcessing report the row
     * as idle, once no other response is animating and it is not loading. The row's current error
     * is passed on again to the quota flag or to showError.
     */
    fun onAnimationFinished(index: Int, itemId: String) {
        if (index >= 0 && index < chatItems.value.size) {
            runCatching {
                chatItems.update { items ->
                    val newList = items.toMutableList()
                    val current = newList[index]
                    val updated = current.copy(
                        contents = current.contents.map { item ->
                            if (item is ChatItem.ChatResponse && item.id == itemId) {
                                item.copy(isAnimated = false)
                            } else {
                                item
                            }
                        },
                    )
                    if (updated.error?.source == ChatError.ErrorSource.QuotaExceed) {
                        setQuotaExceeded(true)
                    } else {
                        showError(updated.error)
                    }
                    newList[index] = updated
                    newList
                }
            }
        }
    }

    /**
     * loading is left at null, so a pre-prompt failure keeps the row's loading value. showError
     * never displays PrePrompt errors.
     */
    fun onPrePromptError(error: Throwable?, index: Int, isQuotaExceeded: Boolean = false) {
        if (error == null) return
        onError(
            error = error,
            index = index,
            from = ChatError.ErrorSource.PrePrompt,
            isQuotaExceeded = isQuotaExceeded
        )
    }

    /**
     * The id is always the current id plus one; for example, id 4 gives 5. Any message on screen
     * is replaced.
     */
    fun showMessage(
        message: String,
        actionLabel: String,
        type: MessageType,
        dismissible: Boolean,
        errorFrom: ChatError.ErrorSource?
    ) {
        val nextId = messageState.value.id.inc()
        messageState.value = AikoMessage(
            id = nextId,
            message = message,
            actionLabel = actionLabel,
            dismissible = dismissible,
            type = type,
            errorFrom = errorFrom
        )
    }

    /**
     * Error messages get the retry label and every other type gets the acknowledge label.
     */
    fun showErrorMessage(
        message: String,
        type: MessageType,
        dismissible: Boolean = true,
        errorFrom: ChatError.ErrorSource? = null
    ) = showMessage(
        message = message,
        actionLabel = when (type) {
            MessageType.Error -> "Coba Lagi"
            else -> "Oke"
        },
        type = type,
        dismissible = dismissible,
        errorFrom = errorFrom
    )

    fun clearMessage() {
        messageState.value = AikoMessage.empty
    }

    fun clearInputText() {
        inputText.value = ""
    }

    /**
     * Reads the current value from the application-wide subscription manager. premiumStatusFlow is
     * for observing changes.
     */
    fun isPremiumUser(): Boolean {
        return getSession().isPremium()
    }

    /**
     * Returns the application-wide subscription manager that the tier, premium checks and
     * premiumStatusFlow all read.
     */
    fun getSession(): SubscriptionManager {
        return KompasApp.subscriptionManager
    }

    private fun getUserId(): String {
        return AppState.getUserId() ?: ""
    }

    private suspend fun storeHotTopics(apiTopics: List<AikoHotTopics>) {
        Timber.d("storeHotTopics::userId: ${getUserId()}, apiTopics: $apiTopics")
        // Visibility is set from the API list before the early returns, so it changes even when
        // nothing is stored.
        setHotTopicsVisible(apiTopics)

        if (getUserId().isEmpty()) return
        if (apiTopics.isEmpty()) return

        val saved = aikoHotTopicSessionDao.getSessionsByUser(getUserId())
        // If this user has no stored rows, the whole table is cleared first, including rows
        // written for other user ids.
        if (saved.isNullOrEmpty()) {
            aikoHotTopicSessionDao.clearSessions()
        }
        // Existing session ids, looked up by trimmed tag, are read after any clearing, so after a
        // user switch the lookup starts empty.
        val existing = aikoHotTopicSessionDao.getAllSessions()
            .associate { it.tag.trim() to it.sessionId }

        val now = System.currentTimeMillis()
        val entities = apiTopics.map { topic ->
            val tag = topic.tag.trim()
            // A non-blank session id from the API wins. Otherwise the stored one is kept: a topic
            // with tag " a " and a blank id, next to a stored row "a" with "s1", is saved with
            // "s1".
            val sessionId = topic.sessionId.ifBlank { existing[tag] ?: "" }
            Timber.d("storeHotTopics::tag: $tag, sessionId: $sessionId | existing: $existing")

            HotTopicSessionEntity(
                tag = tag,
                userId = getUserId(),
                title = topic.name.trim(),
                url = topic.url.trim(),
                thumbnailUrl = topic.thumbnailUrl.trim(),
                sessionId = sessionId,
                createdAt = now,
            )
        }
        // The insert changes observeSessions, which drives the hotTopics flow and the history
        // reload that follows.
        aikoHotTopicSessionDao.insertSessions(entities)
        Timber.d("storeHotTopics::entities: $entities")
    }

    fun setHotTopicsVisible(savedTopics: List<AikoHotTopics>) {
        // Visible as soon as any one topic has a non-empty session id; for an empty list it is
        // false.
        setChatRoomVisible(savedTopics.any { topic: AikoHotTopics -> topic.sessionId.isNotEmpty() })
    }

    /**
     * Returns early when the value is unchanged, so repeated calls from the update lambdas write
     * nothing.
     */
    private fun setQuotaExceeded(value: Boolean) {
        if (quotaExceeded.value == value) return

        quotaExceeded.value = value
    }

    /**
     * Each call starts a new collection in viewModelScope that is never cancelled here, so
     * onResult runs once for each Success or failure the flow emits. Loading and Empty are
     * ignored. Success adds the prompts to selectedPrompts. Every failure kind is recorded as a
     * PrePrompt error and onResult gets null.
     */
    private fun loadPrePromptQuestion(
        tag: String,
        index: Int,
        onResult: (AikoPromptQuestions?) -> Unit = { }
    ) {
        Timber.d("AikoChatViewModel::loadPrePromptQuestion: $index, tag: $tag")
        getAikoPrePromptQuestionsUseCase.observePrePromptQuestions(tag)
            .onEach { result ->
                when (result) {
                    is ApiResult.ApiLoading,
                    is ApiResult.ApiEmpty -> Unit
                    is ApiResult.ApiSuccess -> {
                        val prompts = result.value
                        selectedPrompts.update { it + prompts }
                        onResult(prompts)
                    }
                    is ApiResult.ApiFailed -> {
                        onPrePromptError(result.throwable, index)
                        onResult(null)
                    }
                    is ApiResult.ApiNetworkFailed -> {
                        onPrePromptError(result.throwable, index)
                        onResult(null)
                    }
                    is ApiResult.ApiUnknownError -> {
                        onPrePromptError(result.throwable, index)
                        onResult(null)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * lastQuery follows the input, but clearInputText leaves it alone, so a retry after clearing
     * the field still sends the earlier text.
     */
    fun setInputText(value: String) {
        inputText.value = value
        lastQuery = value
    }

    private suspend fun getSessionIdByTopic(topic: AikoHotTopics): String {
        return getSessionIdByTag(getTopicTag(topic))
    }

    /**
     * Trimmed to match the trimmed tags stored in the DAO rows.
     */
    fun getTopicTag(t: AikoHotTopics): String = t.tag.trim()

    fun isValidIndex(index: Int, topicsSize: Int): Boolean {
        // For example, index 3 with 3 topics is invalid, since only 0 to 2 exist; the warning is
        // logged before returning.
        val valid = index in 0 until topicsSize

        if (!valid) {
            Timber.w("AikoChatVM: index=$index out of bounds for topicsSize=$topicsSize")
        }
        return valid
    }

    /**
     * A missing row counts as idle. A row is busy while it is loading or while any of its
     * responses is still animating.
     */
    private fun isIndexProcessing(index: Int): Boolean {
        val chatData = getChatItemAt(index) ?: return false
        if (chatData.loading) return true
        return chatData.contents.any { item -> item is ChatItem.ChatResponse && item.isAnimated }
    }

    fun setChatRoomVisible(value: Boolean) {
        chatRoomVisible.value = value
    }

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    /**
     * Holds the last error passed on by updateChatAt through handleError.
     */
    private val chatErrorFlow = MutableStateFlow<ChatError?>(null)

    private val debugSessionIdFlow = MutableStateFlow<String?>(null)
    /**
     * Filled by onDebugPressed(tag) with the stored session id of that tag.
     */
    val debugSessionId: StateFlow<String?> = debugSessionIdFlow

    /**
     * A missing key reads as NONE. There is no distinctUntilChanged, so the flow emits again
     * whenever any message's entry changes.
     */
    fun feedbackFlow(sessionId: String): Flow<AikoFeedbackState> {
        return feedbackStates.map { map -> map[sessionId] ?: AikoFeedbackState.NONE }
    }

    fun handleError(error: ChatError?) {
        chatErrorFlow.value = error
    }

    // Replaces the chat at [index] and forwards its error, flagging an exceeded quota separately.
    private inline fun updateChatAt(index: Int, transform: (AikoChatData) -> AikoChatData) {
        if (index >= 0 && index < chatItems.value.size) {
            runCatching {
                chatItems.update { chats ->
                    chats.toMutableList().apply {
                        val updated = transform(get(index))
                        if (updated.error?.source == ChatError.ErrorSource.QuotaExceed) {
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

    /**
     * Starts its own coroutine. It reads the stored session id on the IO dispatcher and clears the
     * row's error. Without a session it loads pre-prompt questions and stops loading. With a
     * session it collects the history flow, where Loading marks the row, Success replaces it, and
     * failures set the row's error.
     */
    fun loadTopicHistory(topics: List<AikoHotTopics>, index: Int, userId: String, limit: Int?) {
        viewModelScope.launch {
            // Throws for an out-of-range index; loadHistory has already checked the bounds.
            val topic = topics[index]
            val sessionId = withContext(Dispatchers.IO) { findSessionId(topic) }
            updateChatAt(index) { it.copy(error = null) }
            Timber.d("Aiko.loadHistory idx=%d tag=%s session=%s", index, topic.tag, sessionId)

            if (sessionId.isBlank()) {
                loadPrePromptQuestions(topic.tag, index)
                updateChatAt(index) { it.copy(loading = false, error = null) }
                return@launch
            }

            getAikoHistoryUseCase(aikoUsername, aikoPassword, userId, sessionId, limit).collect { result ->
                when (result) {
                    is ApiLoading -> updateChatAt(index) { it.copy(loading = true, error = null) }

                    is ApiSuccess -> {
                        val data = result.value
                        // The whole row is replaced with the returned data, keeping the session id
                        // that was looked up. Responses are marked as not animating and not
                        // loading, so loaded history does not replay its animation or hold the
                        // busy guard.
                        val applyHistory = {
                            updateChatAt(index) { _ ->
                                data.copy(
                                    loading = false,
                                    sessionId = sessionId,
                                    contents = data.contents.map { item ->
                                        if (item is ChatItem.ChatResponse) {
                                            item.copy(isAnimated = false, isLoading = false)
                                        } else {
                                            item
                                        }
                                    },
                                    error = null
                                )
                            }
                        }
                        // Without history items the pre-prompt questions are loaded first
                        if (data.contents.isEmpty()) {
                            // With an empty history, the history is applied only after the
                            // pre-prompt request finishes, whether or not it succeeds; the
                            // questions themselves are not used here.
                            loadPrePromptQuestion(topic.tag, index) { applyHistory() }
                        } else {
                            // Non-empty history is applied at once, without asking for pre-prompt
                            // questions.
                            applyHistory()
                        }
                    }

                    is ApiEmpty -> Unit

                    is ApiFailed -> {
                        // The quota flag is read from the JSON error body of an HTTP failure. A
                        // non-HTTP throwable, an empty body or a parse failure all give null.
                        val error = (result.throwable as? HttpException)?.let { exception ->
                            runCatching {
                                val body = exception.readErrorBody()
                                if (body.isNullOrEmpty()) return@let null
                                Moshi.Builder().build().adapter(AikoErrorResponseDto::class.java).fromJson(body)
                            }.getOrNull()
                        }
                        // A missing or false flag clears the quota state, so only a body that
                        // reports an exceeded quota leaves it set.
                        setQuotaExceeded(error?.quotaInfo?.quotaExceeded == true)
                        // This is the Throwable overload, which records a History error on the row
                        // and stops loading through updateChatAt.
                        showError(result.throwable, index)
                    }

                    is ApiNetworkFailed -> showError(result.throwable, index)

                    is ApiUnknownError -> showError(result.throwable, index)
                }
            }
        }
    }

    /**
     * Unlike the index overload, this does not check the dev flag and writes the result to
     * debugSessionIdFlow instead of showing a toast.
     */
    fun onDebugPressed(tag: String) {
        viewModelScope.launch {
            val sessionId = withContext(Dispatchers.IO) { findSessionId(tag) }
            debugSessionIdFlow.value = sessionId
        }
    }

    /**
     * Only stores data.sessionId under the topic's trimmed tag; no request is sent.
     */
    fun send(topic: AikoHotTopics, data: AikoChatData) {
        viewModelScope.launch {
            saveSessionId(topic, data.sessionId)
        }
    }

    /**
     * Passes on only successful question sets; failures have already been recorded by
     * loadPrePromptQuestion.
     */
    private fun loadPrePromptQuestions(tag: String, index: Int, onLoaded: (AikoPromptQuestions) -> Unit = {}) {
        loadPrePromptQuestion(tag, index) { questions ->
            if (questions != null) onLoaded(questions)
        }
    }

    /**
     * A null throwable clears the row's error. By default loading is also turned off. The source
     * is always History.
     */
    private fun showError(throwable: Throwable?, index: Int, stopLoading: Boolean = true) {
        val failure = throwable?.let { AikoMapper.toErrorResult(it, index, ChatError.ErrorSource.History) }
        updateChatAt(index) {
            if (stopLoading) it.copy(loading = false, error = failure) else it.copy(error = failure)
        }
    }

    private suspend fun findSessionId(topic: AikoHotTopics): String {
        return findSessionId(topic.tag)
    }

    /**
     * Unlike getSessionIdByTag, this neither trims the tag nor skips a blank one; a missing row
     * gives an empty string.
     */
    private suspend fun findSessionId(tag: String): String {
        return aikoHotTopicSessionDao.getSessionByTag(tag)?.sessionId.orEmpty()
    }

    /**
     * isNew is true for retries. A retry marks the last response item as selected, or falls back
     * to a normal send when there is none; a normal send appends the messages from
     * buildInitialMessages. Then the converse call runs. On success, a non-blank session id is
     * saved by tag and the local item is replaced or removed; on failure onSubmitError clears that
     * item.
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
        // Set inside the update lambda to the last response's item id, when there is one.
        var responseId: String? = null
        // Holds the id of the local item that the answer will replace, not the server session,
        // which is existingItemId.
        var sessionId: String? = null
        // The stored session id for the topic. It is sent as the request's session id, so the
        // server continues that conversation.
        val existingItemId =
            withContext(Dispatchers.IO) {
                getSessionIdByTopic(module)
            }
        Logger.info("Aiko.send idx=%d tag=%s session(before)=%s", idx, tag, existingItemId)
        // clear error; if the error is QuotaExceed show the modal, else show message/toast
        updateChatAt(idx) { st ->
            val cleared = st.copy(error = null)
            val shouldModalYes = cleared.error?.source == ChatError.ErrorSource.QuotaExceed
            if (shouldModalYes) {
                setQuotaExceeded(true)
            } else {
                showError(cleared.error)
            }
            cleared
        }
        if (isNewState) {
            // set item LOADING
            updateChatAt(idx) { st ->
                val prevResponseId = st.lastResponse?.itemId
                responseId = prevResponseId
                val withLoading =
                    if (prevResponseId != null) {
                        st.copy(
                            loading = true,
                            contents = st.contents.selectItemById(prevResponseId),
                        )
                    } else {
                        // With no earlier response to reuse, the retry becomes a normal send, and
                        // the next branch appends new messages.
                        isNewState = false
                        st.copy(loading = true)
                    }
                val shouldModalYes = withLoading.error?.source == ChatError.ErrorSource.QuotaExceed
                if (shouldModalYes) {
                    setQuotaExceeded(true)
                } else {
                    showError(withLoading.error)
                }
                withLoading
            }
        }
        if (isNewState) {
            sessionId = responseId
        } else {
            // buildInitialMessages returns the messages to append and the id of the item that the
            // answer will later replace.
            val (messages, newSessionId) = buildInitialMessages(prompt)
            sessionId = newSessionId
            updateChatAt(idx) {
                val copy = it.copy(loading = true, contents = it.contents + messages, error = null)
                val shouldModalYes = copy.error?.source == ChatError.ErrorSource.QuotaExceed
                if (shouldModalYes) {
                    setQuotaExceeded(true)
                } else {
                    showError(copy.error)
                }
                copy
            }
        }
        val request =
            buildConverseRequest(
                query = prompt,
                tag = tag,
                sessionId = existingItemId,
                maxResults = resultCount,
                minSimilarityScore = similarity,
                userInfo =
                    AikoConverseRequest.UserInfo(
                        userId = getUserId(),
                        email = AppState.pageCheckConfig?.email.orEmpty(),
                        membershipPlan = getUserTier(),
                    ),
            )
        converseUseCase(aikoUsername, aikoPassword, request).collect { res ->
            when (res) {
                is ApiResult.ApiLoading -> {
                }
                is ApiResult.ApiSuccess -> {
                    val data = res.value
                    // A blank session id is not saved, and the row keeps its previous session id.
                    if (data.sessionId.isNotBlank()) {
                        withContext(Dispatchers.IO) {
                            saveSessionId(module, data.sessionId)
                        }
                    }
                    val first = data.firstResponse
                    updateChatAt(idx) { st ->
                        val quota = data.quotaInfo ?: st.quotaInfo
                        val sid = if (data.sessionId.isBlank()) st.sessionId else data.sessionId
                        val sent =
                            if (isNewState) {
                                val selected =
                                    if (first != null && sessionId != null) {
                                        // On a retry the reused item is replaced with the first
                                        // answer. When there is no answer or no item id, the item
                                        // is cleared instead.
                                        st.contents.replaceItemById(sessionId, first.copyWithFlag())
                                    } else {
                                        st.contents.clearItemById(sessionId)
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
                                        // On a normal send a missing answer removes the
                                        // placeholder completely; otherwise the answer takes its
                                        // place.
                                        if (first == null) {
                                            st.contents.removeItemById(sessionId)
                                        } else {
                                            st.contents.replaceItemById(sessionId, first.copyWithFlag())
                                        }
                                    }
                                val cur = AikoMapper.withFooter(selected)
                                // With exactly one response after the footer is added, the prompt
                                // counts as the chat's first exchange. This callback runs inside
                                // the update lambda.
                                if (cur.filterIsInstance<ChatItem.ChatResponse>().size == 1) {
                                    onFirstInteraction(prompt)
                                }
                                st.copy(loading = false, sessionId = sid, contents = cur, quotaInfo = quota, error = null)
                            }
                        val shouldModalYes = sent.error?.source == ChatError.ErrorSource.QuotaExceed
                        if (shouldModalYes) {
                            setQuotaExceeded(true)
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
                                httpException.readErrorBody()?.takeIf { it.isNotEmpty() }?.let { json ->
                                    Moshi.Builder().build().adapter(
                                        AikoErrorResponseDto::class.java,
                                    ).fromJson(json)
                                }
                            }.getOrNull()
                        }
                    // Only an HTTP error body that reports an exceeded quota sets this; everything
                    // else clears the flag on the next line.
                    val isQuota = err?.quotaInfo?.quotaExceeded == true
                    // decide modal from body quotaInfo
                    setQuotaExceeded(isQuota)
                    // sessionId.orEmpty() passes the placeholder id, so the optimistic item is
                    // cleared, and isQuota makes the row error QuotaExceed.
                    onSubmitError(exception, idx, sessionId.orEmpty(), isQuota)
                }

                is ApiResult.ApiNetworkFailed -> {
                    // internet
                    onSubmitError(res.throwable, idx, sessionId.orEmpty())
                }

                is ApiResult.ApiUnknownError -> {
                    onSubmitError(res.throwable, idx, sessionId.orEmpty())
                }
            }
        }
    }

    /**
     * Updates only the local feedback state and shows a thank-you message; no request is sent from
     * here.
     */
    internal fun onLike(
        id: String,
        isLiked: Boolean,
    ) {
        val type =
            if (isLiked) {
                FeedbackType.LIKE
            } else {
                FeedbackType.DISLIKE
            }
        // Maps the FeedbackType to the feedback state with the same enum name. AikoFeedbackState
        // has LIKE and DISLIKE, so valueOf finds both names.
        updateFeedbackState(id, AikoFeedbackState.valueOf(type.name))
        showErrorMessage("Terima kasih untuk tanggapan Anda.", MessageType.Success)
    }

    /** Clears the error of the selected topic's chat once its message has been shown. */
    fun clearError() {
        updateChatAt(selectedIndexFlow.value) { it.copy(error = null) }
    }

    /** A prompt may go out while the selected topic's chat is not busy loading or animating. */
    fun canSendPrompt(): Boolean = !isIndexProcessing(selectedIndexFlow.value)

    /** Tells the reader that the answer in progress has to finish first. */
    fun onSendPromptDenied() =
        showMessage("Proses sedang berlangsung.", "", MessageType.Error, true, ChatError.ErrorSource.Submit)
}
