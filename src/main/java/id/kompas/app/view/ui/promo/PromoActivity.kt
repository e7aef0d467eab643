/*
 * Shows a pull-to-refresh list of promotions, fetched with a bearer token read from stored
 * preferences. Connectivity values from exceptionViewModel decide whether the list or an error
 * page is shown. When online, loadUserSession collects the stored token, and each token it emits
 * triggers promoViewModel.fetchPromo. The promo LiveData states then drive the progress bar, the
 * list, the empty view and the error page. A successful token refresh saves the new token and
 * fetches again, while a refresh HTTP error closes the screen and opens the revoked-login flow.
 */
package id.kompas.app.view.ui.promo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings.ACTION_WIFI_SETTINGS
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityPromoBinding
import app.snackbar.ErrorPageHelper
import analytics4.UserPropertiesTrackerParams
import id.kompas.app.service.model.promo.Result
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.viewmodel.mock.MockNetworkViewModel
import id.kompas.app.viewmodel.promo.PromoViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics7.AnalyticsTracker
import app.analytics7.AccountTracker
import app.analytics7.ScreenType
import logging.Logger
import app.routing.LoginIntents
import base.BaseActivity
import app.paywall2.gone
import app.paywall2.visible
import state.UiState
import promotion.PromotionAdapter
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO

/**
 * Implements AccountTracker by forwarding its calls to this activity's own AnalyticsTracker
 * instance.
 */
class PromoActivity : BaseActivity(), AccountTracker {
    private val analytics: AnalyticsTracker = AnalyticsTracker()

    private lateinit var binding: ActivityPromoBinding
    private lateinit var adapter: PromotionAdapter
    private lateinit var mockNetworkViewModel: MockNetworkViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private val signInViewModel: SignInViewModel by viewModels()
    private val promoViewModel: PromoViewModel by viewModels()

    /**
     * Mirrors the last value from exceptionViewModel.errorLiveData. It starts true, so a refresh
     * before the first emission still fetches.
     */
    private var connected: Boolean = true
    /**
     * Holds the full Authorization value with the "Bearer " prefix. It stays empty until the token
     * flow or a refresh sets it, so a pull-to-refresh before that calls fetchPromo with "".
     */
    private var token = ""
    private var username = ""
    /**
     * Kept so loadUserSession can cancel the previous collectors before it starts new ones.
     */
    private var tokenJob: Job? = null
    private var usernameJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Must run before observeViewModels, which reads these lateinit fields. Reading them
        // earlier throws UninitializedPropertyAccessException.
        initViewModels()

        binding.btnBack.setOnClickListener { finish() }

