/*
 * Builds the chat assistant screen from view-model flows: a toolbar with topic tabs and an info
 * menu, an ask bar shown only while the premium flag is true, the scrolling content, a full-screen
 * prompt overlay and an info bottom sheet. Local state tracks scrolling, overlay expansion and
 * which info sheet is open. Input text, the selected tab, chat-room visibility and quota live in
 * the view model. The ask bar, the overlay and pre-made prompts all send through submit, which
 * clears focus, checks permission and quota, then sends with the selected tab index. Focus moves
 * go through requestFocus and clearFocus, which act after a short delay on the main dispatcher.
 */
package aiko4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import common.glassEffect
import common.pressClickEvent
import image.themedPainterResource
import app.ui.MenuItem2
import app.mapper.ContentItem
import app.connectivity.NetworkMonitor
import androidx.compose.ui.platform.LocalContext
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import prompt.PromptEvent
import app.state.annotatedStringResource
import theme.LocalAppTheme

/**
 * onCardSelect is called from the send callback with the tab index and the prompt's source.
 * onScreenVisible is called on every tab selection, whether it comes from the toolbar or from the
 * content.
 */
@Composable
fun AikoScreen(
    modifier: Modifier = Modifier,
    viewModel: AikoChatViewModel = hiltViewModel(),
    topSpace: Dp = 25.dp,
    bottomSpace: Dp = 16.dp,
    onCardSelect: (Int, PromptEvent.ContentSource) -> Unit = { _, _ -> },
    onScreenVisible: (Int) -> Unit = {},
    onSaveClick: (ContentItem) -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Starts as true until the flow emits, so the ask bar is composed on the first frame and
    // removed once a false value arrives.
    val isUser = viewModel.premiumStatusFlow.collectAsState(initial = true)
    val isChatRoom by viewModel.chatRoomVisibleFlow.collectAsState(initial = true)
    // Starts as false, so the ask bar stays enabled until the quota flow reports otherwise.
    val isQuotaExceeded = viewModel.quotaExceededFlow.collectAsState(initial = false)
    // searchBarFocus belongs to the docked ask bar and responseFocus to the overlay's field; the
    // focus helpers below take both.
    val searchBarFocus = remember { FocusRequester() }
    val responseFocus = remember { FocusRequester() }

    val isScrolled = remember { mutableStateOf(false) }
    val isPromptExpanded = remember { mutableStateOf(false) }
    // None means no info sheet is shown; the menu entries switch it to Why or How.
    val sheetMode = remember { mutableStateOf(InfoSheetMode.None) }

    val selectedIndex = viewModel.selectedIndexFlow.collectAsState()
    val categories by viewModel.hotTopics.collectAsState()
    val inputText by viewModel.inputTextFlow.collectAsState()
    // Re-runs whenever the premium flag changes. Becoming true reloads quota info. Becoming false
    // drops focus from both fields, since the ask bar leaves the composition.
    LaunchedEffect(isUser.value) {
        when (isUser.value) {
            true -> viewModel.refreshQuotaInfo()
            else -> clearFocus(
                scope = scope,
                focusManager = focusManager,
                searchBarFocus = searchBarFocus,
                responseFocus = responseFocus,
            )
        }
    }
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .pressClickEvent(viewModel.regionHitTester) {
                // Runs for presses that the view model's region hit tester lets through, dropping
                // focus from both fields after the clear delay.
                clearFocus(
                    scope = scope,
                    focusManager = focusManager,
                    searchBarFocus = searchBarFocus,
                    responseFocus = responseFocus,
                )
            },
        topBar = {
            AikoToolbar(
                // The top bar gets its effect once the chat is shown or scrolled.
                modifier = when {
                    // isScrolled is set from content scroll reports. With the chat room hidden,
                    // scrollY 0 gives the plain Modifier and scrollY 12 gives the glass effect.
                    // With the room shown, any report sets it to true.
                    isScrolled.value -> Modifier.glassEffect(15.dp, 0.5f)
                    else -> Modifier
                },
                icon = themedPainterResource(
                    R.drawable.logo_kompas_ai,
                    R.drawable.logo_kompas_ai_dark,
                ),
                chatTopics = categories,
                isDismissAllowed = isUser.value && isChatRoom,
                isBackAllowed = isChatRoom,
                selectedIndex = selectedIndex.value,
                menuItems = listOf(
                    stringResource(R.string.title_why_ai_kompas)
                        .launchBlock {
                            // Either menu entry only sets the sheet mode, and that is what makes
                            // AikoBottomDialog below visible with the matching title and message.
                            sheetMode.setSheetMode(InfoSheetMode.Why)
                        },
                    stringResource(R.string.title_how_ai_kompas)
                        .launchBlock {
                            sheetMode.setSheetMode(InfoSheetMode.How)
                        },
                ),
                onSelectedIndex = {
                    viewModel.setSelectedIndex(it)
                    onScreenVisible(it)
                },
                onMenuToggle = { show ->
                    when (show) {
                        // Only opening the menu clears focus; closing it leaves focus where it is.
                        true -> clearFocus(
                            scope = scope,
                            focusManager = focusManager,
                            searchBarFocus = searchBarFocus,
                            responseFocus = responseFocus,
                        )

                        else -> Unit
                    }
                },
                onSecondarySelected = {
                    viewModel.onPageChanged(it)
                },
            )
        },
        bottomBar = {
            if (isUser.value) {
                // Composed only while the premium flag is true and disabled while quota is
                // exceeded. Its text lives in the view model, so the overlay edits the same value.
                // Full-screen expands the overlay and, after the 350 ms default delay, focuses the
                // overlay's field.
                AikoAskBar(
                    value = inputText,
                    placeholder = stringResource(R.string.aiko_ask_placeholder),
                    helperText = stringResource(R.string.aiko_info_text),
                    isEnabled = !isQuotaExceeded.value,
                    modifier = Modifier
                        .background(LocalAppTheme.current.colors.background)
                        .fillMaxWidth(),
                    onValueChange = viewModel::setInputText,
                    onSend = { prompt ->
                        submit(
                            scope = scope,
                            viewModel = viewModel,
                            focusManager = focusManager,
                            searchBarFocus = searchBarFocus,
                            responseFocus = responseFocus,
                            isQuotaExceeded = isQuotaExceeded,
                            selectedIndex = selectedIndex,
                            onCardSelect = onCardSelect,
                            text = prompt,
                            source = PromptEvent.ContentSource.Manual,
                        )
                    },
                    onFullScreen = {
                        isPromptExpanded.value = true
                        scope.requestFocus(
                            isUser = isUser,
                            responseFocus = responseFocus,
                            searchBarFocus = searchBarFocus,
                            isUserFocus = true,
                        )
                    },
                    focusRequester = searchBarFocus,
                    isSendEnabled = true,
                    cornerPadding = bottomSpace,
                )
            }
        },
        containerColor = LocalAppTheme.current.colors.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        AikoContent(
            viewModel = viewModel,
            loading = isChatRoom,
            minAlpha = bottomSpace,
            maxAlpha = topSpace,
            currentPage = selectedIndex.value,
            isNetworkAvailable = remember { NetworkMonitor(context) }.isConnected.collectAsState(initial = true).value,
            paddingValues = padding,
            tabItems = categories,
            onPromptSubmit = { value ->
                submit(
                    scope = scope,
                    viewModel = viewModel,
                    focusManager = focusManager,
                    searchBarFocus = searchBarFocus,
                    responseFocus = responseFocus,
                    isQuotaExceeded = isQuotaExceeded,
                    selectedIndex = selectedIndex,
                    onCardSelect = onCardSelect,
                    text = value,
                    source = PromptEvent.ContentSource.PrePrompted,
                )
            },
            onSelectedIndex = {
                viewModel.setSelectedIndex(it)
                onScreenVisible(it)
            },
            onCurrentPageChange = { scrollY ->
                Logger.log("AikoScreen::scrollY: $scrollY")
                isScrolled.value = isChatRoom || scrollY > 0
            },
            onPageScrollStateChange = { direction, index ->
                Logger.log("AikoScreen::direction: $direction | $index")
            },
            onRoomPageChange = { visible ->
                scope.launch(context = Dispatchers.Main) {
                    // Runs on the main dispatcher. The flag it sets feeds isChatRoom, which gates
                    // the toolbar's back and dismiss actions and forces isScrolled on the next
                    // scroll report.
                    viewModel.setChatRoomVisible(visible)
                }
            },
        )
    }

    // Shown while isPromptExpanded is true. Its dismiss callback, built by onPromptCollapse,
    // always collapses it and then either refocuses the ask bar or clears focus.
    AikoAskBarOverlay(
        showOverlay = isPromptExpanded.value,
        value = inputText,
        onValueChange = {
            viewModel.setInputText(it)
        },
        focusRequester = responseFocus,
        onDismissRequest = onPromptCollapse(
            searchBarFocus = searchBarFocus,
            responseFocus = responseFocus,
            isPromptExpanded = isPromptExpanded,
            isUser = isUser,
            focusManager = focusManager,
            scope = scope,
        ),
        onSend = { prompt ->
            submit(
                scope = scope,
                viewModel = viewModel,
                focusManager = focusManager,
                searchBarFocus = searchBarFocus,
                responseFocus = responseFocus,
                isQuotaExceeded = isQuotaExceeded,
                selectedIndex = selectedIndex,
                onCardSelect = onCardSelect,
                text = prompt,
                source = PromptEvent.ContentSource.Manual,
            )
        },
        placeholder = stringResource(R.string.aiko_ask_placeholder),
    )

    // Visible whenever the sheet mode is not None; dismissing resets the mode, which hides it
    // again.
    AikoBottomDialog(
        visible = showInfoSheet(sheetMode = sheetMode.value),
        onDismissRequest = {
            sheetMode.resetSheetMode()
        },
        title = getInfoSheetTitle(sheetMode = sheetMode.value),
        message = getInfoSheetMessage(sheetMode = sheetMode.value),
    )
}

