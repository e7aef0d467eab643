/*
 * Shows search suggestions under a parent search screen. Typed queries go to a SearchViewModel
 * shared with the parent fragment, and its local and remote suggestion streams refill one list
 * adapter. A 401 on remote suggestions starts a token refresh that carries the last value read
 * from a stored data flow. A successful refresh saves the new access token, and a failed one hands
 * off to the revoke login flow. The ViewModels are assigned in onCreateView and the adapter in
 * setupSuggestions, so both must exist before any observer fires.
 */
package app.fragment.inject

import analytics.event.SectionsModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import tracking.ActivityTracker
import app.result.ApiResult
import app.routing.LoginIntents
import app.search.SearchResultFragment
import app.search.adapter.SearchSuggestionAdapter2
import app.storage.entity.LocalSuggestion
import app.subscription.SubscriptionManager
import app.tracking5.AnalyticsTracker
import app.tracking5.ScreenTracker
import app.ui.binding.FragmentSearchBinding
import app.searchevent.SearchEventParams
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.service.model.searchSuggestion.SearchSuggestion
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import extension.FragmentNavigator
import extension.FragmentNavigator.addFragment

class SuggestionFragment : SuggestionFragmentBase(), ScreenTracker  {
    private lateinit var _binding: FragmentSearchBinding
    private lateinit var _viewModelSearch: SearchViewModel
    private lateinit var _viewModelRefreshToken: SignInViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _suggestionAdapter: SearchSuggestionAdapter2
    private val analytics = AnalyticsTracker()
    /**
     * Holds the latest string emitted by the refresh-token flow through SearchQueryCollector. It
     * stays empty until the first emission and is what requestRefreshToken receives after a 401.
     */
    private var searchQuery: String = ""

    fun search(query : String?) {
        Logger.Log2.log("Berapa count "+query)
        // search can be called before onCreateView has run, so the parent-scoped ViewModel is
        // fetched here if needed rather than touching an unset lateinit. A null query is sent as
        // an empty string.
        if (!this::_viewModelSearch.isInitialized) {
            _viewModelSearch = ViewModelProvider(this.requireParentFragment()).get(SearchViewModel::class.java)
        }
        _viewModelSearch.getSuggestion(query ?: "")
    }

    fun trackEvent(context: Context, eventName: String, data: SearchEventParams) {
        analytics.trackEvent(context, eventName, data)
    }

    override fun searchScreenView(
        context: Context?,
        screenName: String,
        className: String,
        sectionsModel: SectionsModel?
    ) {
        analytics.searchScreenView(context, screenName, className, sectionsModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        _viewModelRefreshToken = ViewModelProvider(this).get(SignInViewModel::class.java)
        // Scoped to the parent fragment, so this fragment and callers of search share one
        // SearchViewModel instance. The other two ViewModels are scoped to this fragment alone.
        _viewModelSearch = ViewModelProvider(this.requireParentFragment()).get(SearchViewModel::class.java)
        _viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)

        return _binding.root
    }

