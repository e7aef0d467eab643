/*
 * Supplies logo image bytes for each page key and theme. It maps the repository's observed logo
 * entity to bytes and keeps AppState's byte cache in step, so callers can get a cached copy at
 * once and newer bytes later. A separate coroutine fetches remote logos and hands their assets to
 * the repository.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import id.kompas.app.refactor.data.remote.dto.logo.LogoApiResponse
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.data.logo.LogoRepository
import app.result.ApiResult
import app.state.AppState

class LogoViewModel(
    private val repository: LogoRepository,
) : ViewModel() {

    private val logos = MutableLiveData<ApiResult<List<LogoApiResponse>>>()

    // Stored logo bytes are cached; without them the cached copy is used instead.
    private fun loadLogoLiveData(
        pageId: String,
        isDarkMode: Boolean
    ) = repository.observeLogo(pageId, if (isDarkMode) "dark" else "light")
        .map { entity ->
            val cache = entity?.fileImage
            // A missing entity or missing image falls back to AppState for that key and theme,
            // which may itself be null.
            if (cache != null) {
                AppState.putCachedBytes(pageId, isDarkMode, cache)
                cache
            } else {
                AppState.getCachedBytes(pageId, isDarkMode)
            }
        }

    fun observeLogos(isDarkMode: Boolean, owner: LifecycleOwner) {
        // The mapping runs only while it is observed, so these observers fill AppState for both
        // fixed pages while owner is active.
        loadLogoLiveData("main_page", isDarkMode).observe(owner) { bytes ->
            AppState.putCachedBytes("main_page", isDarkMode, bytes)
        }

        loadLogoLiveData("auth_page", isDarkMode).observe(owner) { bytes ->
            AppState.putCachedBytes("auth_page", isDarkMode, bytes)
        }
    }

    fun observeLogo(
        key: String,
        isDarkMode: Boolean,
        owner: LifecycleOwner,
        result: (ByteArray?) -> Unit
    ) {
        // Result can run twice: first synchronously with any cached bytes, then again on each
        // later emission.
        AppState.getCachedBytes(key, isDarkMode)?.let { cache ->
            result.invoke(cache)
        }
        loadLogoLiveData(key, isDarkMode).observe(owner) { bytes ->
            result.invoke(bytes)
        }
    }

    fun flowLogo(
        key: String,
        isDarkMode: Boolean,
        enable: Boolean
    ): Flow<ByteArray?> {
        return (if (enable) {
            loadLogoLiveData(key, isDarkMode).asFlow()
        } else {
            // Disabled callers get one null, and then the flow completes.
            flowOf(null)
        })
    }

    fun syncAllLogosFromApi(): Unit {
        viewModelScope.launch {
            try {
                val logoResponse = repository.fetchDynamicLogo()
                // This needs the fetched assets, so it runs only after the fetch succeeds; a
                // failure in either step is caught below.
                val isLogoUpdated = repository.syncLogosFromApi(logoResponse.assets)
                Timber.d("inside__ start syncAllLogosFromApi, isUpdated:$isLogoUpdated")
                logos.postValue(ApiResult.ApiSuccess(emptyList()))
            } catch (e: Exception) {
                Timber.e(e, "Failed to fetch dynamic logos")
                logos.postValue(ApiResult.ApiUnknownError(e))
            }
        }
    }
}