/**
 * Setting the mode recomposes AikoScreen, which reads sheetMode.value for the dialog's visibility,
 * title and message.
 */
private fun MutableState<InfoSheetMode>.setSheetMode(mode: InfoSheetMode) {
    value = mode
}

private fun MutableState<InfoSheetMode>.resetSheetMode() {
    value = InfoSheetMode.None
}

/**
 * Moves focus to the overlay field when isUserFocus is true, and to the ask bar otherwise, on the
 * main dispatcher after delayTime.
 */
private fun CoroutineScope.requestFocus(
    isUser: State<Boolean>,
    responseFocus: FocusRequester,
    searchBarFocus: FocusRequester,
    isUserFocus: Boolean = false,
    delayTime: Long = 350L,
    onScreenTap: () -> Unit = {},
) {
    // Without the premium flag the ask bar is not composed, so nothing is launched and onScreenTap
    // is not called.
    when (isUser.value) {
        false -> return
        else -> Unit
    }
    launch(context = Dispatchers.Main) {
        // The call returns at once; the focus move happens delayTime later, 350 ms by default.
        delay(timeMillis = delayTime)

        when {
            isUserFocus -> {
                responseFocus.requestFocus()
            }

            else -> {
                searchBarFocus.requestFocus()
            }
        }

        // Called only after the focus request; the default does nothing.
        onScreenTap()
    }
}

