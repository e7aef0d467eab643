/*
 * Hosts a search box that swaps child screens: a landing screen while the field is empty and a
 * suggestion list once text is typed, with results opened on the activity's container when the
 * keyboard search action fires. Typing is debounced through a single cancellable job, so only the
 * last edit within one second reaches SuggestionFragment.search. Shared activity-scoped view
 * models can clear or prefill the field from outside, and those edits go through the same text
 * watcher. Back presses, both from the toolbar button and the system dispatcher, clear the field
 * first and only then pop this screen. Page-view analytics fire on resume and again whenever the
 * parent back stack shrinks.
 */
package app.search

import ui.BaseFragment
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import tracking.ActivityTracker
import app.fragment.inject.LandingSearchFragment
import app.fragment.inject.SuggestionFragment
import extension.FragmentNavigator
import app.paywall2.ToastUtils
import app.routing.BackPressHelper
import app.snackbar.SnackbarOrigin
import app.state.AppState
import app.state.showKeyboard
import app.subscription.SubscriptionManager
import app.tracking5.AnalyticsTracker
import app.tracking5.ScreenTracker
import app.ui.binding.SearchBinding
import analytics.event.SectionsModel
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchConfigViewModel
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import galnevan.SearchPageViewTrackerParam
import galnevan.GalneVanParam
import extension.FragmentNavigator.replaceFragment
import extension.FragmentNavigator.addFragment
import app.paywall2.ToastUtils.showShortToastInFragment
import app.paywall2.ToastUtils.showLongToastInFragment

class SearchFragment : BaseFragment(), ScreenTracker {
    private var _binding: SearchBinding? = null
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var searchConfigViewModel: SearchConfigViewModel
    private lateinit var userInteractionViewModel: UserInteractionViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private var searchJob: Job? = null
    private var bearerToken = ""
    private var keyword = ""
    /**
     * Snapshot of the parent back stack size, first taken in onAttach and then refreshed by
     * checkBackStack to detect when entries above this screen are popped.
     */
    private var backStackCount = 0

    private val landingFragment = LandingSearchFragment()
    private val resultFragment = SuggestionFragment()

    private fun initViewModels() {
        // The search and data store models are scoped to this fragment, while the config and
        // interaction models are scoped to the activity so other screens can share them.
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        searchConfigViewModel = ViewModelProvider(requireActivity()).get(SearchConfigViewModel::class.java)
        userInteractionViewModel = ViewModelProvider(requireActivity()).get(UserInteractionViewModel::class.java)
        dataStoreViewModel = ViewModelProvider(this).get(DataStoreViewModel::class.java)
    }

