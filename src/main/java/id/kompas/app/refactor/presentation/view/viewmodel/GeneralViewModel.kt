/*
 * Holds the app-wide data that screens observe: device orientations and general data in LiveData,
 * the deeplink config and side navigation menu in StateFlows, and sidenav refresh progress in a
 * SharedFlow. Creating the ViewModel starts work at once. The init block clears the repository
 * cache, starts collecting the deeplink and sidenav streams into their StateFlows, then asks both
 * sources to refresh, so refreshed values reach collectors that are already running. Other loads
 * run only when a screen calls them, each in its own coroutine in viewModelScope, which is
 * cancelled when the ViewModel is cleared.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.GeneralDataService
import app.result.ApiResult
import app.state.AppState
import deeplink.DeeplinkObserver
import deeplink.DeeplinkRefresher
import id.kompas.app.refactor.data.remote.dto.general.GeneralDataDTO
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import id.kompas.app.service.model.device.DeviceOrientation
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import sidenav2.ClearSessionUseCase
import sidenav2.GetSidenavMenuUseCase

/**
 * Only getGeneralData uses dispatcher; every other coroutine here runs on viewModelScope's default
 * dispatcher.
 */
class GeneralViewModel(
    private val repository: GeneralDataService,
    private val getDeeplinkManagerUseCase: DeeplinkObserver,
    private val refreshDeeplinkConfigUseCase: DeeplinkRefresher,
    private val getSidenavMenuUseCase: GetSidenavMenuUseCase,
    private val refreshSidenavMenuUseCase: ClearSessionUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _deviceOrientations: MutableLiveData<List<DeviceOrientation>> = MutableLiveData()
    val deviceOrientationsLiveData: LiveData<List<DeviceOrientation>>
        get() = _deviceOrientations
    private val _generalData: MutableLiveData<ApiResult<GeneralDataDTO>> =
        MutableLiveData()

    val generalDataLiveData: LiveData<ApiResult<GeneralDataDTO>>
        get() = _generalData

    private val _subscriptionIds: MutableLiveData<Set<String>> = MutableLiveData()

    /**
     * This stays null until the observed stream emits its first value, so collectors must handle a
     * missing config.
     */
    private val _deeplinkManager = MutableStateFlow<DeeplinkManagerEntities?>(null)
    val deeplinkManager: StateFlow<DeeplinkManagerEntities?> = _deeplinkManager.asStateFlow()
    private val _sidenavMenu = MutableStateFlow<SidenavMenuEntities?>(null)
    val sidenavMenu: StateFlow<SidenavMenuEntities?> = _sidenavMenu.asStateFlow()

    /**
     * This flow has no replay, so a collector only sees progress emitted after it subscribes.
     * Values emitted from init before any screen collects can be missed.
     */
    private val _refreshState = MutableSharedFlow<ApiResult<*>>()
    val refreshState: SharedFlow<ApiResult<*>> = _refreshState.asSharedFlow()

    fun getDeviceOrientations() {
        viewModelScope.launch {
            val fetch = repository.getDeviceOrientations()

            // Unlike the cached variant below, this also stores the fetched list in the shared
            // AppState before publishing it to the LiveData.
            AppState.instance.setOrientations(fetch)
            _deviceOrientations.value = fetch
        }
    }

    // Uses the cached orientations and falls back to a network fetch when there are none.
    fun getDeviceOrientationsCache() {
        viewModelScope.launch {
            val fetch = repository.loadDeviceOrientations() ?: repository.getDeviceOrientations()
            _deviceOrientations.value = fetch
        }
    }

    fun getGeneralData() {
        viewModelScope.launch(dispatcher) {
            try {
                // Any exception from getGeneralData becomes ApiUnknownError, so observers receive
                // a result on failure as well as on success.
                _generalData.value = ApiResult.ApiSuccess(repository.getGeneralData())
            } catch (e: Exception) {
                _generalData.value = ApiResult.ApiUnknownError(e)
            }
        }
    }

    /**
     * The init block runs after the property initializers above it, which the launched coroutines
     * write to. Each observer is launched before its matching refresh.
     */
    init {
        loadSubscriptionCache()
        observeDeeplinkConfig()
        refreshConfig()
        observeSidenavMenu()
        refreshSidenavMenu()
    }

    fun loadSubscriptionCache() {
        viewModelScope.launch {
            repository.clearCache()
        }
    }

    fun observeDeeplinkConfig() {
        viewModelScope.launch {
            // collect suspends for as long as the stream lasts, so this coroutine lives until
            // viewModelScope is cancelled. Each new config replaces the previous value.
            getDeeplinkManagerUseCase.observeDeeplinks()
                .collect { config ->
                    _deeplinkManager.value = config
                }
        }
    }
    fun observeSidenavMenu() {
        viewModelScope.launch {
            getSidenavMenuUseCase.invoke()
                .collect { config ->
                    _sidenavMenu.value = config
                }
        }
    }
    fun refreshConfig() {
        viewModelScope.launch {
            try {
                // Failures are only logged, and deeplinkManager keeps whatever value it last held.
                refreshDeeplinkConfigUseCase.refresh()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    fun refreshSidenavMenu() {
        viewModelScope.launch {
            // On success, observers see ApiLoading(true) then ApiLoading(false). On failure, they
            // see ApiLoading(true), ApiUnknownError(e), then ApiLoading(false), so the loading
            // state is closed in both cases.
            _refreshState.emit(ApiResult.ApiLoading(true))
            try {
                refreshSidenavMenuUseCase.invoke()
                _refreshState.emit(ApiResult.ApiLoading(false))
            } catch (e: Exception) {
                _refreshState.emit(ApiResult.ApiUnknownError(e))
                _refreshState.emit(ApiResult.ApiLoading(false))
            }
        }
    }

    /** The push topics of the followed tags, for the dashboard to subscribe to. */
    fun getFollowedTopics(): LiveData<List<String>> = _subscriptionIds.map { it.toList() }
}
