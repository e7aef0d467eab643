/*
 * Holds the state of an e-paper screen: the publication tabs (configs), a per-URL cache of fetched
 * e-paper results, the chosen date, and bookkeeping for downloads and locally stored copies.
 * Selecting a tab first checks the subscription, then stores the tab index and clears the date,
 * then fetches that tab's list or re-dates its cached list. Picking a date works the same way on
 * the selected tab. Network results are written into epaperCache, keyed by the tab's urlApi, and
 * the getters and findEpaperData read from that map. Download state comes from the selected id,
 * the progress map and the stored ids mirrored from local storage.
 */
package id.kompas.app.refactor.presentation.view.home.epaper.viewmodel

import android.os.Environment
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.epaper4.EpaperArticleEntities
import app.epaper4.EpaperArticleResult
import authtoken.GetAccessTokenPrefUseCase
import cache.toUiState
import app.datetime.DateUtils
import download.DownloadState
import app.epaper5.EPaperHelper
import app.epaper3.EPaperFindResult
import app.epaper3.Epaper2.EpaperData as EPaperData
import app.epaper3.EPaperResultV2
import app.epaper.usecase.GetEPaperUseCase
import app.epaper.usecase.GetEpaperListArticleUseCase
import app.epaper.usecase.LocalEpaperUseCase
import app.util3.ArticleCategoryHelper
import app.util3.StringHelper
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.epaper.log.LogXEpaper
import logging.Logger
import epaper2.EpaperTracker
import app.mapper.toEPaperDownload
import app.result.ApiResult
import app.result.State
import retrofit2.HttpException
import app.scroll.ScrollCommander
import app.state.AppConstants
import state.AppFlowHelper
import app.state.AppState
import state.RefreshHelper
import app.storage.entity.LocalEpaper
import app.subscription2.SubscriptionCheckUseCase
import app.subscription.model.SubscriptionCheckEntities
import usecase.GetUserInfoSubscriptionErrorUseCase
import app.util.isDevFlagOff

/**
 * Every public call reads or writes the same snapshot and LiveData state below, so the order of
 * calls matters. For example, selectTab must set the page index before resetDate, because
 * resetDate acts on whatever tab getSelectedConfig returns.
 */
