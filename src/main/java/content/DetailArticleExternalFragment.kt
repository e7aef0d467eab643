/*
 * Shows an external-publisher article in a Compose screen and opens it from a link, URL or slug
 * through the companion launchers, which pack a ContentSource and an open-from label into the
 * fragment arguments. Loading starts in onCreate through loadArticle, which asks the view model to
 * fetch by source and slug. onViewCreated then observes the article for missing access (opening
 * the paywall or going back) and an error-state flag that can trigger a delayed reload. A
 * state-flow collector sends one page-view event per load and keeps reading-completed parameters,
 * which onDestroy sends if a load finished.
 */
package content

import ui.BaseFragment
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import article.LinkedArticle
import app.article6.BookmarkFragment
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleExternalViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallKompasActivity
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Result
import kotlinx.coroutines.launch
import app.mapper.ExternalArticleMapper
import extension.FragmentNavigator
import paywall3.PaywallFrom
import androidx.activity.result.ActivityResult
import app.routing.DeepLinkRouter
import article.compose.DetailArticleExternalScreen
import app.snackbar.SnackbarOrigin
import content.ContentSourceTypes.ArticleSource
import app.util3.StringHelper
import theme.AppTheme
import article.tracking.ArticleTracker
import article.tracking.ExternalPageViewTrackerParams
import article.tracking.ExternalReadingCompletedTrackerParams
import app.util.findBaseActivityFromFragment
import utils.DebugUtils
import extension.FragmentNavigator.removeFragmentSafely
import app.mapper.ExternalArticleMapper.stripQuery

class DetailArticleExternalFragment : BookmarkFragment() {

    private val detailViewModel: DetailArticleExternalViewModel by viewModels()
    private val exceptionViewModel: ExceptionViewModel by viewModels()
    private val interactionViewModel: UserInteractionViewModel by activityViewModels()
    private val paramsStore = ArticleTracker()

