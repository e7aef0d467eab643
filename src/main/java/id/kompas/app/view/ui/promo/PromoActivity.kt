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
import fr.ErrorStateHelper
import fs.EventParams
import id.kompas.app.service.model.promo.Result
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.mock.MockNetworkViewModel
import id.kompas.app.viewmodel.promo.PromoViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lr.Analytics
import lr.AnalyticsTracker
import lr.ScreenName
import logging.Logger
import nq.Navigator
import nw.BaseActivity
import oq.ViewExtensions
import state.UiState
import ru.PromoAdapter

class PromoActivity : BaseActivity(), AnalyticsTracker {
    private val analytics: Analytics = Analytics()

    private lateinit var binding: ActivityPromoBinding
    private lateinit var adapter: PromoAdapter
    private lateinit var mockNetworkViewModel: MockNetworkViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private val signInViewModel: SignInViewModel by viewModels()
    private val promoViewModel: PromoViewModel by viewModels()

    /**
     * This starts as true, so a refresh made before the first connectivity event still requests
     * promos.
     */
    private var connected: Boolean = true
    private var token = ""
    private var username = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPromoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        initViewModels()

        binding.btnBack.setOnClickListener { finish() }

        adapter = PromoAdapter()
        binding.rvContent.setAdapter(adapter)
        binding.srlContent.setOnRefreshListener {
            // The spinner is cleared at once because loading is shown through pbContent when
            // promoLiveData emits Loading, not by the swipe indicator.
            binding.srlContent.isRefreshing = false
            if (connected) {
                ViewExtensions.gone(binding.fragmentErrorState.root)
                adapter.clearData()
                promoViewModel.getPromo(token)
            } else {
                ViewExtensions.gone(binding.srlContent)
                showErrorState(errorType = "no-internet")
            }
        }
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(
            eventName = "screen_view",
            type = ScreenName.PROMO,
        )
    }

    private fun initViewModels() {
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]
        mockNetworkViewModel = ViewModelProvider(this)[MockNetworkViewModel::class.java]
    }

    private fun observeViewModels() {
        promoViewModel.promoLiveData.observe(this) {
            when (it) {
                is UiState.Loading -> setProgressVisible(true)
                is UiState.Success -> {
                    // Old items are dropped before any result code is handled, so an error code
                    // also leaves the list empty.
                    adapter.clearData()
                    setProgressVisible(false)
                    // This throws if the response has no code, because of the !! assertion.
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
                    Logger.log("${it.error} LOG-DATA Network failed promo")
                }

                else -> Logger.log("Unknown Error")
            }
        }

        // This emission is a connectivity flag. Each true value reloads the session and so
        // triggers a promo fetch. A false value swaps the list for the no-internet state.
        exceptionViewModel.errorLiveData.observe(this) { isAvailable ->
            this.connected = isAvailable
            if (isAvailable) {
                ViewExtensions.visible(binding.srlContent)
                loadUserSession()
            } else {
                ViewExtensions.gone(binding.srlContent)
                showErrorState(errorType = "no-internet")
            }
        }

        signInViewModel.refreshLiveData.observe(this, Observer {
            when (it) {
                is UiState.Success -> {
                    val data = it.data
                    // The prefixed value is kept in memory for requests, but only the raw token is
                    // persisted. If the result or accessToken is null, nothing is stored and no
                    // request is made.
                    data.result?.accessToken?.let { resultToken ->
                        token = "Bearer $resultToken"
                        dataStoreViewModel.updateToken(resultToken)
                        promoViewModel.getPromo(token)
                    }
                }
                is UiState.HttpError -> {
                    Logger.log(it.message ?: "Unknown Error")
                    // A failed token refresh ends this screen and sends the user to login.
                    finish()
                    Navigator.openLogin(this, reason = "akun_revoked")
                }

                else -> {
                    Logger.log("Unknown Error")
                }
            }

        })
    }

    private fun loadUserSession() {
        ViewExtensions.visible(binding.srlContent)
        // Every value this flow emits is stored with a "Bearer " prefix and starts a new promo
        // request. Each call to loadUserSession launches two more collectors, which run until
        // lifecycleScope is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.fetchLanguage().collect {
                token = "Bearer $it"
                promoViewModel.getPromo(token)
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.fetchCatalogFlow().collect {
                username = it
            }
        }
    }

    private fun handlePromoResult(code: Int, data: Result) {
        // Codes other than 200, 500 and 599 fall through. The progress bar is already hidden, and
        // no content or error view is shown for them.
        when (code) {
            200 -> {
                if (data.items.isNotEmpty()) {
                    adapter.setData(data.items)
                    Logger.log("cek result " + data.items)
                } else {
                    ViewExtensions.gone(binding.rvContent)
                    ViewExtensions.visible(binding.llEmpty)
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

    /**
     * errorState is 0 unless an HTTP code is passed.
     */
    private fun showErrorState(
        errorState: Int? = 0,
        errorType: String,
    ) {
        ViewExtensions.gone(binding.srlContent)
        ViewExtensions.visible(binding.fragmentErrorState.root)
        ErrorStateHelper.setupErrorState(
            binding.fragmentErrorState,
            errorType,
            resources,
            errorState,
            object : ErrorStateHelper.Listener {
                override fun onOpenSettings() {
                    val intent = Intent(ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                override fun onRetry() {
                    // Retry does nothing while offline. The error view stays until connectivity
                    // returns.
                    if (connected) {
                        ViewExtensions.visible(binding.srlContent)
                        ViewExtensions.gone(binding.fragmentErrorState.root)
                        loadUserSession()
                    }
                }
            },
        )
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) ViewExtensions.visible(binding.pbContent) else ViewExtensions.gone(binding.pbContent)
    }

    fun trackScreenEvent(
        eventName: String,
        type: ScreenName,
    ) {
        analytics.logScreenEvent(eventName, type)
    }

    override fun trackContentEvent(
        context: Context,
        guid: String,
        eventParams: EventParams?,
        screenName: String?,
    ) {
        analytics.trackContentEvent(context, guid, eventParams, screenName)
    }
}
