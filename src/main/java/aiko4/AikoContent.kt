/*
 * Renders the assistant screen. It gathers the view model's chat, prompt, message, loading-flag
 * and quota flows as lifecycle-aware state, then picks one of three views. Without network it
 * shows only the network error. Until both the hot-topic list and the chat list have items, it
 * shows only a loading placeholder. Otherwise it shows a horizontal pager of topics, either
 * directly or below a title inside a scrolling column. PageContent holds the pager and decides,
 * per page, between a conversation and suggested questions; it reports the page in view and
 * whether it holds a conversation through callbacks, while two snackbars at the bottom show the
 * current message and the premium quota notice.
 */
package aiko4

import aiko.chat.AikoHotTopics
import aiko.chat.AikoMessage
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import aiko.chat.AikoChatData
import aiko.chat.AikoPromptQuestions
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.CustomSnackbar
import app.ui.MessageType
import components.PageDirection
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel
import placeholder.LoadingPlaceholder
import theme.LocalAppColors
import app.ui.theme.hindFontStyle as bodyTextStyle
import app.ui.theme.hindFontStyle as titleTextStyle
import ui.noInternet.ErrorNetwork

/**
 * Composes the whole screen. The caller owns the loading flag and the page index; this function
 * reports scroll offsets, scroll direction, the selected page and room state upward.
 */
@Composable
fun AikoContent(
    modifier: Modifier = Modifier,
    viewModel: AikoChatViewModel,
    loading: Boolean,
    minAlpha: Dp,
    maxAlpha: Dp,
    currentPage: Int,
    isNetworkAvailable: Boolean,
    paddingValues: PaddingValues = PaddingValues(),
    tabItems: List<AikoHotTopics>,
    onPromptSubmit: (String) -> Unit,
    onSelectedIndex: (Int) -> Unit,
    onCurrentPageChange: (Int) -> Unit = {},
    onPageScrollStateChange: (PageDirection, Int) -> Unit = { _, _ -> },
    onRoomPageChange: (Boolean) -> Unit,
    onSuggestionClick: (AikoMessage) -> Unit = {},
) {
    val activity = LocalActivity.current

    val tabListData = viewModel.chatItemsFlow.collectAsStateWithLifecycle()
    val selectedItemsData = viewModel.selectedPromptsFlow.collectAsStateWithLifecycle()
    val chatStateData = viewModel.messageStateFlow.collectAsStateWithLifecycle()
    val loadingDataState = viewModel.loadingStateFlow.collectAsStateWithLifecycle()
    val isPremiumQuotaExceeded = viewModel.quotaExceededFlow.collectAsStateWithLifecycle()

    val chatState: AikoMessage = chatStateData.value

    // Detect loading hasil Aiko dari messageState
    LaunchedEffect(chatState) {
        // The view model's loading flag becomes true whenever the current message has text and
        // false when it is empty. That same flag makes the general snackbar below visible.
        viewModel.setLoading(chatStateData.value.message.isNotEmpty())
    }

    // currentPage only seeds the starting page, and the page count is taken from tabItems.
    val pagerState = rememberPagerState(currentPage) { tabItems.count() }
    val scrollState = rememberScrollState()
    var lastScrollValue by remember { mutableIntStateOf(0) }
    // Lets the long-lived scroll collector below read the latest loading value. That collector is
    // keyed only on scrollState, so it does not restart when loading changes.
    val currentLoading by rememberUpdatedState(loading)

    // Arah scroll dibandingkan dengan posisi scroll sebelumnya
    LaunchedEffect(scrollState) {
        // Each new scroll offset is forwarded with a direction found by comparing it to the
        // previous one. Going from 120 to 80 gives Up, while 80 to 120 or an unchanged value gives
        // Down. While loading, offsets are ignored and lastScrollValue is not updated, so the
        // first offset after loading is compared with the last one seen before it.
        snapshotFlow { scrollState.value }.collect { value ->
            if (!currentLoading) {
                // The value passed here is the column's scroll offset in pixels, not a pager page.
                onCurrentPageChange(value)
                val direction =
                    if (value < lastScrollValue) PageDirection.Up else PageDirection.Down
                onPageScrollStateChange(direction, value)
                lastScrollValue = value
            }
        }
    }

    Box(
        modifier = Modifier
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
            .fillMaxSize()
    ) {
        // Cek Internet dulu
        if (!isNetworkAvailable) {
            // Retry asks the view model to reload everything. The back action opens the system
            // Wi-Fi settings when an activity is available and does nothing otherwise.
            ErrorNetwork(
                modifier = Modifier.fillMaxSize(),
                onTryAgain = { viewModel.refreshAll() },
                onBack = {
                    activity?.let {
                        it.startActivity(
                            Intent(
                                Settings.ACTION_WIFI_SETTINGS
                            )
                        )
                    }
                }
            )
            // Box is inline, so this returns from AikoContent itself, and nothing below is
            // composed while offline, the snackbars included.
            return
        }

        // Blokir UI sampai semua prasyarat siap
        val tabItemsSafeForUI = tabItems.isEmpty() || tabListData.value.isEmpty()
        if (tabItemsSafeForUI) {
            LoadingPlaceholder(
                modifier = Modifier.fillMaxSize(),
                horizontalPadding = minAlpha,
                isLoading = true,
                onPageChange = onCurrentPageChange
            )
            // As in the offline case, the pager and both snackbars are skipped until both lists
            // have items.
            return
        }

        // One content lambda serves both layouts. Its argument decides whether the pager can be
        // swiped and whether pages may use lazy lists.
        val pageContent: @Composable (Boolean) -> Unit = { isLoading ->
            PageContent(
                viewModel = viewModel,
                pagerState = pagerState,
                loading = isLoading,
                currentPage = currentPage,
                scrollEnabled = !isLoading,
                minAlpha = minAlpha,
                tabItems = tabItems,
                tabList = tabListData.value,
                selectedItems = selectedItemsData.value,
                onPromptSubmit = onPromptSubmit,
                onSelectedIndex = onSelectedIndex,
                onCurrentPageChange = onCurrentPageChange,
                onPageScrollStateChange = onPageScrollStateChange,
                onRoomPageChange = onRoomPageChange
            )
        }

        // While loading, the pager fills the Box directly, outside any scrolling parent, so a page
        // may show a lazy conversation list. Otherwise it sits under the title and description in
        // a vertically scrolling column whose offset feeds the collector above.
        if (loading) {
            pageContent(true)
        } else {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(vertical = maxAlpha),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.aiko_title),
                    modifier = Modifier.padding(horizontal = minAlpha),
                    textAlign = TextAlign.Center,
                    style = titleTextStyle(
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp,
                        lineHeight = 25.sp
                    )
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.aiko_desc),
                    modifier = Modifier.padding(horizontal = minAlpha),
                    textAlign = TextAlign.Center,
                    style = bodyTextStyle(
                        fontWeight = FontWeight.Normal,
                        color = LocalAppColors.current.text.secondary,
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    )
                )
                Spacer(Modifier.height(16.dp))
                pageContent(false)
            }
        }

        // Common Error Area (snackbar, dsb)
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // The quota snackbar needs both this flag and a premium user, so non-premium users
            // never see it.
            val isDialogQuotaFree = isPremiumQuotaExceeded.value

            // Snackbar error umum
            CustomSnackbar(
                visible = loadingDataState.value,
                message = chatStateData.value.message,
                modifier = Modifier.fillMaxWidth(),
                type = chatStateData.value.type,
                dismissible = chatStateData.value.dismissible,
                durationMillis = 3000L,
                actionLabel = chatStateData.value.actionLabel,
                onDismiss = {
                    onSuggestionClick(chatStateData.value)
                    viewModel.setLoading(false)
                },
                onAction = { viewModel.setLoading(false) },
            )

            // Snackbar khusus quotaExceeded
            CustomSnackbar(
                visible = isDialogQuotaFree && viewModel.isPremiumUser(),
                message = stringResource(R.string.error_aiko_quota_exceeded),
                modifier = Modifier.fillMaxWidth(),
                type = MessageType.Info,
                dismissible = false,
                actionLabel = ""
            )
        }
    }
}

