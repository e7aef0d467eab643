/*
 * Shows a list of recommended articles when a search finds nothing, and an error page when that
 * load fails. Each auth token from the data store starts a recommendation request, and the result
 * either fills a freshly built adapter or maps to an error category. A 401 reply starts a token
 * refresh; a good refresh saves the new access token and reloads, while a failed one sends the
 * user to the revoke-login flow and pops the back stack. The connectivity state from the exception
 * view model hides the list and decides whether the error page's retry does anything.
 */
package app.fragment.inject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.paywall2.hide
import app.paywall2.show
import app.snackbar.ErrorPageHelper
import app.snackbar.ErrorPageHelper.ErrorPageListener
import app.result.ApiResult
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import app.routing.ArticleNavigator
import app.routing.LoginIntents
import app.search.adapter.RelatedArticleAdapter
import app.search.adapter.RelatedArticleAdapter.OnItemClickCallback
import app.subscription.SubscriptionManager
import app.ui.binding.SearchNotFoundBinding
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.routing.ArticleOpenParams
import relatedarticle.RelatedArticle

class SearchNotFoundFragment : SearchNotFoundFragmentBase() {
    private lateinit var signInViewModel: SignInViewModel
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var binding: SearchNotFoundBinding
    private lateinit var recommendAdapter: RelatedArticleAdapter
    private lateinit var context: Context
    /**
     * Stays empty until the refresh-token flow first emits, so a 401 before that sends an empty
     * refresh token.
     */
    private var refreshToken = ""
    /**
     * Holds the raw token without the "Bearer " prefix; the retry button adds the prefix again.
     */
    private var bearerToken = ""
    /**
     * Starts true, so retry works before any connectivity event arrives.
     */
    private var isConnected = true

    /**
     * Looked up from the application on each read; only read when setting the adapter's
     * subscription status.
     */
    private val appComponent: SubscriptionManager
        get() = KompasApp.subscriptionManager()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SearchNotFoundBinding.inflate(inflater, container, false)
        signInViewModel = ViewModelProvider(this)[SignInViewModel::class.java]
        searchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel = ViewModelProvider(this)[ExceptionViewModel::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each token emission starts a new recommendation load; an empty token list turns into an
        // empty token, sent as "Bearer ".
        dataStoreViewModel.getAuthTokenLive().observe(viewLifecycleOwner) { this.onTokenReceived(it.firstOrNull().orEmpty()) }
        searchViewModel.articleResult.observe(viewLifecycleOwner) { this.onArticleResult(it) }
        exceptionViewModel.getErrorState().observe(viewLifecycleOwner) { this.onConnectivityChanged(it) }
        // Keeps the stored refresh token current for the 401 retry path
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher inside the view lifecycle scope, so collection stops when
            // the view is destroyed.
            dataStoreViewModel.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { this.onRefreshTokenResult(it) }
    }

    private fun onTokenReceived(token: String) {
        bearerToken = token
        this@SearchNotFoundFragment.searchViewModel.getRecommendation("Bearer $token")
    }

    private fun onArticleResult(result: ApiResult<*>?) {
        when (result) {
            is ApiSuccess<*> -> {
                // The cast takes the success value to be an Article; its result list is handed to
                // the adapter.
                val value = (result as ApiSuccess<Article>).value
                this.setupRecommendations(
                    context = requireContext(),
                    articles = value.result
                )
            }

            is ApiFailed -> {
                Logger.log(result.message ?: "Unknown Error")
                // Maps the failure code to the category string that ErrorPageHelper uses to pick
                // an error page.
                val errorKategori =
                    when (result.code) {
                        599 -> {
                            "maintenace"
                        }

                        401 -> {
                            // Returns before showError so no error page appears; the reload
                            // happens in onRefreshTokenResult if the refresh succeeds.
                            signInViewModel.requestRefreshToken(refreshToken)
                            return
                        }

                        else -> {
                            "request-failed"
                        }
                    }
                // Passes the real code, for example 500 goes through as "request-failed" with code
                // 500.
                showError(errorKategori, result.code)
            }

            is ApiNetworkFailed -> {
                // Uses showError's default code of 0.
                showError("TIMEOUT")
                Logger.log("LOG-DATA Network failed")
            }

            else -> Logger.log("Unknown Error")
        }
    }

