/*
 * Shows a paginated, pull-to-refresh list of rubric articles and wires up loading, bookmarking and
 * a speech event subscription. DynamicRubricRoute starts the load for apiUrl, turns bookmark
 * results into snackbar callbacks and ties the TetoSpeechSubscriber's EventBus registration to the
 * lifecycle. It then passes rendering to DynamicRubricScreen. The screen maps the view model's
 * articles state to a shimmer, a retry view or RubricLazyColumn. That column draws each item by
 * its type and asks for the next page. The route and the screen both collect the same
 * articlesStateFlow from one RubricViewModel.
 */
package app.rubric.route

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.compose.ArticleShimmer
import app.article.compose.ArticleStandardItem
import app.article.compose.RubricOfferingBanner
import app.article5.ArticleData
import app.article5.RubricListItem
import app.compose.molecules.LoadMoreLazyColumn
import app.result.ApiResult
import theme.LocalAppColors
import app.result.State
import id.kompas.app.refactor.presentation.view.compose.pages.personalization.RubricViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import org.greenrobot.eventbus.EventBus
import veltetec.VelteTec

/**
 * Stateful entry point that owns the side effects (initial load, bookmark feedback, EventBus
 * lifecycle) and hands a bookmark toggle plus the caller's callbacks to the stateless screen
 * below.
 */
@Composable
fun DynamicRubricRoute(
    apiUrl: String,
    viewModel: RubricViewModel = viewModel(),
    bookmarkViewModel: BookmarkViewModel = viewModel(),
    openPaywall: () -> Unit,
    onNavigateToDetail: (ArticleData) -> Unit,
    onShareClick: (ArticleData) -> Unit = {},
    onAudioClick: (ArticleData) -> Unit = {},
    isAudioEnabled: (ArticleData) -> Boolean = { false },
    onTapRubric: (String, String) -> Unit = { _, _ -> },
    onShowSnackBar: (String, Boolean) -> Unit,
    onSnackBarShown: (Boolean, String) -> Unit = { _, _ -> },
) {

    // Each emission of the flow recomposes the route, and the route reads the list from it for the
    // speech subscriber.
    val articlesState by viewModel.articlesStateFlow.collectAsState()
    // Stays null until the bookmark view model publishes its first post or delete result.
    val resultBookmark by bookmarkViewModel.getBookmarkResultLiveData().observeAsState()

    // Keyed on apiUrl, so recompositions with the same URL do not reload. A new URL cancels this
    // effect and loads that URL instead.
    LaunchedEffect(apiUrl) {
        viewModel.loadRubric(apiUrl)
    }

    val articleList = articlesState.data
    // TETO SPEECH
    val msgEventBusTetoSpeech = remember(articleList) {
        TetoSpeechSubscriber { tetospeech ->
            if (tetospeech.isRubric) {
                // Only rubric events are removed from the sticky store once handled. Other speech
                // events stay in the bus for other subscribers.
                EventBus.getDefault().removeStickyEvent(tetospeech)
                val rubricList = articlesState.data ?: emptyList()
                if (rubricList.isNotEmpty()) {
                    // The matching article is looked up but not used further
                    rubricList.asSequence()
                        .filterIsInstance<RubricListItem.ArticleItem>()
                        .firstOrNull {
                            // An article counts as a match only when both its title and its audio
                            // equal the player entity's values.
                            it.article.title == tetospeech.audioPlayerEntity.title &&
                                    it.article.audio == tetospeech.audioPlayerEntity.audio
                        }
                }
            }
        }
    }

    // BOOKMARK EVENT TRACKING (SNACKBAR)
    LaunchedEffect(resultBookmark) {
        // Loading and error results are ignored. Because the effect is keyed on the result, a new
        // result object must arrive for the snackbar to fire again.
        if (resultBookmark is ApiResult.ApiSuccess) {
            val bookmarkedResult = (resultBookmark as ApiResult.ApiSuccess<BookmarkedResult>).value
            val message = bookmarkedResult.result?.name.orEmpty()
            // The flag passed is the inverse of isPostDelete: adding a bookmark gives true,
            // removing one gives false. The message falls back to an empty string when the result
            // or its name is null.
            onSnackBarShown(!bookmarkedResult.isPostDelete, message)
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Registration follows the owner's lifecycle: subscribed while started, unsubscribed while
    // stopped, so speech events are only handled while the screen is visible.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // The isRegistered check matters because EventBus refuses to register the same
                    // subscriber twice, which can happen across repeated start events.
                    if (!EventBus.getDefault().isRegistered(msgEventBusTetoSpeech)) EventBus.getDefault()
                        .register(msgEventBusTetoSpeech)
                }
                Lifecycle.Event.ON_STOP -> {
                    if (EventBus.getDefault().isRegistered(msgEventBusTetoSpeech)) EventBus.getDefault()
                        .unregister(msgEventBusTetoSpeech)
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Disposal can happen while the lifecycle is still started, so the subscriber is
            // unregistered here too, not only on ON_STOP.
            if (EventBus.getDefault().isRegistered(msgEventBusTetoSpeech)) EventBus.getDefault()
                .unregister(msgEventBusTetoSpeech)
        }
    }

    // The bookmark toggle decides by the article's current isBookmarked flag: a bookmarked article
    // is deleted by name, any other is posted by name.
    DynamicRubricScreen(
        viewModel = viewModel,
        openPaywall = openPaywall,
        onArticleClick = onNavigateToDetail,
        onBookmarkClick = { article ->
            if (article.isBookmarked) bookmarkViewModel.delete(article.name)
            else bookmarkViewModel.post(article.name)
        },
        onShareClick = onShareClick,
        onAudioClick = onAudioClick,
        onTapRubric = onTapRubric,
        onShowSnackBar = onShowSnackBar
    )
}