/**
 * Launches a coroutine that waits delayTime, 150 ms by default, then releases both requesters and
 * clears focus, so callers are never blocked.
 */
private fun clearFocus(
    scope: CoroutineScope,
    focusManager: FocusManager,
    responseFocus: FocusRequester,
    searchBarFocus: FocusRequester,
    delayTime: Long = 150L,
) {
    scope.launch(context = Dispatchers.Main) {
        delay(timeMillis = delayTime)
        // Any exception from freeFocus, for example on a requester not attached to a composed
        // field, is swallowed so the forced clear below still runs.
        runCatching {
            searchBarFocus.freeFocus()
            responseFocus.freeFocus()
        }
        // force = true clears focus even if the focused element would otherwise refuse to give it
        // up.
        focusManager.clearFocus(force = true)
    }
}

/**
 * Shared send path for the ask bar, the overlay and pre-made prompts; source records which of
 * these sent the prompt.
 */
private fun submit(
    scope: CoroutineScope,
    viewModel: AikoChatViewModel,
    focusManager: FocusManager,
    searchBarFocus: FocusRequester,
    responseFocus: FocusRequester,
    isQuotaExceeded: State<Boolean>,
    selectedIndex: State<Int>,
    onCardSelect: (Int, PromptEvent.ContentSource) -> Unit,
    text: String,
    source: PromptEvent.ContentSource,
) {
    // Blank text does nothing: "   " launches no coroutine and leaves focus and input untouched.
    when (text.isBlank()) {
        true -> Unit
        else -> scope.launch(context = Dispatchers.Main) {
            // clearFocus starts its own delayed coroutine and is not awaited, so the checks and
            // the send below run before focus is actually cleared.
            clearFocus(
                scope = scope,
                focusManager = focusManager,
                searchBarFocus = searchBarFocus,
                responseFocus = responseFocus,
            )

            // When the view model refuses, only onSendPromptDenied is called, and the input text
            // is kept.
            when (viewModel.canSendPrompt()) {
                true -> {
                    when (isQuotaExceeded.value) {
                        // With quota exceeded, the coroutine ends here: the input is not cleared
                        // and nothing is sent, though focus still clears.
                        true -> return@launch
                        else -> Unit
                    }
                    viewModel.clearInputText()
                    // Read once so that send and onCardSelect get the same index even if the
                    // selection changes later.
                    val cardIndex = selectedIndex.value
                    viewModel.setChatRoomVisible(true)
                    // The text is trimmed before sending, so "  hello " is sent as "hello".
                    // onCardSelect runs only when the view model invokes this callback.
                    viewModel.send(cardIndex, text.trim()) {
                        onCardSelect(cardIndex, source)
                    }
                }

                else -> viewModel.onSendPromptDenied()
            }
        }
    }
}