    private fun setupRecommendations(context: Context, articles: List<Result>) {
        // A new adapter is built on each successful result, so items from any earlier load are
        // dropped instead of merged.
        recommendAdapter = RelatedArticleAdapter()
        val titleForTracking = context.getString(R.string.search_recommendation_title)
        // The LayoutManager and adapter are set again each time, replacing the previous pair on
        // the same RecyclerView.
        binding.rvRecommendation.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecommendation.adapter = recommendAdapter
        recommendAdapter.setOnItemClickCallback(object : OnItemClickCallback {
            override fun onItemClick(data: RelatedArticle) {
                // Every tap opens the article as free, with fixed page and tracking labels for the
                // not-found screen.
                ArticleNavigator.openArticle(
                    ArticleOpenParams(
                        articleTitle = data.postName.orEmpty(),
                        permalink = data.permalink,
                        categories = data.title,
                        articleType = data.articleType.orEmpty(),
                        activity = requireActivity(), namePage = "Pencarian",
                        contentTag = "Search Result Not Found",
                        contentSection = data.categoryName.orEmpty(),
                        refferedPage = "Search Result Page",
                        isFreeArticle = true
                    ))
            }
        })
        // Loading state, title, subscription status and section name are all set on the adapter
        // before the articles are added.
        recommendAdapter.showLoading()
        recommendAdapter.addTitle(titleForTracking)
        recommendAdapter.setStatus(appComponent.subscriptionStatus)
        val currentActivity = activity
        val sectionName = currentActivity?.getString(R.string.menu_rekomendasi)
        // The section name is only set while the fragment has an activity; otherwise the adapter
        // keeps its own default.
        if (sectionName != null) recommendAdapter.setSectionName(sectionName)

        recommendAdapter.addArticles(articles)
        recommendAdapter.setTrackingInfo("Pencarian", "Search Result Not Found")
    }

    private fun onConnectivityChanged(isConnected: Boolean) {
        // Only hides or shows the list; a lost connection also replaces it with the "no-internet"
        // error page.
        if (isConnected) {
            show(binding.rvRecommendation)
        } else {
            hide(binding.rvRecommendation)
            showError("no-internet")
        }

        // Stored so that the error page's retry is ignored while offline.
        this@SearchNotFoundFragment.isConnected = isConnected
    }

    private fun onRefreshTokenResult(result: ApiResult<*>?) {
        when (result) {
            is ApiSuccess<*> -> {
                val apiSucces = result as ApiSuccess<AuthDTO>
                val value = apiSucces.value
                val data = value.data
                // A success with no data, or with a null access token, ends here with no reload,
                // and the screen stays as it was.
                if (data == null) return
                val accessToken = data.accessToken
                if (accessToken != null) {
                    val bearerToken = "Bearer " + accessToken
                    // Saves the new token, then reloads at once with the prefixed value, without
                    // waiting for the data store to emit it.
                    dataStoreViewModel.setAccessTokenPref(accessToken)
                    this@SearchNotFoundFragment.searchViewModel.getRecommendation(bearerToken)
                }
            }

            is ApiFailed -> {
                LoginIntents.doIntentAfterRevoke(this, "epaper_revoked", "refreshtoken not found", "-", "flow-main")
                // The flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so with a null
                // name the whole back stack is popped.
                this.parentFragmentManager.popBackStack(null, 1)
            }

            else -> {
                Logger.log("Unknown Error")
            }
        }
    }

    /**
     * Always hides the list first; the type picks the page layout, and code is 0 unless the caller
     * passes an HTTP code.
     */
    private fun showError(type: String, code: Int? = 0) {
        hide(binding.rvRecommendation)
        ErrorPageHelper.showErrorState(
            binding.fragmentErrorState,
            type,
            resources,
            code,
            object : ErrorPageListener {
                override fun onTryAgainClick() {
                    // When offline, the click does nothing and the error page stays visible.
                    if (this@SearchNotFoundFragment.isConnected) {
                        hide(binding.fragmentErrorState.root)
                        show(binding.rvRecommendation)
                        // Retries with the token from the last data-store emission, not one set
                        // during a refresh.
                        this@SearchNotFoundFragment.searchViewModel.getRecommendation("Bearer $bearerToken")
                    }
                }

                override fun onSettingsClick() {
                    // Opens the system Wi-Fi settings screen so the user can reconnect.
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    this@SearchNotFoundFragment.startActivity(intent)
                }
            })
    }
}