    private fun observableLiveData() {
        // When enabled, the field is cleared only if the suggestion list is showing; clearing runs
        // the text watcher's empty branch, which brings the landing screen back.
        searchConfigViewModel.getEnabled().observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                val currentFragment = childFragmentManager.findFragmentByTag("SEARCH_FRAGMENT_TAG")
                if (currentFragment != null && currentFragment.isVisible) {
                    getBinding().etSearch.text.clear()
                }
            }
        }

        // Clearing and then appending the new keyword fires the text watcher, so a prefilled
        // keyword starts the same debounced suggestion search as typed text.
        searchConfigViewModel.getText().observe(viewLifecycleOwner) { keyword ->
            getBinding().etSearch.requestFocus()
            getBinding().etSearch.showKeyboard(requireContext())
            getBinding().etSearch.text.clear()
            getBinding().etSearch.append(keyword)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            dataStoreViewModel.getSuggestedBooksFlow().collect {
                // Only the first element of each emitted value is used, with the Bearer prefix
                // added in front of it.
                bearerToken = "Bearer ${it[0]}"
            }
            // Because collect suspends until the flow completes, this call runs only after that
            // collection ends.
            searchViewModel.getSubscriptionCheck()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        _binding = SearchBinding.inflate(layoutInflater)

        initViewModels()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getLastBookmarkChangeFlow().collect {
                keyword = it
            }
        }
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.trackActivity(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        searchJob?.cancel()
        _binding = null
    }

    val analytics = AnalyticsTracker()
    private lateinit var attachedContext: Context


    fun <T> trackEvent(context: Context, eventName: String, data: T) {
        analytics.trackGenericEvent(context, eventName, data)

    }

    override fun searchScreenView(
        context: Context?,
        screenName: String,
        className: String,
        sectionsModel: SectionsModel?
    ) {
        analytics.searchScreenView(context, screenName, className, sectionsModel)
    }


    private fun trackPageView() {
        // The event is tracked only when SearchFragment is the top fragment, so returning to a
        // screen stacked above it does not count as a search page view.
        if (!FragmentNavigator
                .run { activity.isFragmentInTop(SearchFragment::class) }
        ) return
        trackEvent(
            requireContext(),
            "page_viewed",
            SearchPageViewTrackerParam(getAppSettings().subscriptionStatus, AppState.region)
        )
    }

    private fun trackSearchStarted(keyword: String) {
        trackEvent(
            requireContext(),
            "search_started",
            GalneVanParam(keyword, getAppSettings().subscriptionStatus)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
        userInteractionViewModel.setSnackbarOrigin(SnackbarOrigin.SEARCH)
        val binding = getBinding()
        // A missing arguments bundle or a missing key both count as false, so the landing screen
        // is shown by default.
        val secondPage =
            arguments?.getBoolean("isOpenSecondPage", false) ?: false

        if (secondPage.not()) replaceFragment(
            landingFragment,
            "LANDING_FRAGMENT_TAG"
        )


        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (binding.etSearch.text.toString() == "") {
                this.showLongToastInFragment("Masukkan kata kunci")
                return@setOnEditorActionListener binding.etSearch.requestFocus()

            } else {
                // Other IME actions fall through to return true without searching, so they are
                // consumed without any effect.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchResultFragment = SearchResultFragment()
                    val searchResultTag = SearchResultFragment::class.java.simpleName
                    ActivityTracker.trackActivity(this)
                    trackTyping(binding.etSearch.text.toString(), requireContext())
                    trackSearchStarted(binding.etSearch.text.toString())
                    (activity as BaseActivity).apply {
                        val localFragment = supportFragmentManager.findFragmentByTag(
                            searchResultTag
                        )
                        // A results screen is added only if none with this tag exists yet, but the
                        // local suggestion below is still inserted on every search action.
                        if (localFragment == null) {
                            val bundle = Bundle()
                            bundle.putString(
                                "searchTerms",
                                binding.etSearch.text.toString()
                            )
                            searchResultFragment.arguments = bundle
                            searchResultFragment.addFragment(
                                supportFragmentManager,
                                R.id.container_dashboard,
                                searchResultTag,
                                false
                            )
                        }

                    }

                    searchViewModel.insertLocalSuggestion(binding.etSearch.text.toString())
                }
                true
            }
        }

        binding.backButton.setOnClickListener {
            handleBack()
        }

        binding.etSearch.requestFocus()
        binding.etSearch.showKeyboard(requireContext())

        binding.clearButton.setOnClickListener {
            binding.etSearch.text.clear()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Blank text, such as spaces only, is handled like empty text and restores the
                // landing screen.
                if (editable != null && !editable.isBlank()) {
                    binding.clearButton.visibility = View.VISIBLE
                    binding.etSearch.setBackgroundResource(R.drawable.shape_rounded_search_text_change)
                    // The landing entry is popped inclusively before the suggestion screen
                    // replaces it.
                    childFragmentManager.popBackStack(
                        "LANDING_FRAGMENT_TAG", FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    replaceFragment(resultFragment, "SEARCH_FRAGMENT_TAG")
                    val currentFragment = childFragmentManager.findFragmentByTag("SEARCH_FRAGMENT_TAG")
                    // Cancelling the earlier job is what debounces typing: entering k, ko and kom
                    // within one second leaves only the job for kom alive to search.
                    searchJob?.cancel()
                    try {
                        searchJob = lifecycleScope.launch(Dispatchers.Main) {
                            // Wait for typing to settle before asking for suggestions
                            delay(1000)
                            val keyword: String = editable.toString().trim()
                            // The length is measured after trimming, but the untrimmed text is
                            // passed on; for example, "ab " has length 2 and is skipped, while
                            // "abc" runs a search.
                            if (keyword.length >= 3) {
                                (currentFragment as SuggestionFragment?)?.search(editable.toString())
                            }
                        }
                    } catch (e: Exception) {
                        (this@SearchFragment).showShortToastInFragment("Terdapat permasalahan sistem"
                        )
                        timber.log.Timber.d("Search Exception ${e.printStackTrace()}")
                    }
                } else {
                    // Cancelling here stops a pending search from running after the field has been
                    // emptied.
                    searchJob?.cancel()
                    binding.etSearch.setBackgroundResource(R.drawable.shape_rounded_search)
                    binding.clearButton.visibility = View.GONE
                    replaceFragment(landingFragment, "LANDING_FRAGMENT_TAG")

                }
            }
        })

        observableLiveData()
    }

    fun trackTyping(typing: String, context: Context) {
        analytics.trackSearchTyping(typing, context)

    }


    private fun handleBack() {
        ActivityTracker.trackActivity(this)
        val currentSearchFragment = childFragmentManager.findFragmentByTag("SEARCH_FRAGMENT_TAG")
        val currentLandingFragment = childFragmentManager.findFragmentByTag("LANDING_FRAGMENT_TAG")
        if (currentSearchFragment != null && currentSearchFragment.isVisible) {
            getBinding().etSearch.text.clear()
        } else if (currentLandingFragment != null && currentLandingFragment.isVisible) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named by this
            // fragment's tag is popped as well, closing the search screen.
            parentFragmentManager.popBackStack(tag, 1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        // The starting count lets checkBackStack tell later pops apart from pushes.
        backStackCount = parentFragmentManager.backStackEntryCount
        // Passing this as the lifecycle owner ties the callback to the fragment, so it stops
        // receiving back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Mirrors handleBack: the first back press clears the typed query, and a later
                    // one leaves the screen once the landing view is visible.
                    BackPressHelper.handleAudioBackPress({
                        val currentSearchFragment = childFragmentManager.findFragmentByTag("SEARCH_FRAGMENT_TAG")
                        val currentLandingFragment = childFragmentManager.findFragmentByTag("LANDING_FRAGMENT_TAG")
                        if (currentSearchFragment != null && currentSearchFragment.isVisible) {
                            getBinding().etSearch.text.clear()
                        } else if (currentLandingFragment != null && currentLandingFragment.isVisible) {
                            parentFragmentManager.popBackStack(tag, 1)
                        }
                    }, requireActivity())
                }
            })
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // keyword is overwritten with each value the flow emits while the view is alive.
            dataStoreViewModel.getLastBookmarkChangeFlow().collect {
                keyword = it
            }
        }
    }

    /**
     * The listener is added in onViewCreated and removed in onDestroyView, so it runs only while a
     * view exists.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        checkBackStack()
    }

    // Tracks a page view again when returning to this screen from the back stack
    private fun checkBackStack() {
        val newCount = parentFragmentManager.backStackEntryCount
        // For example, a drop from 3 entries to 2 means a screen above was popped and the page
        // view is tracked again; a rise from 2 to 3 only updates the stored count.
        if (newCount < backStackCount) {
            trackPageView()
        }
        backStackCount = newCount
    }


    /**
     * Every child screen is placed into R.id.fragment_container under the given tag; those tags
     * are what the back handling and observers look up later.
     */
    private fun replaceFragment(fragment: Fragment?, tag: String?) {
        fragment?.replaceFragment(
            childFragmentManager,
            R.id.fragment_container,
            tag,
            false
        )
    }

    companion object

    /**
     * The binding exists only between onCreateView and onDestroyView, so callers must run inside
     * that window.
     */
    private fun getBinding() = _binding!!
    private fun getAppSettings(): SubscriptionManager = KompasApp.subscriptionManager
}