/**
 * One page per hot topic: the topic's conversation when it has one, otherwise its suggested
 * questions. The page in view is reported as the selected index, and whether it shows a
 * conversation through [onRoomPageChange].
 */
@Composable
private fun PageContent(
    viewModel: AikoChatViewModel,
    pagerState: PagerState,
    loading: Boolean,
    currentPage: Int,
    scrollEnabled: Boolean,
    minAlpha: Dp,
    tabItems: List<AikoHotTopics>,
    tabList: List<AikoChatData>,
    selectedItems: Set<AikoPromptQuestions>,
    onPromptSubmit: (String) -> Unit,
    onSelectedIndex: (Int) -> Unit,
    onCurrentPageChange: (Int) -> Unit,
    onPageScrollStateChange: (PageDirection, Int) -> Unit,
    onRoomPageChange: (Boolean) -> Unit,
) {
    // Reports the page in view to onSelectedIndex, once for the starting page and again on each
    // page change.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page -> onSelectedIndex(page) }
    }
    HorizontalPager(state = pagerState, userScrollEnabled = scrollEnabled) { page ->
        val chat = tabList.getOrNull(page) ?: AikoChatData()
        val hasChat = chat.contents.isNotEmpty()
        // Keyed on both whether this page is current and whether it has a chat, so the report
        // reruns when the page becomes current or when its chat fills in. Pages out of view report
        // nothing.
        LaunchedEffect(page == pagerState.currentPage, hasChat) {
            if (page == pagerState.currentPage) onRoomPageChange(hasChat)
        }
        // The conversation is a lazy list, so it shows only outside the screen's scrolling column: a chat that
        // arrives there (a topic's history loaded before the screen knows of it) is reported first, and the screen
        // then shows it as the room.
        if (hasChat && loading) {
            // Only reached while loading, so the room's lazy list is never placed inside the
            // scrolling column.
            AikoRoomPage(viewModel = viewModel, index = page, uiState = chat, horizontalPadding = minAlpha)
        } else {
            // A page with no matching hot topic uses an empty tag.
            val tag = tabItems.getOrNull(page)?.tag.orEmpty()
            // The question is the first selected prompt whose tag matches this page's topic. When
            // none matches, a new one is created from the tag, and the page index serves as the
            // page's key.
            AikoQuestionPage(
                viewModel = viewModel,
                key = page,
                question = selectedItems.firstOrNull { it.tag == tag } ?: AikoPromptQuestions.create(tag),
                elementWidth = minAlpha,
                // Outside loading the page sits in the screen's scrolling column, which a lazy
                // list can't be nested in.
                useLazyList = loading,
                onPromptSubmit = onPromptSubmit,
            )
        }
    }
}
