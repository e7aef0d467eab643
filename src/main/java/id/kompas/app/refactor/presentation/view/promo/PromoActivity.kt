/*
 * Displays a list of promotions loaded through a view model. Each result switches a progress bar,
 * fills a list adapter or shows an error page. Setup runs from setContentViewBinding: it creates
 * the view models, wires the close button, the adapter and pull-to-refresh, and then calls
 * observeState. observeState subscribes to promo results, connectivity changes and token-refresh
 * results. When connectivity becomes true, the stored access token and another stored value are
 * collected into fields. A failed token refresh closes the screen and opens the revoked-login
 * flow. Each resume reports a screen view to analytics.
 */
package id.kompas.app.refactor.presentation.view.promo

import app.analytics7.AccountTracker
import app.analytics7.AnalyticsTracker
import app.analytics7.ScreenType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.result.ApiResult
import app.ui.binding.ActivityPromoBinding
import app.snackbar.ErrorPageHelper
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.promo.viewmodel.PromoViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.promo.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import promotion.PromotionAdapter
import app.routing.LoginIntents
import analytics4.UserPropertiesTrackerParams
import id.kompas.app.refactor.presentation.view.BaseActivity2

class PromoActivity : BaseActivity2(), AccountTracker {

    private lateinit var _viewModelException: ExceptionViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var mockNetworkViewModel: MockNetworkViewModel
    private val tracker: AnalyticsTracker = AnalyticsTracker()

    private val signInViewModel by viewModels<SignInViewModel>()
    val promoViewModel by viewModels<PromoViewModel>()

    private lateinit var _adapter: PromotionAdapter

    private lateinit var _binding: ActivityPromoBinding

    /**
     * Starts true and is updated by the connectivity observer. Retry and pull-to-refresh check it
     * before doing anything.
     */
    private var isConnected: Boolean = true
    /**
     * Holds "Bearer " plus the latest access token. It is set both by the stored-token flow and by
     * a successful refresh.
     */
    private var authorization: String = ""
    private var rawToken: String = ""

    /**
     * Must run before observeState, which reads _viewModelException. Its observers also use
     * _viewModelDataStore, and touching either lateinit field earlier throws.
     */
    private fun initViewModels() {
        _viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        _viewModelException = ViewModelProvider(this)[ExceptionViewModel::class.java]
        mockNetworkViewModel = ViewModelProvider(this)[MockNetworkViewModel::class.java]
    }

    private fun observeState() {
        promoViewModel.getPromo().observe(this) { content ->
            when (content) {
                is ApiResult.ApiLoading -> {
                    setLoading(true)
                }
                is ApiResult.ApiSuccess -> {
                    // The list is cleared before items are added, so a re-emitted success does not
                    // append the same promotions twice.
                    _adapter.clear()
                    setLoading(false)
                    // A success result is expected to carry a status code; a null code throws
                    // here.
                    showPromoList(content.value.code!!, content.value.result)
                }
                is ApiResult.ApiFailed -> {
                    setLoading(false)
                    // The failure's own code goes to the error page with the request-failed type.
                    showErrorState(content.code, "request-failed")
                    Logger.log(content.message ?: "Unknown Error")
                }
                is ApiResult.ApiNetworkFailed -> {
                    setLoading(false)
                    showErrorState(type = "TIMEOUT")
                    Logger.log(content.message + " LOG-DATA Network failed promo")
                }
                else -> {
                    Logger.log("Unknown Error")
                }
            }
        }

        // An emission of true shows the content and starts the stored-value collectors. An
        // emission of false hides the content behind the no-internet page.
        _viewModelException.getErrorState().observe(this) { isConnect ->
            isConnected = isConnect
            if (isConnect) {
                _binding.srlContent.show()
                // Every true emission calls setupViewModel again, so each reconnect launches two
                // more collectors.
                setupViewModel()
            } else {
                _binding.srlContent.hide()
                showErrorState(type = "no-internet")
            }
        }

        signInViewModel.refreshTokenResult.observe(this) { content ->
            when (content) {
                is ApiResult.ApiSuccess -> {
                    content.value.data?.accessToken?.let {
                        authorization = "Bearer $it"
                        _viewModelDataStore.setAccessTokenPref(it)
                    }
                }
                is ApiResult.ApiFailed -> {
                    Logger.log(content.message ?: "Unknown Error")
                    // The screen finishes before the revoked-login screen opens, so back
                    // navigation does not return to the promo list.
                    finish()
                    with(LoginIntents) {
                        openRevokedLogin(this@PromoActivity, type = "akun_revoked")
                    }
                }
                else -> {
                    Logger.log("Unknown Error")
                }
            }
        }
    }

