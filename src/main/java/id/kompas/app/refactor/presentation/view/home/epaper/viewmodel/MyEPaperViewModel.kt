/*
 * Backs the e-paper screen: it holds the tab list and the selected index as Compose state, and for
 * each tab id it keeps one coroutine that reads that category's e-papers from local storage. Each
 * coroutine deletes the items that EPaperHelper.filterCachedItems picks out, maps the rest to
 * EpaperData and stores the latest list in a per-tab state map, which currentTabItems reads.
 * updateTabs replaces the tabs and restarts observation for all of them, and selectTab changes the
 * selection and restarts only that tab. The subscription check runs on its own and posts to
 * LiveData. Scroll requests pass straight to ScrollCommander.
 */
package id.kompas.app.refactor.presentation.view.home.epaper.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import app.state.AppConstants
import app.epaper3.Epaper2
import app.epaper5.EPaperHelper
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.epaper.usecase.LocalEpaperUseCase
import logging.Logger
import app.mapper.toEPaperData
import app.result.ApiResult
import app.result.State
import retrofit2.HttpException
import app.scroll.ScrollCommander
import app.subscription2.SubscriptionCheckUseCase
import app.subscription.model.SubscriptionCheckEntities
import usecase.GetUserInfoSubscriptionErrorUseCase

class MyEPaperViewModel(
    private val localEPaperUseCase: LocalEpaperUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    // quick: live data
    private var _result = MutableLiveData<ApiResult<SubscriptionCheckEntities?>>()
    /**
     * Only ApiSuccess is ever posted here, so a fallback after a failed request looks the same to
     * observers as a real response.
     */
    val result: LiveData<ApiResult<SubscriptionCheckEntities?>> = _result

    /**
     * Keeps the observing job per tab id, so the flow from local storage
     * can be cancelled before the tab is observed again.
     */
    private val jobsByTabId = mutableMapOf<String, Job>()

    // quick: state
    private val tabItemsCache =
        mutableStateMapOf<String, State<List<Epaper2.EpaperData>>>()

    /**
     * the EPaperConfigEntities
     */
    var tabs by mutableStateOf<List<EPaperConfigEntities>>(AppConstants.defaultEpaperConfigs)
        private set

    /**
     * Null when no tab sits at selectedIndex or the tab id is empty; for example, an empty tabs
     * list gives a null currentTab, then an empty id, then null.
     */
    val currentTabItems: State<List<Epaper2.EpaperData>>?
        get() {
            val tab = currentTab?.id.orEmpty()
            return if (tab.isEmpty()) null else getCachedTabItems(tab)
        }

    var selectedIndex by mutableIntStateOf(0)
        private set

    /**
     * getOrNull returns null instead of throwing when selectedIndex falls outside the current
     * tabs.
     */
    val currentTab: EPaperConfigEntities?
        get() = tabs.getOrNull(selectedIndex)

    // quick: events
    val listScroller = ScrollCommander()

    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                // When no token is stored, orEmpty turns it into an empty string, so the header
                // carries only the "Bearer " prefix.
                val token = "${getAccessTokenPrefUseCase().orEmpty()}"
                val bearer = "Bearer $token"
                val response = getSubscriptionCheckUsecase(bearer)
                _result.value = ApiResult.ApiSuccess(response)
            } catch (error: HttpException) {
                Logger.log("Error: $error")
                // Uses the stored user-info subscription error, or a default
                // SubscriptionCheckEntities when there is none.
                val fallback = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                _result.value = ApiResult.ApiSuccess(fallback)
            } catch (error: IOException) {
                Logger.log("Error: $error")
                val fallback = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                _result.value = ApiResult.ApiSuccess(fallback)
            }
        }
    }

    /**
     * Only deletes the row; the screen updates only if that tab's observing flow emits the new
     * list.
     */
    fun removeLocalEpaper(item: Epaper2.EpaperData) {
        viewModelScope.launch(Dispatchers.IO) {
            val id: String = item.ePaperId
            localEPaperUseCase.deleteEPaperById(id)
        }
    }

    fun scrollTo(
        index: Int,
        offsetPx: Int = 0,
        animate: Boolean = false
    ) {
        listScroller.emitScroll(index, offsetPx, animate)
    }

    fun selectTab(tab: EPaperConfigEntities) {
        // Looks for an equal instance first, then falls back to a matching id, so a tab copy with
        // the same id still selects; if neither matches, nothing changes.
        val index = tabs.indexOf(tab).takeIf { it >= 0 } ?: tabs.indexOfFirst { it.id == tab.id }
        if (index >= 0) {
            selectedIndex = index

            startObserveLocal(tab.id)
        }
    }

    fun updateTabs(tabs: List<EPaperConfigEntities>) {
        // An empty list is ignored, and the previous tabs and selection stay.
        if (tabs.isNotEmpty()) {
            this.tabs = tabs
            selectTab(tab = tabs.first())
            // Observes every tab, not just the selected one, so switching tabs finds data already
            // cached.
            tabs.forEach { startObserveLocal(it.id) }
        }
    }

    private fun startObserveLocal(tabId: String) {
        // Cancels the earlier job first, so only one collector per tab writes into tabItemsCache.
        jobsByTabId.remove(tabId)?.cancel()
        jobsByTabId.put(
            key = tabId,
            value = viewModelScope.launch {
                localEPaperUseCase.getEPapersByCategory(tabId)
                    .onEach { localList ->
                        val filter = EPaperHelper.filterCachedItems(tabId, localList);

                        // The deletion does not change this emission: onEach passes the full
                        // localList on to the mapping step.
                        if (filter.isEmpty().not()) {
                            withContext(Dispatchers.IO) {
                                localEPaperUseCase.deleteEPapers(filter)
                            }
                        }
                    }
                    .map { localList -> localList.map { it.toEPaperData() } }
                    // emit only when the list of ids changes
                    .distinctUntilChangedBy { list -> list.map { it.ePaperId } }
                    .distinctUntilChanged()
                    .collect {
                        // isLoading is always false here because the data comes straight from
                        // local storage.
                        val uiState = State(
                            isLoading = false,
                            data = it
                        )
                        tabItemsCache[tabId] = uiState
                    }
            }
        )
    }

    fun getCachedTabItems(tabId: String?): State<List<Epaper2.EpaperData>>? {
        // Null and empty ids both return null instead of looking up the map.
        return if (tabId.isNullOrEmpty()) {
            null
        } else {
            tabItemsCache[tabId]
        }
    }
}