        adapter = PromotionAdapter()
        binding.rvContent.setAdapter(adapter)
        binding.srlContent.setOnRefreshListener {
            // The swipe spinner stops at once, and pbContent shows progress through the Loading
            // state instead.
            binding.srlContent.isRefreshing = false
            if (connected) {
                binding.fragmentErrorState.root.gone()
                // Clearing first keeps old promotions off the screen while the new request runs.
                adapter.clear()
                promoViewModel.fetchPromo(token)
            } else {
                binding.srlContent.gone()
                showErrorState(errorType = "no-internet")
            }
        }
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(
            eventName = "screen_view",
            type = ScreenType.PROMO,
        )
    }

    private fun initViewModels() {
        // ViewModelProvider(this) scopes these to the activity, the same as the by viewModels()
        // fields.
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
        mockNetworkViewModel = ViewModelProvider(this)[MockNetworkViewModel::class.java]
    }

    private fun observeViewModels() {
        promoViewModel.promo.observe(this) {
            when (it) {
                is UiState.Loading -> setProgressVisible(true)
                is UiState.Success -> {
                    // Clearing before adding makes each Success replace the list rather than
                    // append to it.
                    adapter.clear()
                    setProgressVisible(false)
                    binding.fragmentErrorState.root.gone()
                    binding.srlContent.visible()
                    // The code is force-unwrapped, so a Success whose data.code is null throws
                    // NullPointerException.
                    handlePromoResult(it.data.code!!, it.data.result)
                }

                is UiState.HttpError -> {
                    setProgressVisible(false)
                    showErrorState(it.code, "request-failed")
                    Logger.log(it.message ?: "Unknown Error")
                }

                is UiState.IoError -> {
                    setProgressVisible(false)
                    showErrorState(errorType = "TIMEOUT")
                    Logger.log("${it.message} LOG-DATA Network failed promo")
                }

                else -> Logger.log("Unknown Error")
            }
        }

        // The cast expects errorLiveData to emit a Boolean; any other type throws
        // ClassCastException.
        exceptionViewModel.errorLiveData.observe(this) { isAvailable ->
            this.connected = isAvailable as Boolean
            if (isAvailable) {
                binding.srlContent.visible()
                // Each true emission calls loadUserSession again, which restarts both collectors
                // and so fetches again.
                loadUserSession()
            } else {
                binding.srlContent.gone()
                showErrorState(errorType = "no-internet")
            }
        }

        signInViewModel.refreshLiveData.observe(this, Observer {
            when (it) {
                is UiState.Success -> {
                    val data = it.data as AuthDTO
                    // The raw token goes to preferences, while the in-memory token keeps the
                    // "Bearer " prefix used for requests.
                    data.data?.accessToken?.let { resultToken ->
                        token = "Bearer $resultToken"
                        dataStoreViewModel.setAccessTokenPref(resultToken)
                        promoViewModel.fetchPromo(token)
                    }
                }
                is UiState.HttpError -> {
                    Logger.log(it.message ?: "Unknown Error")
                    // Finishing before opening login removes this screen from the back stack.
                    finish()
                    LoginIntents.openRevokedLogin(this, source = "akun_revoked")
                }

                else -> {
                    Logger.log("Unknown Error")
                }
            }

        })
    }

    private fun loadUserSession() {
        binding.srlContent.visible()
        // Every value this flow emits is stored with a "Bearer " prefix and starts a new promo
        // request. Each call to loadUserSession replaces the two collectors, which run until
        // lifecycleScope is cancelled when the activity is destroyed.
        tokenJob?.cancel()
        usernameJob?.cancel()
        // Runs on Dispatchers.IO, so token is written and fetchPromo is called from a background
        // thread.
        tokenJob = lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getAccessTokenFlow().collect {
                token = "Bearer $it"
                promoViewModel.fetchPromo(token)
            }
        }
        usernameJob = lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getLastBookmarkChangeFlow().collect {
                username = it
            }
        }
    }

    private fun handlePromoResult(code: Int, data: Result) {
        // For example, 200 with an empty list shows llEmpty, 500 shows the request-failed page and
        // 599 the maintenance page. Any other code leaves the cleared list area visible.
        when (code) {
            200 -> {
                if (data.promotions.isNotEmpty()) {
                    binding.llEmpty.gone()
                    binding.rvContent.visible()
                    adapter.addPromotions(data.promotions)
                    Logger.log("cek result " + data.promotions)
                } else {
                    binding.rvContent.gone()
                    binding.llEmpty.visible()
                }
            }
            500 -> {
                showErrorState(code, "request-failed")
            }

            599 -> {
                showErrorState(code, "maintenace")
            }
        }
    }

    private fun showErrorState(
        errorState: Int? = 0,
        errorType: String,
    ) {
        binding.srlContent.gone()
        binding.fragmentErrorState.root.visible()
        ErrorPageHelper.showErrorState(
            binding.fragmentErrorState,
            errorType,
            resources,
            errorState,
            object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    // Opens the system Wi-Fi settings screen so the user can reconnect.
                    val intent = Intent(ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                override fun onTryAgainClick() {
                    // Retry does nothing while offline. The error page stays until
                    // exceptionViewModel reports connectivity, whose observer then reloads.
                    if (connected) {
                        binding.srlContent.visible()
                        binding.fragmentErrorState.root.gone()
                        loadUserSession()
                    }
                }
            },
        )
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) binding.pbContent.visible() else binding.pbContent.gone()
    }

    fun trackScreenEvent(
        eventName: String,
        type: ScreenType,
    ) {
        analytics.trackScreenEvent(eventName, type)
    }

    override fun setUserPropertiesAccount(
        context: Context,
        guid: String,
        eventParams: UserPropertiesTrackerParams?,
        screenName: String?,
    ) {
        // Passes straight through to the analytics tracker with no handling of its own.
        analytics.setUserPropertiesAccount(context, guid, eventParams, screenName)
    }
}