/**
 * Stateless rendering of the rubric list. It reads state from the view model and calls back into
 * it for refresh and paging.
 */
@Composable
fun DynamicRubricScreen(
    viewModel: RubricViewModel,
    openPaywall: () -> Unit,
    onArticleClick: (ArticleData) -> Unit,
    onBookmarkClick: (ArticleData) -> Unit,
    onShareClick: (ArticleData) -> Unit,
    onAudioClick: (ArticleData) -> Unit,
    onTapRubric: (String, String) -> Unit,
    onShowSnackBar: (String, Boolean) -> Unit,
) {
    val articlesState by viewModel.articlesStateFlow.collectAsState()
    // True only when an error exists while items are already shown. For example, a failed second
    // page with ten items loaded gives true, but an error with a null or empty list gives false.
    val isLoadMoreError = articlesState.error != null && !articlesState.data.isNullOrEmpty()
    // Drives the pull indicator separately from the articles state, so a refresh can show over the
    // existing list.
    val isRefreshing by viewModel.refreshingFlow.collectAsState()
    val listState = rememberLazyListState()
    val pullToRefreshState = rememberPullToRefreshState()

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
        modifier = Modifier.fillMaxSize(),
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = LocalAppColors.current.surface.primary,
                color = LocalAppColors.current.brand.primary
            )
        }
    ) {
        // Error and Empty share one view whose action retries with a full refresh rather than
        // loading the next page.
        when (val status = articlesState.toContent()) {
            is State.Content2.Loading -> ArticleShimmer()
            is State.Content2.Error, is State.Content2.Empty -> VelteTec { viewModel.refresh() }
            is State.Content2.Success -> {
                // canLoadMore is the inverse of status.isLoading, and RubricLazyColumn inverts it
                // back into isLoadingMore. Retry and load-more both call loadNextPage.
                RubricLazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalAppColors.current.background.primary),
                    data = status.data.orEmpty(),
                    canLoadMore = !status.isLoading,
                    onLoadMore = { viewModel.loadNextPage() },
                    onRetryLoadMore = { viewModel.loadNextPage() },
                    listState = listState,
                    isLoadMoreError = isLoadMoreError,
                    openPaywall = openPaywall,
                    onArticleClick = onArticleClick,
                    onBookmarkClick = onBookmarkClick,
                    onShareClick = onShareClick,
                    onAudioClick = onAudioClick,
                    onTapRubric = onTapRubric
                )
            }
        }
    }
}

/**
 * Renders mixed rubric items in a lazy column that asks for more data through onLoadMore while
 * isLoadingMore is false.
 */
@Composable
fun RubricLazyColumn(
    modifier: Modifier = Modifier,
    data: List<RubricListItem>,
    canLoadMore: Boolean,
    onLoadMore: () -> Unit,
    onRetryLoadMore: () -> Unit = {},
    listState: LazyListState = rememberLazyListState(),
    isLoadMoreError: Boolean = false,
    itemSpacing: Dp = 8.dp,
    openPaywall: () -> Unit,
    onArticleClick: (ArticleData) -> Unit,
    onBookmarkClick: (ArticleData) -> Unit,
    onShareClick: (ArticleData) -> Unit,
    onAudioClick: (ArticleData) -> Unit,
    onTapRubric: (String, String) -> Unit,
) {
    LoadMoreLazyColumn(
        modifier = modifier,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
        isLoadingMore = !canLoadMore,
        onLoadMore = onLoadMore
    ) {
        // Item ids serve as keys, so they must be unique within data, because the lazy list
        // rejects duplicate keys. Offering items open the paywall when tapped, and banner items
        // only display their banner.
        itemsIndexed(data, key = { _, item -> item.id }) { _, item ->
            when (item) {
                is RubricListItem.ArticleItem -> ArticleStandardItem(
                    item.article,
                    onArticleClick,
                    onBookmarkClick,
                    onShareClick,
                    onAudioClick,
                    onTapRubric
                )
                is RubricListItem.BannerItem -> RubricBanner(item.banner)
                is RubricListItem.OfferingItem -> RubricOfferingBanner { openPaywall() }
            }
        }
    }
}