/**
 * Returns the overlay's dismiss callback. The Boolean picks whether focus goes back to the ask bar
 * or is cleared.
 */
private fun onPromptCollapse(
    searchBarFocus: FocusRequester,
    responseFocus: FocusRequester,
    isPromptExpanded: MutableState<Boolean>,
    isUser: State<Boolean>,
    focusManager: FocusManager,
    scope: CoroutineScope,
): (Boolean) -> Unit = {
    isPromptExpanded.value = false
    when {
        // True refocuses the docked ask bar after the 350 ms delay, but only while the premium
        // flag is true.
        it -> {
            scope.requestFocus(
                isUser = isUser,
                searchBarFocus = searchBarFocus,
                responseFocus = responseFocus,
                isUserFocus = false,
            )
        }

        else -> {
            // False drops focus from both fields after the 150 ms clear delay.
            clearFocus(
                scope = scope,
                focusManager = focusManager,
                searchBarFocus = searchBarFocus,
                responseFocus = responseFocus,
            )
        }
    }
}

/**
 * Pairs the label with its click callback as a menu item. Nothing is launched here.
 */
private fun String.launchBlock(
    callback: () -> Unit,
) = MenuItem2(
    label = this,
    onClick = callback,
)

/**
 * True for Why and How, false for None.
 */
private fun showInfoSheet(sheetMode: InfoSheetMode): Boolean {
    return sheetMode != InfoSheetMode.None
}

/**
 * Any mode other than Why, None included, gives the How title; with None the dialog is hidden
 * anyway.
 */
@Composable
private fun getInfoSheetTitle(
    sheetMode: InfoSheetMode,
): String = when (sheetMode) {
    InfoSheetMode.Why -> stringResource(R.string.title_why_ai_kompas)
    else -> stringResource(R.string.title_how_ai_kompas)
}

@Composable
private fun getInfoSheetMessage(
    sheetMode: InfoSheetMode,
): AnnotatedString = when (sheetMode) {
    // Like the title, any mode except Why yields the How message.
    InfoSheetMode.Why -> annotatedStringResource(R.string.message_why_ai_kompas)
    else -> annotatedStringResource(R.string.message_how_ai_kompas)
}