class EPaperViewModel(
    private val getEPaperUseCase: GetEPaperUseCase,
    private val localEPaperUseCase: LocalEpaperUseCase,
    private val sendLogXEpaperUseCase: EpaperTracker,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getEpaperListArticleUseCase: GetEpaperListArticleUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Receives the response of sendLogX, or its HTTP or IO failure, and is exposed read-only as
     * epaperList.
     */
    private val mutableEpaperList = MutableLiveData<ApiResult<Any>>()
    val epaperList: LiveData<ApiResult<Any>> = mutableEpaperList

    /**
     * Receives the result of each subscription check. Failures are also published as ApiSuccess,
     * carrying a fallback entity.
     */
    private var mutableSubscriptionCheck = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionCheck: LiveData<ApiResult<SubscriptionCheckEntities>> = mutableSubscriptionCheck

    /**
     * Shared by getEpaperArticleList and onArticlesLoaded. Whichever of them writes last decides
     * what observers of getEpaperArticleFlow see.
     */
    private val mutableEpaperArticles = MutableLiveData<ApiResult<EpaperArticleEntities>>()

    /**
     * Has the same shape as mutableEpaperArticles but is written only by
     * getMissingEpaperArticlePage. This lets a request for a single page be observed apart from
     * the main article list.
     */
    private val mutableMissingArticles = MutableLiveData<ApiResult<EpaperArticleEntities>>()

    /**
     * Maps a tab's urlApi to the last UI state produced by getEPaperList. Lookups by tab or base
     * URL go through this map, so a URL that was never fetched gives null.
     */
    private val epaperCache = mutableStateMapOf<String, State<EPaperResultV2>>()
    /**
     * The tab list. It starts from the app defaults and is replaced by setConfigList or setTabs.
     * pageIndex is a position in this list.
     */
    private val epaperConfigs = mutableStateOf(AppConstants.defaultEpaperConfigs)
    /**
     * Index of the selected tab in epaperConfigs. getSelectedConfig uses getOrNull, so an index
     * past the end gives no selected tab instead of throwing.
     */
    private val pageIndex = mutableIntStateOf(0)
    /**
     * The millisecond time picked in onDateSelected. resetDate sets it back to 0.
     */
    private val refreshTimeMillis = mutableLongStateOf(0L)
    private val isRefreshing = mutableStateOf(false)
    /**
     * The e-paper id that getDownloadState always reports as Downloading. It is also the default
     * id for updateDownloadProgress.
     */
    private val selectedId = mutableStateOf("")
    /**
     * The formatted date from onDateSelected. Until it is changed, getEPaperList reads its current
     * value as the default start and end dates.
     */
    private val selectedDate = mutableStateOf("")

    /**
     * WhileSubscribed(5000) keeps the upstream active while it has a collector and for 5 seconds
     * after the last one stops. The init collector lives as long as viewModelScope.
     */
    private val epaperListFlow: StateFlow<List<LocalEpaper>> =
        localEPaperUseCase.allEPapers
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList()
            )
    private val downloadedIdsFlow: StateFlow<Set<String>> =
        localEPaperUseCase
            .storedIds
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptySet()
            )

    /**
     * Maps an e-paper id to download progress in percent. A key being present is what makes
     * getDownloadState report Downloading.
     */
    val downloadProgress = mutableStateMapOf<String, Int>()
    /**
     * Used as a set: only the keys matter, and every value is true.
     */
    private val downloadedIds = mutableStateMapOf<String, Boolean>()

    // simpan semua LocalEpaper di memori untuk lookup cepat
    private val localEpapers = mutableStateListOf<LocalEpaper>()

    private val scrollHelper: ScrollCommander = ScrollCommander()

    /**
     * Copies both flows into snapshot state so that Compose reads and the synchronous lookups
     * (getDownloadState, findLocalEpaper) can use plain maps and lists without suspending.
     */
    init {
        // subscribe sekali, lifecycle-aware
        viewModelScope.launch(dispatcher) {
            // Each emission clears the map and refills it, so ids removed from storage also
            // disappear here.
            downloadedIdsFlow.collect { ids ->
                // clear & repopulate map
                downloadedIds.clear()
                for (id in ids) {
                    downloadedIds[id] = true
                }
            }
        }
        viewModelScope.launch(dispatcher) {
            // Replaces the whole in-memory list with each emission, so the list always matches the
            // latest list from storage.
            epaperListFlow.collect { list ->
                localEpapers.clear()
                localEpapers.addAll(list)
            }
        }

    }

    /**
     * The checks run in order and the first match wins. An id equal to getSelectedId reports
     * Downloading even when it is already in downloadedIds. An id with no progress entry and no
     * stored copy reports None.
     */
    fun getDownloadState(item: EPaperData): DownloadState {
        val id = item.ePaperId

        return when {
            id == getSelectedId() -> DownloadState.Downloading
            downloadProgress.containsKey(id) -> DownloadState.Downloading
            downloadedIds.containsKey(id) -> DownloadState.Downloaded
            else -> DownloadState.None
        }
    }

    /**
     * The default dates are read from selectedDate when the call is made. So after resetDate both
     * dates are the empty value set there, and after onDateSelected both dates are the picked day.
     */
    fun getEPaperList(
        baseUrl: String,
        startDate: String = selectedDate.value,
        endDate: String = selectedDate.value,
        descending: Boolean? = null,
        ignoreIfCacheAvailable: Boolean = false,
        onResult: (EPaperResultV2?, Throwable?) -> Unit = { _, _ -> }
    ) {
        // With ignoreIfCacheAvailable, a non-empty filtered cached list makes the call return
        // before any network work. onResult then receives (null, null), which callers such as
        // selectTab treat as a valid result.
        if (ignoreIfCacheAvailable) {
            val cache = getCachedEpapers(baseUrl)
            if (isDevFlagOff()) Logger.log("getEPaperList::cache: $cache")
            if (cache.isNotEmpty()) {
                // data dari cache maka hentikan lbih awal perintah
                // dengan memberi sinyal ke parent bahwa data ada di cache
                onResult(null, null)
                return
            }
        }

        // Resolved before launching, so the config id used for the request and for logging belongs
        // to the tab list as it was at call time.
        val config = findConfigById(baseUrl)
        viewModelScope.launch(dispatcher) {
            val token = StringHelper.bearerToken(getAccessTokenPrefUseCase.invoke())
            // null means no sort parameter is sent. For example, descending = true sends "desc".
            val sort = when (descending) {
                true -> "desc"
                false -> "asc"
                else -> null
            }
            val configId = config?.id.orEmpty()
            // Passes the fetch flow to AppFlowHelper.throttle with a 300 ms delay. The catch step
            // only switches the refreshing flag off on the main thread.
            AppFlowHelper.throttle(
                flow = getEPaperUseCase.fetchEPaper(
                    bearer = token,
                    baseUrl = baseUrl,
                    categoryName = configId,
                    sort = sort,
                    startDate = startDate,
                    endDate = endDate,
                ),
                delayMs = 300L
            ).catch { err ->
                withContext(Dispatchers.Main) {
                    applyRefreshing(false)
                }
            }.collect { state ->
                if (state is ApiResult.ApiSuccess) EPaperHelper.logResult(config?.id, state.value)
                // The cache write and the callback run on Main because epaperCache is snapshot
                // state read by the UI. Every emitted state, including loading, overwrites the
                // entry for this baseUrl.
                withContext(Dispatchers.Main) {
                    epaperCache[baseUrl] = toUiState(state)

                    // Loading states do not call onResult. Only success, with the result value, or
                    // a non-loading failure, with a generic exception, reach the caller.
                    if (state is ApiResult.ApiSuccess) {
                        onResult(state.value, null)
                    } else if (state !is ApiResult.ApiLoading) {
                        onResult(null, Exception("Proses gagal"))
                    }
                }
                AppFlowHelper.handleResult(state, "getEPaperList")
            }
        }
    }

    /**
     * Uses the same bearer token source as getEPaperList. The config id is passed as the
     * subscription check's source.
     */
    fun getEPaperSubscriptionCheck(configId: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                val token = StringHelper.bearerToken(getAccessTokenPrefUseCase.invoke())
                val response = getSubscriptionCheckUsecase(token, source = configId)
                // Results are cached in AppState only for a non-blank config id. A null or blank
                // id still publishes the response.
                if (!configId.isNullOrBlank()) {
                    // cache user penelusuran
                    AppState.addSubscription(configId, response)
                }
                Logger.log("getEPaperSubscriptionCheck::Success: $configId | $response")
                mutableSubscriptionCheck.value = ApiResult.ApiSuccess(response)
            } catch (e: Exception) {
                Logger.log("getEPaperSubscriptionCheck::Error: $e")
                // Any exception, whether from the token, the request or the caching, falls back to
                // the stored subscription error entity, or to a default SubscriptionCheckEntities.
                // Observers therefore always get ApiSuccess.
                val error = getUserInfoSubscriptionErrorUseCase()
                mutableSubscriptionCheck.value = ApiResult.ApiSuccess(error ?: SubscriptionCheckEntities())
            }
        }
    }

    /**
     * Posts loading, then either the fetched page or a failure, to mutableEpaperArticles. The
     * category argument of the use case is always null here.
     */
    fun getEpaperArticleList(bearer: String, date: String, page: String) {
        viewModelScope.launch(dispatcher) {
            try {
                mutableEpaperArticles.value = ApiResult.ApiLoading(true)
                val response: EpaperArticleEntities = getEpaperListArticleUseCase(
                    bearer,
                    page,
                    date,
                    null,
                )
                mutableEpaperArticles.value = ApiResult.ApiSuccess(response)
            } catch (throwable: HttpException) {
                mutableEpaperArticles.value = ApiResult.ApiFailed(
                    code = throwable.code(),
                    message = "[HTTP] error ${throwable.message} please retry",
                    throwable = throwable
                )
                // kotlinx coroutines treat CancellationException as normal cancellation.
                // Rethrowing it ends this coroutine after the failure has been published, and the
                // scope does not report it as an uncaught error.
                throw CancellationException()
            } catch (throwable: IOException) {
                mutableEpaperArticles.value = ApiResult.ApiNetworkFailed(
                    message = "[IO] error ${throwable.message} please retry",
                    throwable = throwable
                )
            }
        }
    }

    private fun applyRefreshing(value: Boolean) {
        setRefreshing(value)
    }

    fun removeDownloadProgress(id: String) {
        downloadProgress.remove(id)
    }

    /**
     * Matches on urlApi and returns the first match. It returns null when the URL is not in the
     * current tab list, and getEPaperList then sends an empty category.
     */
    fun findConfigById(baseUrl: String) = epaperConfigs.value.firstOrNull {
        it.urlApi == baseUrl
    }

    /**
     * Returns the filtered list from the cached result. A null or empty URL, a URL with no cache,
     * or a cache without data all give an empty list, which is what the ignoreIfCacheAvailable
     * check in getEPaperList tests.
     */
    fun getCachedEpapers(baseUrl: String?): List<EPaperData> {
        return if (!baseUrl.isNullOrEmpty()) {
            getEpaperInfo(baseUrl)?.filteredList ?: emptyList()
        } else emptyList()
    }

    fun getSelectedConfig() = getConfigList().getOrNull(getPageIndex())
    /**
     * Combines pageIndex, the tab list and the cache. It returns null when no tab is selected or
     * the tab has no urlApi.
     */
    fun getSelectedEpaperData(): State<EPaperResultV2>? {
        val baseUrl = getSelectedConfig()?.urlApi
        return if (baseUrl.isNullOrEmpty() == false) {
            getEpaperData(baseUrl)
        } else null
    }

    fun getEpaperData(baseUrl: String?): State<EPaperResultV2>? {
        // apply returns the cached state unchanged. Debug logging runs only when the dev flag is
        // off and data is present.
        return if (baseUrl.isNullOrEmpty()) null else epaperCache[baseUrl]?.apply {
            if (isDevFlagOff() && data != null) Logger.log(
                "itemsOf::baseUrl: $baseUrl, latestEpaper: ${data?.latestEpaper?.edition}" +
                        ", earliestEpaper: ${data?.earliestEpaper?.edition}" +
                        ", rangeDaysByEdition: ${data?.rangeDaysByEdition}" +
                        ", rangeDaysFromEarliestToToday: ${data?.rangeDaysFromEarliestToToday}" +
                        ", startDate: ${data?.startDate}" +
                        ", endDate: ${data?.endDate}" +
                        ""
            )
        }
    }

    fun getEpaperInfo(baseUrl: String?): EPaperResultV2? {
        return if (baseUrl.isNullOrEmpty()) null else  getEpaperData(baseUrl)?.data
    }

    /**
     * Timbang ulang [ePaperList] pada tab yang dipilih saat ini
     */
    fun refreshSelectedCache() {
        // The cached list is missing or empty: fetch it using the current selected date. Otherwise
        // the cached data is copied with startDate and endDate set to the selected date, and the
        // list is not fetched again.
        val epapers = getSelectedConfig()
        if (epapers != null) {
            val cached = epaperCache[epapers.urlApi]
            val datas = cached?.data?.ePaperList
            if (cached == null || datas.isNullOrEmpty()) {
                // belum ada cache, bearrti kita ambil dulu data dari network
                getEPaperList(epapers.urlApi)
            } else {
                // atur ulang daftar ePaper
                RefreshHelper.updateEpapers(epaperCache, epapers.urlApi) {
                    it.copy(
                        data = cached.data?.copy(
                            startDate = getSelectedDate(),
                            endDate = getSelectedDate()
                        )
                    )
                }
            }
        }
    }

    /**
     * Forwards to ScrollCommander.emitScroll. Observers get the scroll request through
     * getScrollHelper.
     */
    fun scrollToPage(
        index: Int,
        pageOffset: Int = 0,
        animate: Boolean = false,
        isEmphasize: Boolean = false
    ) = scrollHelper.emitScroll(index, pageOffset, animate, isEmphasize)

    /**
     * Runs on IO. If the file exists, the item is mapped with the file path and the current time
     * as its date, inserted into storage, and the mapped record is passed to onResult on Main. If
     * the file is missing, onResult receives null.
     */
    fun insertLocalEpaper(
        item: EPaperData,
        file: File,
        onResult: (LocalEpaper?) -> Unit = {}
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            suspend fun onUiResult(result: LocalEpaper?) {
                withContext(Dispatchers.Main) {
                    onResult(result)
                }
            }
            if (file.exists()) {
                val epaperDownload = item.toEPaperDownload(
                    path = file.path,
                    date = System.currentTimeMillis()
                )
                // [INFO]: next step is storing local data to the database
                localEPaperUseCase.insertEPaper(epaperDownload)
                onUiResult(epaperDownload)
            } else {
                onUiResult(null)
            }
        }
    }

    /**
     * indexOf uses equality, so the tab must equal an entry in the current config list. On success
     * the order is: subscription check, page index, resetDate (which acts on the new tab), then
     * the list fetch.
     */
    fun selectTab(
        tab: EPaperConfigEntities,
        ignoreIfCacheAvailable: Boolean = true,
        onTabListener: ((isValid: Boolean, throwable: Throwable?) -> Unit)? = null
    ): Boolean {
        val index = getConfigList().indexOf(tab)
        if (index >= 0) {
            // cek lebih dulu apakah user penelusuran masa aktif atau tidak
            getEPaperSubscriptionCheck(tab.id)
            setPageIndex(index)
            resetDate()
            // By default this reuses a non-empty cache. The listener always gets isValid = true
            // here, with the error only when the fetch reported a failure.
            getEPaperList(
                baseUrl = tab.urlApi,
                ignoreIfCacheAvailable = ignoreIfCacheAvailable
            ) { data, error ->
                if (error != null) {
                    onTabListener?.invoke(true, error)
                }
                else onTabListener?.invoke(true, null)
            }
            return true
        } else {
            // A tab not found in the list never changes any state. The caller gets false from both
            // the listener and the return value.
            onTabListener?.invoke(false, Exception("Invalid tab"))
            return false
        }
    }

    /**
     * Posts the log model through the tracker and publishes the response, or its failure, on
     * epaperList. The HTTP branch ends the same way as in getEpaperArticleList.
     */
    fun sendLogX(bearer: String, model: LogXEpaper) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = sendLogXEpaperUseCase.postEpaper(bearer, model)
                mutableEpaperList.value = response
            } catch (throwable: HttpException) {
                mutableEpaperList.value = ApiResult.ApiFailed(
                    code = throwable.code(),
                    message = "[HTTP] error ${throwable.message} please retry",
                    throwable = throwable
                )
                throw CancellationException()
            } catch (throwable: IOException) {
                mutableEpaperList.value = ApiResult.ApiNetworkFailed(
                    message = "[IO] error ${throwable.message} please retry",
                    throwable = throwable
                )
            }
        }
    }

    /**
     * The progress is clamped before it is stored. For example, 150 is stored as 100 and -5 as 0.
     * The id defaults to the selected id at call time.
     */
    fun updateDownloadProgress(progress: Int, id: String = getSelectedId()) {
        progress.coerceIn(0, 100).takeIf { it >= 0 } ?.let {
            downloadProgress[id] = it
        } ?: run {
            removeDownloadProgress(id)
        }
    }


    /**
     * Linear search of the in-memory copy from storage, matched on ePaperId. A null item or an
     * item that was never stored gives null.
     */
    fun findLocalEpaper(item: EPaperData?): LocalEpaper? {
        if (item == null) return null
        return localEpapers.firstOrNull {
            it.id == item.ePaperId
        }
    }

    /**
     * Calls the LocalEpaper overload when a stored copy exists. Otherwise onDeleted runs right
     * away, so the callback fires either way.
     */
    fun onRemoveLocal(item: EPaperData, onDeleted: suspend () -> Unit) {
        viewModelScope.launch (dispatcher){
            findLocalEpaper(item)?.run {
                onRemoveLocal(this, onDeleted)
            } ?: run {
                onDeleted()
            }
        }
    }

    /**
     * The storage row is deleted before the file. The file path is resolved under the external
     * storage directory, and any error from deleting the file is ignored, so onDeleted is always
     * called once the row delete returns.
     */
    fun onRemoveLocal(localEpaper: LocalEpaper, onDeleted: suspend ()-> Unit) {
        viewModelScope.launch(dispatcher) {
            // Remove local file data
            localEPaperUseCase.deleteEPaperById(localEpaper.id)
            // Remove local file based on issued [localEpaper.path]
            try {
                File(Environment.getExternalStorageDirectory(), localEpaper.path)
                    .delete()
            } catch (t: Throwable) {
                // Ignore the error
            }
            // next step callback
            onDeleted()
        }
    }

    /**
     * With isLatestEPaper, the first entry with the same publication matches, whatever its
     * edition. Otherwise both edition and publication must match. A missing list or no match gives
     * index -1 with null data and a null local copy.
     */
    fun findEpaperData(
        baseUrl: String,
        publication: String,
        edition: String,
        isLatestEPaper: Boolean = false
    ): EPaperFindResult {
        val epapers = (epaperCache[baseUrl])?.data?.ePaperList
        val index = epapers?.indexOfFirst {
            if (isLatestEPaper) {
                it.publication == publication
            } else {
                it.edition == edition && it.publication == publication
            }
        } ?: -1
        val data = epapers?.getOrNull(index)
        if (isDevFlagOff()) {
            Logger.log("findEpaperData::baseUrl: $baseUrl")
            Logger.log("findEpaperData::publication: $publication")
            Logger.log("findEpaperData::edition: $edition")
            Logger.log("findEpaperData::items: $epapers")
            Logger.log("findEpaperData::index: $index")
        }

        return EPaperFindResult(
            localEPaper = findLocalEpaper(data),
            ePaperData = data,
            index = index
        )
    }

    /**
     * Returns 0 for ids with no progress entry, so "not downloading" and "0 percent" look the same
     * to callers.
     */
    fun getDownloadProgress(item: EPaperData): Int {
        val progress = downloadProgress[item.ePaperId] ?: 0
        return progress
    }


    /**
     * Has the same flow as getEpaperArticleList but writes to mutableMissingArticles, so fetching
     * one missing page does not overwrite the main article state.
     */
    fun getMissingEpaperArticlePage(bearer: String, date: String, page: String) {
        viewModelScope.launch(dispatcher) {
            try {
                mutableMissingArticles.value = ApiResult.ApiLoading(true)
                val response: EpaperArticleEntities = getEpaperListArticleUseCase(
                    bearer,
                    page,
                    date,
                    null,
                )
                mutableMissingArticles.value = ApiResult.ApiSuccess(response)
            } catch (throwable: HttpException) {
                mutableMissingArticles.value = ApiResult.ApiFailed(
                    code = throwable.code(),
                    message = "[HTTP] error ${throwable.message} please retry",
                    throwable = throwable
                )
                throw CancellationException()
            } catch (throwable: IOException) {
                mutableMissingArticles.value = ApiResult.ApiNetworkFailed(
                    message = "[IO] error ${throwable.message} please retry",
                    throwable = throwable
                )
            }
        }
    }

    fun getSelectedDate(): String = selectedDate.value

    fun getRefreshTimeMillis(): Long = refreshTimeMillis.longValue

    fun getPageIndex(): Int = pageIndex.intValue

    fun getConfigList(): List<EPaperConfigEntities> = epaperConfigs.value

    fun getSelectedId(): String = selectedId.value

    fun getMissingArticleState(): LiveData<ApiResult<EpaperArticleEntities>> = this.mutableMissingArticles
    fun getEpaperArticleFlow(): LiveData<ApiResult<EpaperArticleEntities>> {
        return this.mutableEpaperArticles
    }

    fun getScrollHelper(): ScrollCommander = this.scrollHelper
    fun getEpaperConfig(id: String) = EPaperHelper.findTabById(id, getConfigList())
    fun isRefreshing(): Boolean = this.isRefreshing.value
    /**
     * Replaces the tabs without touching pageIndex, so the same index may now point to a different
     * tab or to none.
     */
    fun setConfigList(list: List<EPaperConfigEntities>) {
        this.epaperConfigs.value = list
    }

    /**
     * Clears all progress entries and the selected id, so getDownloadState reports only Downloaded
     * or None afterwards.
     */
    fun clearDownloads() {
        downloadProgress.clear()
        setSelectedId("")
    }

    private fun setPageIndex(index: Int) {
        pageIndex.intValue = index
    }

    fun setSelectedDate(query: String) {
        selectedDate.value = query
    }

    /**
     * Clears the time and the date, then re-dates or refetches the selected tab. This runs inside
     * selectTab after the page index has changed.
     */
    fun resetDate() {
        this.setRefreshTimeMillis(0L)
        this.setSelectedDate("")
        refreshSelectedCache()
    }

    fun setRefreshTimeMillis(time: Long) {
        refreshTimeMillis.longValue = time
    }

    fun setRefreshing(value: Boolean) {
        this.isRefreshing.value = value
    }

    fun setSelectedId(query: String) {
        selectedId.value = query
    }

    /**
     * An empty list is ignored. The first tab is selected only while pageIndex is 0, and it is
     * selected with ignoreIfCacheAvailable = false, which always fetches from the network.
     */
    fun setTabs(tabs: List<EPaperConfigEntities>) {
        if (tabs.isNotEmpty()) {
            setConfigList(tabs)
            if (tabs.isNotEmpty() && getPageIndex() == 0) {
                this.selectTab(tabs.first(), ignoreIfCacheAvailable = false)
            }
        }
    }

    /**
     * Runs on Main. An out-of-range page index is reset to 0 first. The refreshing flag is set to
     * the argument, and the selected tab is then fetched, ignoring the cache.
     */
    fun onRefresh(windowSizeClass: Boolean = false) {
        viewModelScope.launch(Dispatchers.Main) {
            if (getSelectedConfig() == null) setPageIndex(0)
            getSelectedConfig()?.let {
                applyRefreshing(windowSizeClass)
                getEPaperList(it.urlApi, ignoreIfCacheAvailable = false)
            }
        }
    }

    /**
     * Stores the raw millis, formats them with the slash date format, then stores that string and
     * re-dates or refetches the selected tab. A later getEPaperList call with default dates uses
     * this day.
     */
    fun onDateSelected(dateTimeInMillis: Long) {
        setRefreshTimeMillis(dateTimeInMillis)
        DateUtils.getSlashDateFormat().format(dateTimeInMillis).run {
            // refresh cache
            setSelectedDate(this)
            refreshSelectedCache()
        }
    }

    /**
     * Wraps pages that are already loaded in a success result with code 200. The map is copied, so
     * later changes to the caller's map do not reach observers.
     */
    fun onArticlesLoaded(data: HashMap<Int, List<EpaperArticleResult>>) {
        mutableEpaperArticles.value = ApiResult.ApiSuccess(
            EpaperArticleEntities(
                code = 200,
                message = null,
                result = HashMap(data)
            )
        )
    }
}