    /**
     * Read lazily from the arguments, using the typed getParcelable on API 33 and above and the
     * older form below it; a missing value throws IllegalArgumentException on first access.
     */
    private val request: ContentSource by lazy {
        @Suppress("DEPRECATION")
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("key.request", ContentSource::class.java)
        } else {
            requireArguments().getParcelable<ContentSource>("key.request")
        }) ?: throw IllegalArgumentException(
            "DetailArticleExternalFragment requires Request argument"
        )
    }

    /**
     * Falls back to an empty string when no "open_from" argument was set, so the tracking params
     * never receive null.
     */
    val openFrom: String by lazy { arguments?.getString("open_from") ?: "" }
    /**
     * Guards the page-view event so it is sent once per load; loadArticle clears it so a reload is
     * tracked again.
     */
    private var isArticleLoaded = false

    /**
     * Set only after a load is tracked; it stays null until then, so onDestroy sends nothing for
     * an article that never finished loading.
     */
    private var pendingParams: ExternalReadingCompletedTrackerParams? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Making the view clickable and focusable lets it consume touches and focus instead of
            // passing them to views beneath it.
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            // Ties the composition to the view tree's lifecycle, so it is disposed when the
            // fragment's view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    DetailArticleExternalScreen(
                        viewModel = detailViewModel,
                        subscriptionManager = KompasApp.subscriptionManager(),
                        source = request.source,
                        onRetry = ::loadArticle,
                        onBack = ::navigateBack,
                        onShareClick = { shareArticleContent(this) },
                        onPullRefresh = { detailViewModel.setRefreshing(it) }
                    )
                }
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps use view-scoped owners and so belong here and not in onCreate.
        trackOpen()
        observeLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the fetch here runs it once per fragment instance rather than again each time
        // the view is recreated.
        loadArticle()
    }

    override fun onDestroy() {
        // Sends the reading-completed event only when a load finished and loadArticle has not
        // cleared it since.
        pendingParams?.let { discardParams(it) }
        super.onDestroy()
    }

    override fun handleActivityResult(result: ActivityResult) {
        super.handleActivityResult(result)

        timber.log.Timber.d("ActivityResult::DetailArticleExternalFragment: $result")

        // The first code only navigates back; the second reloads the article, for example after
        // the paywall activity returns.
        when (result.resultCode) {
            100012134 -> navigateBack()
            100041 -> {
                loadArticle()
            }
        }
    }

    fun loadArticle(delay: Long = 0L) {

        // isConnected reads the view model's access-granted flag; when it is false the load is
        // skipped and an error snackbar is shown instead.
        if (!isConnected) {
            showMessage(getString(R.string.tv_no_connection), true)
            return
        }

        // Resetting both tracking fields lets the collector treat the coming result as a new load.
        isArticleLoaded = false
        pendingParams = null
        fetchArticle(request, delay)
    }

    fun fetchArticle(request: ContentSource, delay: Long) {
        // Checks the flag again because callers may invoke this directly without going through
        // loadArticle.
        if (isConnected) {
            detailViewModel.loadWithSubscription(request.source, request.slugOrName, delay)
        }
    }
    private fun navigateBack() {
        // Pops the back stack when it has entries; otherwise the fragment removes itself.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            (this@DetailArticleExternalFragment).removeFragmentSafely()
        }
    }
    fun popOrShowPaywall(navigateBack: Boolean = false) {
        // True only when the article is not accessible and the paywall activity reports it opened.
        // Example: access false and open returns true with navigateBack false means stay; if open
        // returns false, or navigateBack is true, the fragment goes back.
        val paywallShown =
            detailViewModel.articleLiveData.value?.isAccess != true &&
                PaywallKompasActivity.open(activity, resultLauncher, PaywallFrom.Detail)
        if (!navigateBack && paywallShown) return
        navigateBack()
    }

    fun persistParams(context: Context, params: ExternalPageViewTrackerParams) {
        // Sends the page-viewed event through the tracker.
        paramsStore.trackPageViewed(context, params)
    }

    fun discardParams(params: ExternalReadingCompletedTrackerParams) {
        // Sends the reading-completed event through the tracker.
        paramsStore.trackReadingCompleted(params)
    }
    private fun shareArticleContent(view: View) {
        // A null result from the view model means nothing can be shared, so an error toast is
        // shown.
        val content = detailViewModel.buildShareContent()
        if (content != null) {
            DeepLinkRouter.showShareDialog(view.context, content)
        } else {
            KompasApp.showToast(getString(R.string.error_share))
        }
    }
    private val isConnected: Boolean
        get() = detailViewModel.getAccessGranted()

    private fun setFavorite(value: Boolean) {
        detailViewModel.setAccessGranted(value)
    }

    private fun showMessage(message: String, isError: Boolean) {
        // The snackbar is skipped if no base activity is found for this fragment.
        findBaseActivityFromFragment()?.showMessageSnackbarDefaults(
            message,
            if (isError) "error" else "success"
        )
    }

    fun trackOpen() {
        // Marks snackbars shared through the activity-scoped view model as coming from the detail
        // screen.
        interactionViewModel.snackbarOrigin.value = SnackbarOrigin.DETAIL
    }

    private fun observeLiveData() {
        detailViewModel.articleLiveData.observe(viewLifecycleOwner) { article ->
            when {
                // Any emission without granted access goes through the paywall check, including a
                // null isAccess.
                article.isAccess != true -> popOrShowPaywall()
            }
        }

        // distinctUntilChanged drops repeated values; the body also skips values equal to the
        // current flag, so only real changes update it.
        exceptionViewModel.getErrorState()
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { isConnected ->
            if (this.isConnected != isConnected) {
                setFavorite(isConnected)

                // Reloads after 350 ms only when nothing is shown yet, so a change of state does
                // not reload content already on screen.
                if (detailViewModel.isContentEmpty()) {
                    loadArticle(350L)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED, so the same loaded state can
            // arrive again; isArticleLoaded prevents a second page-view event.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                detailViewModel.contentStateFlow.collect { state ->
                    // Track the page view once per load and keep the reading-completed params for onDestroy
                    if (state.isLoading || state.error != null || state.data == null) return@collect
                    // Without the article object from the view model there is nothing to track,
                    // even when state data is present.
                    val articleDto = detailViewModel.article ?: return@collect
                    val sub = state.data.subscription
                    // Checked after the earlier early returns, so loading and error states never
                    // set or read it.
                    if (isArticleLoaded) return@collect

                    // Multi-valued fields are joined with " | " and null names become empty
                    // strings; for example editors named A and B give "A | B".
                    persistParams(
                        context = requireContext(),
                        params = ExternalPageViewTrackerParams(
                            context = requireContext(),
                            pageType = with(StringHelper) { (articleDto.type ?: "").capitalizeWords() },
                            contentId = articleDto.name.toString(),
                            contentTitle = articleDto.title ?: "",
                            contentAuthors = articleDto.articleByLine ?: "",
                            contentEditors = articleDto.editors.joinToString(" | ") { it.name ?: "" },
                            contentTags = articleDto.postTag.joinToString(" | ") { it.name ?: "" },
                            contentPublishedDate = articleDto.dates.formatPublishedDate() ?: "",
                            contentCategories = articleDto.category.map { it.name ?: "" },
                            openFrom = openFrom,
                            subscriptionStatus = sub.accessLevel,
                            subscriptionPackage = sub.membershipSlug ?: "",
                            contentPublisher = request.source.value,
                            contentVariant = articleDto.variant ?: "",
                            categoryName = articleDto.category.joinToString(" | ") { it.name ?: "" },
                            formatName = articleDto.type ?: ""
                        )
                    )

                    // Set right after sending, so later emissions of the same load return early.
                    isArticleLoaded = true
                    
                    // Built from the same article and subscription values as the page view, minus
                    // the variant, category name and format fields, and held until onDestroy.
                    pendingParams = ExternalReadingCompletedTrackerParams(
                        context = requireContext(),
                        pageType = with(StringHelper) { (articleDto.type ?: "").capitalizeWords() },
                        contentId = articleDto.name.toString(),
                        contentTitle = articleDto.title ?: "",
                        contentAuthors = articleDto.articleByLine ?: "",
                        contentEditors = articleDto.editors.joinToString(" | ") { it.name ?: "" },
                        contentTags = articleDto.postTag.joinToString(" | ") { it.name ?: "" },
                        contentPublishedDate = articleDto.dates.formatPublishedDate() ?: "",
                        contentCategories = articleDto.category.map { it.name ?: "" },
                        openFrom = openFrom,
                        subscriptionStatus = sub.accessLevel,
                        subscriptionPackage = sub.membershipSlug ?: "",
                        contentPublisher = request.source.value
                    )
                }
            }
        }
    }

    override fun onBookmarkChanged(id: String, isBookmarked: Boolean) {
        // no-op
    }

    override fun onBookmarkUnavailable() {
        // no-op
    }

    override fun onBookmarkFailed(id: String, isBookmarked: Boolean, error: BookmarkFragment.BookmarkError?) {
        // no-op
    }

    companion object {
        /**
         * Uses the result's name as both the fragment tag suffix and the slug.
         */
        fun openArticle(activity: Activity?, data: Result, source: ArticleSource): Boolean {
            return launch(
                activity,
                data.name,
                ContentSource(source, data.name)
            )
        }

        fun openFromUrl(activity: Activity?, fullUrl: String?): Boolean {
            // Null or blank URLs return false without a toast.
            if (fullUrl.isNullOrBlank()) return false
            val slugOrName = fullUrl.stripQuery()
            // The result of stripQuery serves both as the slug and as the key for the source
            // lookup.
            val source = ArticleSource.fromValue(slugOrName)
            if (DebugUtils.isDebug()) {
                timber.log.Timber.d("DetailArticleExternalFragment::open::fullUrl: $fullUrl")
                timber.log.Timber.d("DetailArticleExternalFragment::open::slugOrName: $slugOrName")
                timber.log.Timber.d("DetailArticleExternalFragment::open::source: $source")
            }
            // An unknown source or empty slug shows a toast and returns false, so callers can tell
            // the fragment was not opened.
            if (slugOrName.isEmpty() || source == null) {
                KompasApp.showToast(
                    "Tidak dapat membuka detail artikel ini, tautan tidak dikenal"
                )
                return false
            }

            return openBySlug(activity, source, slugOrName)
        }

        fun openBySlug(
            activity: Activity?,
            source: ArticleSource,
            slugOrName: String
        ): Boolean {
            return launch(activity, slugOrName, ContentSource(source, slugOrName))
        }

        fun launch(activity: Activity?, tag: String, request: ContentSource): Boolean {
            // Only a BaseActivity can host the fragment through addFragment; any other activity,
            // or null, gets a toast and false.
            if (activity !is BaseActivity) {
                KompasApp.showToast("Tidak dapat membuka detail artikel ini, aktivitas tidak valid")
                return false
            }
            // The when is used as an expression and so must cover every ArticleSource; a new
            // source needs a branch here before this compiles.
            val openFrom = when (request.source) {
                ArticleSource.SAJIAN_SEDAP -> "Section Recipe Portal"
                ArticleSource.KOMPASCOM -> "Section news.example"
                ArticleSource.ZALNORIX -> "Section Business Portal"
            }
            val fragment = DetailArticleExternalFragment()
            val bundle = Bundle()
            // "key.request" is the key the request property reads back; "open_from" feeds the
            // openFrom property.
            bundle.putParcelable("key.request", request)
            bundle.putString("articleUrl", request.permalink)
            bundle.putString("open_from", openFrom)
            fragment.arguments = bundle
            activity.addFragment(
                fragment,
                "${DetailArticleExternalFragment::class.java.simpleName}-$tag"
            )
            return true
        }

        fun openFromLink(activity: Activity?, data: LinkedArticle): Boolean {
            // Linked articles are always opened with the KOMPASCOM source, using the name as slug
            // and tag.
            return launch(
                activity,
                data.name,
                ContentSource(ArticleSource.KOMPASCOM, data.name)
            )
        }
    }
}
