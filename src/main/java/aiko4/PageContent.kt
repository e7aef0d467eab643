package aiko4

import aiko.chat.AikoChatData
import aiko.chat.AikoHotTopics
import aiko.chat.AikoPromptQuestions
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Dp
import components.PageDirection
import id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel

/**
 * One page per hot topic: the topic's conversation when it has one, otherwise its suggested
 * questions. The page in view is reported as the selected index, and whether it shows a
 * conversation through [onRoomPageChange].
 */
@Composable
internal fun PageContent(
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
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page -> onSelectedIndex(page) }
    }
    HorizontalPager(state = pagerState, userScrollEnabled = scrollEnabled) { page ->
        val chat = tabList.getOrNull(page) ?: AikoChatData()
        val hasChat = chat.contents.isNotEmpty()
        LaunchedEffect(page == pagerState.currentPage, hasChat) {
            if (page == pagerState.currentPage) onRoomPageChange(hasChat)
        }
        if (hasChat) {
            AikoRoomPage(viewModel = viewModel, index = page, uiState = chat, horizontalPadding = minAlpha)
        } else {
            val tag = tabItems.getOrNull(page)?.tag.orEmpty()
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
