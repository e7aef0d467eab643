/*
 * Renders one chat room as a list of user messages and assistant responses, with a
 * scroll-to-bottom button and an error snackbar laid over the bottom of the list. AikoRoomPage
 * reads the room's items and error from uiState and picks a bubble for each item type. It routes
 * each user action (typing finished, feedback, copy, reload, source click, retry) to the view
 * model, tagged with the room index. ChatResponseBubble shows a pulse indicator while loading;
 * otherwise it shows a typewriter-animated HTML body, then source cards from RelatedSection and
 * controls from FeedbackSection. FeedbackSection seeds the view model's per-message feedback state
 * from the item's like flag, then shows whatever the observed flow reports.
 */
package aiko4

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import aiko.chat.AikoChatData
import aiko.chat.ChatItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.ui.CustomSnackbar
import app.ui.HtmlRichText
import app.ui.KompasList
import app.ui.ListConfig
import components.ListEvent
import components.ListType
import app.ui.MessageType
import app.ui.RichTextTokens
import app.ui.defaultTokens
import component.CirclePulseProgressV2
import app.pulse.TypewriterText
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource
import id.kompas.app.refactor.presentation.view.home.ai.viewmodel.AikoChatViewModel
import kotlinx.coroutines.delay
import logging.Logger
import modifiers.softShadow
import theme.LocalAppColors
import app.ui.theme.contentFontFamily
import app.ui.theme.hindFontStyle as textStyle
import app.ui.theme.hindFontStyle as titleTextStyle
import app.intent.util.IntentUtils

/**
 * Builds the page for the room at index. Every view-model call made from here passes that index,
 * so one view model can serve several rooms.
 */