    /**
     * Fetched from the application on every access rather than cached in a field.
     */
    private val tracker
        get():SubscriptionManager{
            return KompasApp.getSubscriptionManager()
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupSuggestions has to run before the observers below are registered, because every
        // observer callback writes into _suggestionAdapter.
        _viewModelSearch.getLocalSuggestion()
        setupSuggestions()
        // Both suggestion observers clear the adapter before adding items, so whichever stream
        // emits last decides the whole list.
        _viewModelSearch.localSuggestions.observe(viewLifecycleOwner, SuggestionObserver { suggestions ->
            _suggestionAdapter.apply {
                clearItems()
                addLocalSuggestions(suggestions)
            }
        })
        _viewModelSearch.suggestionResult.observe(viewLifecycleOwner, SuggestionObserver { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    val data: SearchSuggestion = result.value
                    // When documents is null the current items are left in place instead of being
                    // cleared.
                    data.result.documents?.let { documents ->
                        _suggestionAdapter.apply {
                            clearItems()
                            addDocuments(documents)
                        }
                    }
                }
                is ApiResult.ApiFailed -> {
                    // Only a 401 starts a refresh. Every other failure code on the suggestion call
                    // is dropped without any visible effect.
                    if (result.code == 401) { //TOKEN EXPIRED OR INVALID
                        _viewModelRefreshToken.requestRefreshToken(searchQuery)
                    }
                }
                else ->{
                    Logger.Log2.log("Unknown Error")
                }
            }
        })
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main){
            _viewModelDataStore.getRefreshTokenFlow().collect(SearchQueryCollector(this@SuggestionFragment))
        }

        _viewModelRefreshToken.refreshTokenResult.observe(viewLifecycleOwner,
            SuggestionObserver { result ->
                when (result) {
                    is ApiResult.ApiSuccess -> {
                        val data: AuthDTO = result.value
                        // If either data or accessToken is null, the stored token is left
                        // unchanged and nothing else happens.
                        data.data?.let { authResult ->
                            authResult.accessToken?.let {
                                _viewModelDataStore.setAccessTokenPref(it)
                            }
                        }
                    }
                    is ApiResult.ApiFailed -> {
                        // Any refresh failure, whatever its code, sends the user through the
                        // revoke flow with these fixed tag and reason strings.
                        LoginIntents.doIntentAfterRevoke(
                            this,
                            "search_revoked",
                            "refreshtoken not found"
                        )
                    }
                    else ->{
                        Logger.Log2.log("Unknown Error")
                    }
                }
            })
    }

    private fun setupSuggestions() {
        _suggestionAdapter = SearchSuggestionAdapter2()
        _suggestionAdapter.setItemClickCallback(
            object : SearchSuggestionAdapter2.SuggestionClickCallback {
                override fun onSuggestionClick(item: String) {
                    ActivityTracker.trackActivity(this@SuggestionFragment)
                    val fragment = SearchResultFragment()

                    // The tag lookup keeps a second results fragment from being stacked. When one
                    // already exists, the click neither opens a screen nor logs the event. The
                    // host activity must be a BaseActivity for these casts.
                    if ((activity as BaseActivity).supportFragmentManager
                            .findFragmentByTag("SEARCH_RESULT_FRAGMENT_TAG") === null
                    ) {
                        val bundle = Bundle()
                        bundle.putString("searchTerms", item)
                        fragment.arguments = bundle

                        fragment.addFragment((activity as BaseActivity).supportFragmentManager,
                            R.id.container_dashboard,
                            "SEARCH_RESULT_FRAGMENT_TAG"
                        )
                        trackEvent(
                            requireContext(),
                            "search_started",
                            SearchEventParams(
                                searchedKeyword = "Autosuggestion keyword user clicks",
                                userType = tracker.getStatusDescription(),
                                subscriptionStatus = tracker.getStatusText(),
                            )
                        )
                    }
                    // Runs on every suggestion click, whether or not a results fragment was added
                    // above.
                    _viewModelSearch.insertLocalSuggestion(item)
                }

                override fun onLocalSuggestionClick(item: LocalSuggestion) {
                    _viewModelSearch.deleteLocalSuggestion(item)
                }

            })

        _binding.rvContent.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = _suggestionAdapter
        }
    }
    /**
     * Wraps a lambda as a LiveData Observer. Equality and hashing go by the wrapped function, so
     * two wrappers around the same lambda instance compare equal.
     */
    private class SuggestionObserver<T>(val function:(T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T):Unit{
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
        }

        override fun hashCode() = functionDelegate.hashCode()
    }

    /**
     * Copies each emitted string into the fragment's searchQuery, overwriting the previous value.
     * It only writes the field and never starts a search.
     */
    private class SearchQueryCollector(private val fragment: SuggestionFragment) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            fragment.searchQuery = value
        }
    }
}