    private fun setupViewModel() {
        _binding.srlContent.show()
        // collect suspends for as long as the flow stays open, so each flow gets its own
        // coroutine. lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getAccessTokenFlow().collect { accessToken ->
                authorization = "Bearer $accessToken"
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getLastBookmarkChangeFlow().collect { token ->
                rawToken = token
            }
        }
    }

    /**
     * code defaults to 0 when the caller has no server status. type selects which error page
     * ErrorPageHelper renders.
     */
    private fun showErrorState(code: Int? = 0, type: String) {
        _binding.srlContent.hide()
        _binding.fragmentErrorState.root.show()
        ErrorPageHelper.showErrorState(
            _binding.fragmentErrorState,
            type,
            resources,
            code,
            object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                // Does nothing while offline. Once online, it swaps the error page back for the
                // content and calls setupViewModel again.
                override fun onTryAgainClick() {
                    if (isConnected) {
                        _binding.srlContent.show()
                        _binding.fragmentErrorState.root.hide()
                        setupViewModel()
                    }
                }
            },
        )
    }

    private fun setLoading(state: Boolean) {
        if (state) {
            _binding.pbContent.show()
        } else {
            _binding.pbContent.hide()
        }
    }

    /**
     * Code 200 with promotions adds them; 200 with an empty list hides the list and shows the
     * empty view. 500 and 599 open error pages with different types. Any other code leaves the
     * screen unchanged.
     */
    fun showPromoList(code: Int, result: Result) {
        when (code) {
            200 -> {
                if (result.promotions.isNotEmpty()) {
                    _adapter.addPromotions(result.promotions)
                    Logger.log("cek result ${result.promotions}")
                } else {
                    _binding.rvContent.hide()
                    _binding.llEmpty.show()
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

    override fun createContentView(inflater: LayoutInflater): View {
        // Inflates with the activity's layoutInflater rather than the inflater argument.
        _binding = ActivityPromoBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        initViewModels()

        _binding.btnClose.setOnClickListener {
            finish()
        }

        _adapter = PromotionAdapter()
        _binding.rvContent.adapter = _adapter
        _binding.srlContent.setOnRefreshListener {
            // The refresh spinner is stopped at once, because no request is awaited here.
            _binding.srlContent.isRefreshing = false

            // When online, a refresh hides any error page and empties the list. When offline, it
            // shows the no-internet page instead.
            if (isConnected) {
                _binding.fragmentErrorState.root.hide()
                _adapter.clear()
            } else {
                _binding.srlContent.hide()
                showErrorState(type = "no-internet")
            }
        }

        // Runs last because its observers use _adapter and _binding, which are assigned above.
        observeState()
    }

    override fun setUserPropertiesAccount(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?,
    ) {
        // Delegates to the shared analytics tracker.
        tracker.setUserPropertiesAccount(context, guid, model, theme)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen view.
        trackEvent("screen_view", ScreenType.PROMO)
    }

    fun trackEvent(
        eventName: String,
        type: ScreenType,
    ) {
        tracker.trackScreenEvent(eventName, type)
    }
}