@Composable
fun AikoRoomPage(
    viewModel: AikoChatViewModel,
    index: Int,
    uiState: AikoChatData,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 8.dp,
    itemSpacing: Dp = 8.dp,
    onItemIndexChanged: (Int) -> Unit = {},
    onListEvent: (ListEvent, Int) -> Unit = { _, _ -> }
) {
    val context = LocalContext.current
    // Saved across configuration changes. It only controls whether the snackbar is visible,
    // separately from whether an error exists, so the snackbar can hide before onHidden clears the
    // error.
    var showError by rememberSaveable { mutableStateOf(false) }
    // Starts at true, so the bottom inset is reserved before the premium status flow emits its
    // first value.
    val isPromptBarVisible by viewModel.premiumStatusFlow.collectAsStateWithLifecycle(initialValue = true)
    // Extra bottom space so the last message is not covered by the prompt bar
    val bottomInset = (if (isPromptBarVisible) 70 else 0).dp
    val listState = rememberLazyListState()
    val items = uiState.contents
    // remember(index) keeps the same lambda instance across recompositions of one room, so bubbles
    // get an unchanged parameter; a new lambda is built only when the page is shown for another
    // index.
    val onTypingFinished: (String) -> Unit = remember(index) {
        { itemId -> viewModel.onAnimationFinished(index, itemId) }
    }
    val onFeedback: (String, Boolean, String) -> Unit = remember(index) {
        { messageId, like, content -> viewModel.sendFeedback(index, messageId, like, content) }
    }
    val onCopied: (String) -> Unit = remember(index) {
        { value -> viewModel.onCopyAnswer(index, value) }
    }
    // Reload asks the view model to handle a page change for this same index.
    val onReload: () -> Unit = remember(index) {
        { viewModel.onPageChanged(index) }
    }
    // Index of the latest response; the result is not used
    val lastResponse = items.lastOrNull { it is ChatItem.ChatResponse } as? ChatItem.ChatResponse
    lastResponse?.let { items.lastIndexOf(it) }

    val error = uiState.error
    // Runs only when the error object changes. It reads loadingStateFlow.value once as a snapshot,
    // so a later end of loading does not re-run it. The snackbar is raised only if nothing is
    // loading and the message is non-empty, which means an error with an empty message never shows
    // it.
    LaunchedEffect(error) {
        showError = !viewModel.loadingStateFlow.value && uiState.error != null && uiState.error.message.isNotEmpty()
    }

    // Items are keyed by itemId, so ids must be unique within a room. With the default 8dp
    // verticalPadding and the prompt bar visible, the content padding is 8dp on top and 8 + 70 =
    // 78dp at the bottom. The forKey callback forwards the item index it receives to
    // onItemIndexChanged.
    KompasList(
        items = items,
        listState = listState,
        listType = ListType.Lazy,
        config = ListConfig(
            0.dp,
            PaddingValues(top = verticalPadding, bottom = verticalPadding + bottomInset)
        ),
        keyFor = { _, it -> it.itemId },
        spacing = 0.dp,
        onScroll = { _, _ -> },
        onLoadMore = {},
        loadMoreThreshold = 1,
        onListEvent = onListEvent,
        forKey = { itemIndex, _ -> onItemIndexChanged(itemIndex) },
        reverseScroll = true,
        enablePullRefresh = false,
        overlay = { showScrollButton, scrollDown ->
            LaunchedEffect(uiState) {
                // The effect is keyed on uiState, so every new, unequal state (a new message, a
                // content update, an error) scrolls the list down again.
                scrollDown()
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The list decides when showScrollButton is true; the button fades in and out
                // while scaling between 35% and full size.
                AnimatedVisibility(
                    visible = showScrollButton,
                    modifier = Modifier,
                    enter = fadeIn() + scaleIn(initialScale = 0.35f),
                    exit = fadeOut() + scaleOut(targetScale = 0.35f)
                ) {
                    IconButton(onClick = scrollDown) {
                        Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
                    }
                }
                // The snackbar is composed only while an error with a message exists; its
                // visibility inside that is driven by showError.
                if (uiState.error != null && uiState.error.message.isNotEmpty()) {
                    // The retry lambda captures this local error, so the retry uses the source of
                    // the error the snackbar was shown for.
                    val currentError = uiState.error
                    // The message and action label are fixed text, and the snackbar cannot be
                    // dismissed by the user. Retry hides it; once it is hidden, onHidden clears
                    // the error in the view model, and this branch then stops composing.
                    CustomSnackbar(
                        visible = showError,
                        message = "Belum berhasil memproses permintaan. Silakan coba beberapa saat lagi.",
                        modifier = Modifier.fillMaxWidth(),
                        type = MessageType.Error,
                        dismissible = false,
                        durationMillis = 3000L,
                        actionLabel = "Coba Lagi",
                        onAction = {
                            viewModel.retry(currentError.source)
                            showError = false
                        },
                        onDismiss = { showError = false },
                        onHidden = { viewModel.clearError() }
                    )
                }
            }
        },
        itemContent = { itemIndex, item ->
            Logger.debug("AikoRoomPage::index: $itemIndex | ${items.lastIndex}")
            when (item) {
                is ChatItem.ChatUser -> {
                    // User messages need only layout values; they have no callbacks.
                    ChatUserBubble(
                        item = item,
                        spacing = horizontalPadding,
                        itemSpacing = itemSpacing
                    )
                }
                is ChatItem.ChatResponse -> {
                    // Feedback controls appear only for responses with non-empty content. Copy
                    // puts item.content on the clipboard, then reports the value that
                    // FeedbackSection passes (also the content) through onCopied.
                    ChatResponseBubble(
                        aikoViewModel = viewModel,
                        item = item,
                        spacing = horizontalPadding,
                        showFeedback = item.content.length > 0,
                        onTypingFinished = onTypingFinished,
                        onSource = { url -> viewModel.onUrlClicked(url) },
                        onFeedback = onFeedback,
                        onCopy = {
                            IntentUtils.copyToClipboard(context, item.content)
                            onCopied(it)
                        },
                        onReload = onReload
                    )
                }
                is ChatItem.LoadingBottom -> {}
            }
        }
    )
}

