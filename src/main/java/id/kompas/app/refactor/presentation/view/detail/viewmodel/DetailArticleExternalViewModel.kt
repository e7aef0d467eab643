/*
 * Loads an external article behind a subscription check and exposes the outcome to the UI.
 * loadWithSubscription waits the given delay, marks content as loading, then runs the subscription
 * check on the IO dispatcher. It publishes the check result through articleLiveData before
 * collecting the article flow. Each article result is mapped into contentStateFlow. The last
 * successful DTO is kept in article so buildShareContent can read it. Compose-state flags hold
 * access and loading values for the screen.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import content.ContentSourceTypes
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.mapper.DetailArticleState
import app.subscription.model.SubscriptionCheckEntities
import app.result.ApiResult
import app.result.State
import c60.ShareContent
import app.state.AppState
import app.subscription2.SubscriptionCheckUseCase
import app.detail.usecase.GetExternalDetailArticleUseCase
import app.util3.StringHelper

class DetailArticleExternalViewModel(
    private val getExternalContent: GetExternalDetailArticleUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUseCase: SubscriptionCheckUseCase
) : ViewModel() {

    /**
     * Assigned only on an ApiSuccess emission, so it stays null until the first article loads and
     * keeps the last loaded DTO afterwards.
     */
    var article: ExternalArticleDTO? = null
        private set

    private val mutableArticleLiveData = MutableLiveData<SubscriptionCheckEntities>()
    val articleLiveData: LiveData<SubscriptionCheckEntities> = mutableArticleLiveData

    /**
     * Each article result replaces this value, while setRefreshing changes only the
     * pull-to-refresh flag on the current value.
     */
    private val contentState =
        MutableStateFlow(State<DetailArticleState>())
    val contentStateFlow: StateFlow<State<DetailArticleState>> = contentState

    /**
     * Starts as true, so isContentEmpty can report an empty state before any caller sets access
     * explicitly.
     */
    private val accessGranted = mutableStateOf(true)
    private val subscriptionChecked = mutableStateOf(false)
    private val loading = mutableStateOf(true)

    fun getAccessGranted() = accessGranted.value

    fun setAccessGranted(value: Boolean) {
        accessGranted.value = value
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setRefreshing(isRefreshing: Boolean) {
        contentState.value = contentState.value.copy(isUserPullRefreshing = isRefreshing)
    }

    /**
     * All three conditions must hold. With access denied this returns false even if an error is
     * stored, and with items present it returns false even when an error exists.
     */
    fun isContentEmpty(): Boolean =
        getAccessGranted() &&
                contentState.value.error != null &&
                contentState.value.data?.items.isNullOrEmpty()

    /**
     * Returns null when the permalink is null or empty; otherwise a missing title or thumbnail
     * becomes an empty string.
     */
    fun buildShareContent(): ShareContent? = article?.permalink?.takeIf { it.isNotEmpty() }?.let {
        ShareContent.fromSection(
            url = article?.permalink.orEmpty(),
            title = article?.title.orEmpty(),
            imageUrl = article?.getThumbnailUrl().orEmpty()
        )
    }

    fun loadWithSubscription(
        source: ContentSourceTypes.ArticleSource,
        slugOrName: String,
        delay: Long
    ) {
        viewModelScope.launch {
            // Calls the coroutine delay with the parameter value, so a value of zero starts
            // loading at once.
            delay(delay)
            contentState.value = contentState.value.withLoading(true)

            // runCatching turns an exception from the token read or the check into a failed Result
            // that is handled below.
            val subscriptionDeferred = async(Dispatchers.IO) {
                runCatching {
                    val accessToken = getAccessTokenPrefUseCase()
                    val bearerToken = StringHelper.bearerToken(accessToken)
                    getSubscriptionCheckUseCase(bearerToken, source = source.value).also {
                        // The result is cached in AppState only under a non-blank source key.
                        if (source.value.isNotBlank()) {
                            AppState.instance.addSubscription(source.value, it)
                        }
                    }
                }
            }

            // Awaiting here means the article request starts only after the subscription check has
            // finished.
            val subscriptionResult = subscriptionDeferred.await()
            if (subscriptionResult.isFailure) {
                // A failed check publishes a no-access entity and stops loading the article
                val throwable = subscriptionResult.exceptionOrNull()
                    ?: Exception("Subscription check failed")
                setLoading(true)
                mutableArticleLiveData.value = SubscriptionCheckEntities(isAccess = false)
                contentState.value = State.fromException(
                    ApiResult.ApiUnknownError(throwable)
                )
                return@launch
            }

            // A successful check can still yield null; in that case hasAccess is false and the
            // LiveData receives a fallback entity with no access.
            val subscription = subscriptionResult.getOrNull()
            val hasAccess = subscription?.isAccess == true
            // The loading flag stays true whenever the user lacks access, and is cleared only when
            // access is confirmed.
            setLoading(!hasAccess)
            mutableArticleLiveData.value = subscription
                ?: SubscriptionCheckEntities(isAccess = false)

            // collectLatest cancels handling of an earlier emission once a newer one arrives.
            getExternalContent(source, slugOrName)
                .collectLatest { result ->
                    when (result) {
                        is ApiResult.ApiLoading -> {
                            contentState.value = contentState.value.withLoading(true)
                        }

                        is ApiResult.ApiSuccess -> {
                            // The DTO is stored before the state is published, so share content is
                            // available by the time observers react to the new data.
                            article = result.value.dto
                            contentState.value = contentState.value.withData(
                                DetailArticleState(
                                    subscription = subscription!!,
                                    items = result.value.items
                                )
                            )
                        }

                        is ApiResult.ApiEmpty -> {
                            // Without access, an empty response is reported as a 403 failure
                            // instead of an HTTP error. With access, it goes through
                            // fromHttpError.
                            if (!hasAccess) {
                                val error = IllegalStateException("Access denied")
                                contentState.value = State.fromApiError(
                                    ApiResult.ApiFailed(
                                        code = 403,
                                        message = "Access denied by subscription check",
                                        throwable = error
                                    )
                                )
                            } else {
                                contentState.value = State.fromHttpError(result)
                            }
                        }

                        is ApiResult.ApiFailed -> {
                            // Failed, network-failed and unknown results each replace the whole
                            // state through their matching State factory.
                            contentState.value = State.fromApiError(result)
                        }

                        is ApiResult.ApiNetworkFailed -> {
                            contentState.value = State.fromNetworkError(result)
                        }

                        is ApiResult.ApiUnknownError -> {
                            contentState.value = State.fromException(result)
                        }
                    }
                }
        }
    }
}