/**
 * A right-aligned bubble with 20dp vertical gaps. The default shape rounds every corner except the
 * bottom end, at 17dp. Highlighting adds a border and replaces the background with light gray.
 */
@Composable
private fun ChatUserBubble(
    item: ChatItem.ChatUser,
    backgroundColor: Color = LocalAppColors.current.background.secondary,
    textColor: Color = LocalAppColors.current.text.primary,
    isHighlighted: Boolean = false,
    cornerRadius: Dp = 17.dp,
    spacing: Dp,
    itemSpacing: Dp,
    shape: Shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius, bottomStart = cornerRadius)
) {
    // Arrangement.End pushes the column, and so the bubble, to the trailing side of the padded
    // row.
    Row(
        modifier = Modifier
            .padding(vertical = 20.dp)
            .padding(horizontal = spacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        // The column takes 90% of the row, and wrapContentWidth lets the text hug the end. For
        // example, a 360dp screen minus 2 × 16dp padding leaves 328dp, so a bubble is at most
        // about 295dp wide and short messages stay narrow.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .wrapContentWidth(Alignment.End)
        ) {
            // Text is start-aligned inside the bubble even though the bubble itself sits at the
            // end.
            Text(
                text = item.content,
                textAlign = TextAlign.Start,
                style = textStyle(
                    fontWeight = FontWeight.Medium,
                    color = textColor,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                ),
                modifier = (if (isHighlighted) {
                    // The border is drawn along the shape before clipping. The chain then clips,
                    // fills and pads, so the 16dp padding falls inside the coloured area.
                    Modifier.border(1.dp, LocalAppColors.current.border.primary, shape)
                } else {
                    Modifier
                })
                    .clip(shape)
                    .background(if (isHighlighted) Color.LightGray else backgroundColor)
                    .padding(horizontal = 16.dp, vertical = 16.dp)
            )
        }
    }
}

/**
 * Shows either a loading indicator or the full answer, with its optional sources and feedback row
 * underneath.
 */
@Composable
private fun ChatResponseBubble(
    aikoViewModel: AikoChatViewModel,
    item: ChatItem.ChatResponse,
    textColor: Color = LocalAppColors.current.text.primary,
    spacing: Dp,
    showFeedback: Boolean,
    onTypingFinished: (String) -> Unit,
    onSource: (String) -> Unit,
    onFeedback: (String, Boolean, String) -> Unit,
    onCopy: (String) -> Unit,
    onReload: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // While loading, only the pulse indicator is shown: no text, sources or feedback.
        if (item.isLoading) {
            CirclePulseProgressV2(
                modifier = Modifier.padding(horizontal = spacing),
                size = 17.dp,
                color = textColor,
                expandDuration = 400
            )
        } else {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Reveals item.content with haptics and 25 characters per tick; item.isAnimated is
                // passed through as given. When it finishes, it reports the item id through
                // onTypingFinished.
                TypewriterText(
                    item.content,
                    Modifier.wrapContentWidth(Alignment.Start),
                    1000f,
                    item.isAnimated,
                    hapticsEnabled = true,
                    hapticEvery = 10,
                    hapticType = HapticFeedbackType.TextHandleMove,
                    onFinished = { onTypingFinished(item.itemId) },
                    charsPerTick = 25
                ) { visibleText ->
                    Logger.debug("visibleText=$visibleText")
                    // Each visible portion handed over by the typewriter is rendered as HTML rich
                    // text with the page's body font, size and colour.
                    HtmlRichText(
                        visibleText,
                        Modifier
                            .padding(horizontal = spacing)
                            .fillMaxWidth(),
                        RichTextTokens.defaultTokens(
                            bodyFontSize = 16.sp,
                            bodyLineHeight = 24.sp,
                            bodyFontWeight = FontWeight.Medium,
                            textColor = textColor,
                            fontFamily = contentFontFamily
                        )
                    )
                }
                // The sources block, with 25dp above and 10dp below, is composed only when the
                // response has sources.
                if (item.sources.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(25.dp))
                    RelatedSection(
                        spacing = spacing,
                        sources = item.sources,
                        onSourceClick = onSource
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // The feedback row uses a fixed 10dp horizontal padding instead of the page
                // spacing.
                if (showFeedback) {
                    Spacer(modifier = Modifier.height(2.dp))
                    FeedbackSection(
                        aikoViewModel = aikoViewModel,
                        id = item.messageId,
                        content = item.content,
                        spacing = 10.dp,
                        likeStatus = item.like,
                        onFeedback = onFeedback,
                        onCopy = onCopy,
                        onReload = onReload
                    )
                }
            }
        }
    }
}

/**
 * Shows a bold title, then a horizontally scrolling row of source cards, each 300dp wide.
 */
@Composable
private fun RelatedSection(
    backgroundColor: Color = LocalAppColors.current.surface.card,
    textColor: Color = LocalAppColors.current.text.primary,
    title: String = "Artikel Sumber",
    maxItems: Int = 3,
    shape: Shape = RoundedCornerShape(5.dp),
    spacing: Dp,
    sources: List<AikoSource>,
    onSourceClick: (String) -> Unit
) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = spacing),
        style = textStyle(
            fontWeight = FontWeight.Black,
            color = textColor,
            fontSize = 16.sp,
            lineHeight = 24.sp
        )
    )
    Spacer(modifier = Modifier.height(12.dp))
    // The row scrolls horizontally, so the cards keep their fixed width instead of shrinking to
    // fit the screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
    ) {
        // Only the first maxItems sources are shown; with the default of 3, a response with five
        // sources shows three cards.
        sources.take(maxItems).forEachIndexed { index, source ->
            // Only the first card gets the leading padding
            val startModifier = if (index == 0) Modifier.padding(start = spacing) else Modifier
            // The end padding is applied to every card, so each gap and the trailing edge equal
            // spacing. The shadow sits outside the shape, the background and clip follow it, and
            // the clickable area includes the 12dp inner padding.
            Row(
                modifier = startModifier
                    .padding(end = spacing)
                    .softShadow(5.dp, 0.5f, shape = shape)
                    .width(300.dp)
                    .background(backgroundColor, shape)
                    .clip(shape)
                    .clickable {
                        // A source without an article URL passes an empty string; whatever happens
                        // next is up to onSourceClick.
                        onSourceClick(source.articleUrl ?: "")
                    }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the width left beside the 62dp thumbnail. It is
                // cut to three lines with an ellipsis, and a null title shows as empty.
                Text(
                    text = source.title ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = titleTextStyle(
                        fontWeight = FontWeight.Black,
                        color = textColor,
                        fontSize = 14.sp,
                        lineHeight = 21.sp
                    )
                )
                Logger.debug("Source::thumbnailUrl: ${source.thumbnailUrl}")
                // Loads the thumbnail with Coil, crossfading in. The same placeholder drawable is
                // used while loading and on error, and the image is cropped to fill the 62dp
                // square.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(source.thumbnailUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(62.dp),
                    placeholder = painterResource(R.drawable.ic_placeholder_articles),
                    error = painterResource(R.drawable.ic_placeholder_articles),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Shows like, dislike and copy buttons, plus a reload button when showReload is true. The
 * highlighted state comes from the view model's feedback flow for this message id.
 */
@Composable
private fun FeedbackSection(aikoViewModel: AikoChatViewModel
                            , selectedColor: Color = LocalAppColors.current.accent.primary
                            , unselectedColor: Color = LocalAppColors.current.icon.secondary
                            , showReload: Boolean = false
                            , likeStatus: Boolean?, id: String, content: String, spacing: Dp,
                            onFeedback: (String, Boolean, String) -> Unit,
                            onCopy: (String) -> Unit,
                            onReload: () -> Unit) {
    Logger.debug("FeedbackSection::like: ${likeStatus}")
    // Maps the nullable like flag to a feedback state: true gives LIKE, false gives DISLIKE and
    // null gives NONE. It is recomputed when the id or the flag changes.
    val initialState = remember(id, likeStatus) {
        when (likeStatus) {
            true -> AikoFeedbackState.LIKE
            false -> AikoFeedbackState.DISLIKE
            null -> AikoFeedbackState.NONE
        }
    }
    // The flow is remembered per id, so it is fetched once per message instead of on every
    // recomposition.
    val feedbackFlow = remember(id) { aikoViewModel.observeFeedback(id) }
    // Until the flow emits, the state derived from the item's like flag is shown.
    val feedbackState = feedbackFlow.collectAsState(initial = initialState).value
    val liked = feedbackState == AikoFeedbackState.LIKE
    val disliked = feedbackState == AikoFeedbackState.DISLIKE

    LaunchedEffect(id) {
        // Seeds the view model once per id. A later change of likeStatus updates initialState but
        // does not re-run this effect.
        aikoViewModel.initFeedbackState(id, initialState)
    }
    // Both flags are saved per id, so a reused row for another message starts fresh.
    var copied by rememberSaveable(id) {
        mutableStateOf(false)
    }
    var reload by rememberSaveable(id) {
        mutableStateOf(false)
    }
    // The copied icon reverts after 2000 ms. The effect restarts on every change of copied and
    // does nothing when the flag is false.
    LaunchedEffect(copied) {
        if (copied) {
            delay(2000)
            copied = false
        }
    }
    Row(
        modifier = Modifier
            .padding(horizontal = spacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start)
    ) {
        // Tapping an already active like sends nothing, so repeated taps do not resend it; tapping
        // like while disliked sends true. The icon changes only when the observed flow reports the
        // new state.
        IconButton(onClick = {
            if (!liked) {
                onFeedback(id, true, content)
            }
        }) {
            Icon(
                painter = painterResource(
                    if (liked) {
                        R.drawable.ic_thumb_up_active
                    } else {
                        R.drawable.ic_thumb_up
                    }
                ),
                contentDescription = "Like",
                modifier = Modifier.size(20.dp),
                tint = if (liked) selectedColor else unselectedColor
            )
        }
        // Mirrors the like button: tapping an active dislike sends nothing, and tapping it while
        // liked sends false.
        IconButton(onClick = {
            if (!disliked) {
                onFeedback(id, false, content)
            }
        }) {
            Icon(
                painter = painterResource(
                    if (disliked) {
                        R.drawable.ic_thumb_down_active
                    } else {
                        R.drawable.ic_thumb_down
                    }
                ),
                contentDescription = "Dislike",
                modifier = Modifier.size(20.dp),
                tint = if (disliked) selectedColor else unselectedColor
            )
        }
        // Copy is ignored while the copied confirmation is showing, so it fires at most once per
        // 2-second window.
        IconButton(onClick = {
            if (!copied) {
                onCopy(content)
                copied = true
            }
        }) {
            Icon(
                painter = painterResource(
                    if (copied) {
                        R.drawable.ic_content_copied
                    } else {
                        R.drawable.ic_content_copy
                    }
                ),
                contentDescription = "Copy",
                modifier = Modifier.size(20.dp),
                tint = if (copied) selectedColor else unselectedColor
            )
        }
        // The reload button calls onReload and sets the saved reload flag; its icon tint never
        // changes.
        if (showReload) {
            IconButton(onClick = {
                onReload()
                reload = true
            }) {
                Icon(
                    painter = painterResource(R.drawable.ic_autorenew),
                    contentDescription = "Reload",
                    modifier = Modifier.size(20.dp),
                    tint = unselectedColor
                )
            }
        }
    }
}
