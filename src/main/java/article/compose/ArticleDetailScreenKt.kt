package article.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.mapper.ContentItem
import app.mapper.DetailArticleState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import content.ContentSourceTypes.ArticleSource
import app.util.isTablet
import app.compose.molecules.ErrorWebView
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.detail.viewmodel.DetailArticleExternalViewModel
import molecules.detail.DetailArticleLazyColumn
import logging.Logger
import image.themedPainterResource
import app.connectivity.NetworkMonitor
import app.ui.LayoutType
import androidx.compose.material3.Text
import app.ui.RichTextTokens
import app.ui.ShimmerLayout
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import app.subscription.SubscriptionManager
import theme.LocalAppColors
import app.compose.molecules.BaseTopBar
import app.compose.molecules.OverflowMenuItem
import app.result.State
import app.editorchoice.IframeWebContent

/**
 * Gathers article state, subscription status and connectivity, then builds an ExternalUiConfig
 * sized for a phone or tablet and for the given source. It passes all of this, with the callbacks
 * unchanged, to DetailExternalContent. The threshold of 2 becomes the list's loadMoreThreshold,
 * and extraSpacing of 15.dp becomes the list's spacing.
 */
@Composable
fun DetailArticleExternalScreen(
    viewModel: DetailArticleExternalViewModel,
    source: ArticleSource,
    subscriptionManager: SubscriptionManager,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onShareClick: () -> Unit,
    onPullRefresh: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // No key is given, so the device class is read once and kept for as long as this composable
    // stays in composition.
    val isTablet = remember { context.isTablet() }
    // Lifecycle-aware collection: the flow is collected only while the lifecycle is at least
    // STARTED, and each new State emitted recomposes the screen.
    val state by viewModel.contentStateFlow.collectAsStateWithLifecycle()
    // Collected without lifecycle awareness, and 0 until the subscription flow first emits; the
    // value is forwarded as hasAccess.
    val isHaveAccess by subscriptionManager.subscriptionStatusFlow.collectAsState(initial = 0)
    // Keyed on state, so connectivity is sampled again only when a new content state arrives.
    // Going offline or online between emissions does not by itself change this value.
    val isConnected = remember(state) { NetworkMonitor(context).isCurrentlyConnected() }

    // Tablets get 35.dp of vertical padding and phones 18.dp; both get 16.dp horizontally. The
    // same padding goes to the article list and to the loading shimmer.
    val padding = if (isTablet) {
        PaddingValues(
            horizontal = 16.dp,
            vertical = 35.dp,
        )
    } else {
        PaddingValues(
            horizontal = 16.dp,
            vertical = 18.dp,
        )
    }
    // Reaches BaseTopBar as its endPadding through config.topBarElevation: 15.dp on tablets and
    // 3.dp on phones.
    val elevation = (if (isTablet) 15 else 3).dp
    // Dp.Unspecified means no width cap. The content box then calls fillMaxWidth instead of
    // widthIn, as the modifier chain in DetailExternalContent shows.
    val maxContentWidth = if (isTablet) 450.dp else Dp.Unspecified

    // headerHeight is not set here, so whatever value ExternalUiConfig holds for it sets both the
    // top bar height and the top padding of the content.
    val config = ExternalUiConfig(
        contentPadding = padding,
        source = source,
        contentWidth = maxContentWidth,
        topBarElevation = elevation,
        iconHeight = when (source) {
            // This when is an exhaustive expression over ArticleSource. A new source will not
            // compile until it gets an icon height here and logos in both drawable lookups in
            // DetailExternalContent.
            ArticleSource.ZALNORIX -> 24.dp
            ArticleSource.KOMPASCOM -> 20.dp
            ArticleSource.SAJIAN_SEDAP -> 40.dp
        },
        itemSpacing = 5.dp,
        extraSpacing = 15.dp,
        threshold = 2,
        titleTextSize = 30.sp,
        titleLineHeight = 37.sp,
        textSize = 18.sp,
        lineHeight = 27.sp,
        editorTextSize = 16.sp,
        editorLineHeight = 24.sp,
        captionTextSize = 15.sp,
        captionLineHeight = 18.sp,
    )

    DetailExternalContent(
        state = state,
        hasAccess = isHaveAccess,
        isConnected = isConnected,
        config = config,
        onRetry = onRetry,
        onBack = onBack,
        onShareClick = onShareClick,
        onPullRefresh = onPullRefresh,
    )
}

/**
 * Picks one of three bodies beneath an overlaid top bar. It shows a shimmer while loading with no
 * items, the error view when an error left no items or the device is offline, and otherwise the
 * article blocks. The branch order matters: loading with no items while offline shows the shimmer,
 * because that check comes first. Offline with items already loaded shows the error view instead
 * of the items.
 */
@Composable
private fun DetailExternalContent(
    state: State<DetailArticleState>,
    hasAccess: Int,
    isConnected: Boolean,
    config: ExternalUiConfig,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onShareClick: () -> Unit,
    onPullRefresh: (Boolean) -> Unit,
) {
    Logger.d("DetailExternalScreen::isConnected: $isConnected")

    // Each source has a light and a dark logo; themedPainterResource resolves the pair against the
    // current theme.
    val topAppBarIcon = when (config.source) {
        ArticleSource.ZALNORIX -> R.drawable.ic_zalnorix_light
        ArticleSource.KOMPASCOM -> R.drawable.ic_tordarex_light
        ArticleSource.SAJIAN_SEDAP -> R.drawable.ic_daltetra_light
    }
    val darkTopAppBarIcon = when (config.source) {
        ArticleSource.ZALNORIX -> R.drawable.ic_zalnorix_dark
        ArticleSource.KOMPASCOM -> R.drawable.ic_tordarex_dark
        ArticleSource.SAJIAN_SEDAP -> R.drawable.ic_daltetra_dark
    }

    // Null data or a null subscription counts as no access. The value is used only in the fallback
    // error message.
    val isAccessible = state.data?.subscription?.isAccess == true
    // Null when the state carries no data yet; the branches below treat null and empty the same
    // way.
    val contents = state.data?.items

    // Being offline alone replaces the items with the error view. An error alone does so only when
    // there are no items to show.
    val shouldShowEmptyState = (state.error != null && contents.isNullOrEmpty()) || isConnected.not()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surface.primary),
    ) {
        // The top padding keeps the first block below the overlaid top bar. With no alignment
        // modifier, the width-capped tablet box sits at the outer Box's default top-start
        // position.
        Box(
            modifier = Modifier
                .background(LocalAppColors.current.surface.primary)
                .padding(top = config.headerHeight)
                // Phones fill the width, tablets cap the content width.
                .let { if (config.contentWidth.isUnspecified) it.fillMaxWidth() else it }
                .let { if (config.contentWidth.isSpecified) it.widthIn(max = config.contentWidth) else it },
        ) {
            // A reload that already has items skips the shimmer and falls through to the later
            // branches.
            if (state.isLoading && contents.isNullOrEmpty()) {
                // Draws one full-size placeholder filled with the shimmer brush; its scroll state
                // is remembered only inside this branch.
                ShimmerLayout(
                    modifier = Modifier.fillMaxSize(),
                    layoutType = LayoutType.LinearLayout,
                    itemCount = 1,
                    contentPadding = config.contentPadding,
                    scrollState = rememberScrollState(),
                ) { brush, _ ->
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(brush),
                    )
                }
            } else if (shouldShowEmptyState) {
                // With no error (the offline case), the message falls back to the access flag. It
                // only reaches Logger.d, because ErrorWebView is given no text.
                val message = state.error?.message ?: "hasAccess: $isAccessible"
                // Retry goes straight to the caller's onRetry.
                ErrorState(message, onRetry)
            } else {
                // contents can be null here only when there is no error and the device is online.
                // In that case an empty list is shown.
                ExternalContentList(
                    contentItems = contents ?: emptyList(),
                    config = config,
                )
            }
        }

        // Drawn after the content box so it sits on top. Its height and the content's top padding
        // both come from config.headerHeight and must stay equal.
        BaseTopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            topPadding = config.headerHeight,
            endPadding = config.topBarElevation,
            containerColor = LocalAppColors.current.surface.container,
            contentColor = LocalAppColors.current.surface.onContainer,
            logo = themedPainterResource(topAppBarIcon, darkTopAppBarIcon),
            menuItems = emptyList<OverflowMenuItem>(),
            hasBack = true,
            onBack = { onBack() },
        )
    }
}

/**
 * Logs the message and fills the area with ErrorWebView, with 20.dp padding on the primary
 * surface. The message itself is never displayed.
 */
@Composable
private fun ErrorState(
    message: String,
    onRetry: () -> Unit,
) {
    Logger.d("Error::message: $message")

    ErrorWebView(
        modifier = Modifier.fillMaxSize().background(LocalAppColors.current.surface.primary).padding(20.dp),
        onRetry = { onRetry() },
    )
}

/**
 * Maps each ContentItem type to its block composable. Text-like blocks take font sizes from
 * config, and every block takes config.itemSpacing except UnknownBlock… which also takes it.
 */
@Composable
private fun ExternalContentList(
    contentItems: List<ContentItem>,
    config: ExternalUiConfig,
) {
    // Each block adds its own bottom padding of itemSpacing (5.dp) on top of whatever spacing the
    // column applies. RubricBlock is given no bottomPadding, so it keeps its 0.dp default.
    // UnknownBlock is given no lineHeight.
    DetailArticleLazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surface.primary),
        data = contentItems,
        loadMoreThreshold = config.threshold,
        contentPadding = config.contentPadding,
        spacing = config.extraSpacing,
        content = { item, _ ->
            when (item) {
                is ContentItem.RubricBlock -> ArticleRubricBlock(
                    item = item,
                    fontSize = config.editorTextSize,
                    lineHeight = config.editorLineHeight,
                )

                is ContentItem.TitleBlock -> ArticleTitleBlock(
                    item = item,
                    fontSize = config.titleTextSize,
                    lineHeight = config.titleLineHeight,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.PublisherBlock -> ArticlePublisherBlock(
                    item = item,
                    fontSize = config.editorTextSize,
                    lineHeight = config.editorLineHeight,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.EditorBlock -> ArticleEditorBlock(
                    item = item,
                    fontSize = config.editorTextSize,
                    lineHeight = config.editorLineHeight,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.IframeBlock -> ArticleIframeBlock(
                    item = item,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.TextBlock -> ArticleTextBlock(
                    item = item,
                    fontSize = config.textSize,
                    lineHeight = config.lineHeight,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.UrlLinkBlock -> ArticleUrlBlock(
                    item = item,
                    fontSize = config.textSize,
                    lineHeight = config.lineHeight,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.CaptionImage -> ArticleImageBlock(
                    item = item,
                    fontSize = config.captionTextSize,
                    lineHeight = config.captionLineHeight,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.UnknownBlock -> ArticleUnknownBlock(
                    item = item,
                    fontSize = config.textSize,
                    bottomPadding = config.itemSpacing,
                )

                is ContentItem.SeparatorBlock -> ArticleDividerBlock(
                    bottomPadding = config.itemSpacing,
                )
            }
        },
    )
}

/**
 * Draws a 1.dp line in the primary border colour. The two padding calls add up: 9.dp above the
 * line, and bottomPadding plus 9.dp below it. With itemSpacing of 5.dp, that is 9.dp above and
 * 14.dp below.
 */
@Composable
private fun ArticleDividerBlock(
    thickness: Dp = 1.dp,
    bottomPadding: Dp = 0.dp,
) {
    Divider(
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .padding(vertical = 9.dp)
            .fillMaxWidth(),
        thickness = thickness,
        color = LocalAppColors.current.border.primary,
    )
}

/**
 * Editor text uses the editor sizes (16.sp and 24.sp from the screen config). No clickBehavior is
 * passed, so its links do not open.
 */
@Composable
private fun ArticleEditorBlock(
    item: ContentItem.EditorBlock,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    bottomPadding: Dp = 0.dp,
) {
    HtmlRichText(
        span = item.html,
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth(),
        style = RichTextTokens.default(
            fontSize = fontSize,
            lineHeight = lineHeight,
        ),
    )
}

/**
 * Embeds the block's HTML in IframeWebContent with enableScroll off. Clicked URLs open through the
 * composition's UriHandler, and a null URL is ignored.
 */
@Composable
private fun ArticleIframeBlock(
    item: ContentItem.IframeBlock,
    bottomPadding: Dp = 0.dp,
) {
    val handler = LocalUriHandler.current
    IframeWebContent(
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .background(LocalAppColors.current.surface.primary),
        htmlContent = item.html,
        enableScroll = false,
        onUrlClickListener = { url, _ -> url?.let { handler.openUri(it) } },
    )
}

/**
 * Shows an image with an optional caption, 9.dp apart. The two bottom paddings add up, so with
 * itemSpacing of 5.dp the block ends 10.dp below its last child.
 */
@Composable
private fun ArticleImageBlock(
    item: ContentItem.CaptionImage,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    bottomPadding: Dp = 0.dp,
) {
    Column(
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .padding(bottom = 5.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        // Coil loads item.src with a crossfade and shows the same placeholder drawable while
        // loading and after a failure. The image is at least 160.dp tall and scaled to fill the
        // width. The content description prefers alt and otherwise uses the caption string as
        // given, before any HTML parsing.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.src)
                .crossfade(true)
                .placeholder(R.drawable.ic_placeholder_articles)
                .error(R.drawable.ic_placeholder_articles)
                .build(),
            contentDescription = item.alt ?: item.caption,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 160.dp),
            contentScale = ContentScale.FillWidth,
        )
        // A null or blank caption renders nothing. The caption text and its links share the
        // secondary colour, and the links do not open because no clickBehavior is passed.
        if (!item.caption.isNullOrBlank()) {
            HtmlRichText(
                span = item.caption,
                modifier = Modifier.fillMaxWidth(),
                style = RichTextTokens.default(
                    fontSize = fontSize,
                    lineHeight = lineHeight,
                    textColor = LocalAppColors.current.text.secondary,
                    linkColor = LocalAppColors.current.text.secondary,
                ),
            )
        }
    }
}

/**
 * Shows the publisher HTML with an optional date beneath it, 5.dp apart. The bottom padding is
 * bottomPadding plus 3.dp, which is 8.dp with the screen config.
 */
@Composable
private fun ArticlePublisherBlock(
    item: ContentItem.PublisherBlock,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    bottomPadding: Dp = 0.dp,
) {
    Column(
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .padding(bottom = 3.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        HtmlRichText(
            span = item.html,
            modifier = Modifier.fillMaxWidth(),
            style = RichTextTokens.default(
                fontSize = fontSize,
                lineHeight = lineHeight,
            ),
        )

        // publishDate is a non-null String. When it is blank, the second child is left out
        // entirely, so spacedBy adds no gap for it.
        if (item.publishDate.isNotBlank()) {
            HtmlRichText(
                span = item.publishDate,
                modifier = Modifier.fillMaxWidth(),
                style = RichTextTokens.default(
                    fontSize = fontSize,
                    lineHeight = lineHeight,
                    fontWeight = FontWeight.SemiBold,
                    textColor = LocalAppColors.current.text.secondary,
                    linkColor = LocalAppColors.current.text.secondary,
                ),
            )
        }
    }
}

/**
 * Renders rubric HTML in SemiBold. The list passes no bottomPadding, so this block ends flush and
 * relies only on the column's spacing.
 */
@Composable
private fun ArticleRubricBlock(
    item: ContentItem.RubricBlock,
    fontSize: TextUnit,
    lineHeight: TextUnit?,
    bottomPadding: Dp = 0.dp,
) {
    HtmlRichText(
        span = item.html,
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth(),
        style = RichTextTokens.default(
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = FontWeight.SemiBold,
        ),
    )
}

/**
 * Renders the headline in Bold at 30.sp with a 37.sp line height, as passed from the config,
 * followed by itemSpacing.
 */
@Composable
private fun ArticleTitleBlock(
    item: ContentItem.TitleBlock,
    fontSize: TextUnit,
    lineHeight: TextUnit?,
    bottomPadding: Dp = 0.dp,
) {
    HtmlRichText(
        span = item.html,
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth(),
        style = RichTextTokens.default(
            fontSize = fontSize,
            lineHeight = lineHeight,
            fontWeight = FontWeight.Bold,
        ),
    )
}

/**
 * A null html renders as an empty Text that still takes its bottom padding. No lineHeight is
 * passed, so it stays Unspecified and Text's default applies.
 */
@Composable
private fun ArticleUnknownBlock(
    item: ContentItem.UnknownBlock,
    fontSize: TextUnit,
    bottomPadding: Dp = 0.dp,
) {
    HtmlRichText(
        span = item.html ?: "",
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth(),
        style = RichTextTokens.default(fontSize = fontSize),
    )
}

/**
 * Styled the same as ArticleTextBlock; LinkBehavior.Url makes its links open when clicked.
 */
@Composable
private fun ArticleUrlBlock(
    item: ContentItem.UrlLinkBlock,
    fontSize: TextUnit,
    lineHeight: TextUnit?,
    bottomPadding: Dp = 0.dp,
) {
    HtmlRichText(
        span = item.html,
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth(),
        style = RichTextTokens.default(
            fontSize = fontSize,
            lineHeight = lineHeight,
        ),
        clickBehavior = LinkBehavior.Url,
    )
}

/**
 * Renders a body paragraph at textSize and lineHeight (18.sp and 27.sp) with clickable links.
 */
@Composable
private fun ArticleTextBlock(
    item: ContentItem.TextBlock,
    fontSize: TextUnit,
    lineHeight: TextUnit?,
    bottomPadding: Dp = 0.dp,
) {
    HtmlRichText(
        span = item.html,
        modifier = Modifier
            .padding(bottom = bottomPadding)
            .fillMaxWidth(),
        style = RichTextTokens.default(
            fontSize = fontSize,
            lineHeight = lineHeight,
        ),
        clickBehavior = LinkBehavior.Url,
    )
}

/** How links in HTML text react to a click: Url opens them through the URI handler. */
private enum class LinkBehavior { Url }

/** Text style for HTML blocks, with the colour links are drawn in. */
private class HtmlTextStyle(val text: TextStyle, val linkColor: Color)

/**
 * Builds the HtmlTextStyle for every HTML block. Colours default to Color.Unspecified so that
 * HtmlRichText can fill them from the theme. A null lineHeight becomes TextUnit.Unspecified. For
 * example, ArticleUnknownBlock passes only fontSize, which leaves colour, link colour and line
 * height Unspecified and the weight null.
 */
private fun RichTextTokens.Companion.default(
    fontSize: TextUnit,
    lineHeight: TextUnit? = null,
    fontWeight: FontWeight? = null,
    textColor: Color = Color.Unspecified,
    linkColor: Color = Color.Unspecified,
) = HtmlTextStyle(
    TextStyle(color = textColor, fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight ?: TextUnit.Unspecified),
    linkColor,
)

/** Renders an HTML fragment as text; links open only with LinkBehavior.Url. */
@Composable
private fun HtmlRichText(
    span: String?,
    modifier: Modifier = Modifier,
    style: HtmlTextStyle,
    clickBehavior: LinkBehavior? = null,
) {
    /**
     * An Unspecified text colour resolves to the theme's primary text colour, so callers that pass
     * no colour follow light and dark themes.
     */
    val textColor = style.text.color.takeOrElse { LocalAppColors.current.text.primary }
    /**
     * Unless a linkColor is passed, links take the resolved text colour and are coloured like the
     * text around them.
     */
    val linkColor = style.linkColor.takeOrElse { textColor }
    /**
     * With a null listener, Compose opens URL links through LocalUriHandler on click. A no-op
     * listener consumes the click instead, so links open only for LinkBehavior.Url. A null span
     * parses as empty text.
     */
    val text = AnnotatedString.fromHtml(
        span.orEmpty(),
        linkStyles = TextLinkStyles(SpanStyle(color = linkColor)),
        linkInteractionListener = if (clickBehavior == LinkBehavior.Url) null else { _ -> },
    )
    /**
     * The resolved colour is copied into the style because style.text may still hold
     * Color.Unspecified.
     */
    Text(text = text, modifier = modifier, style = style.text.copy(color = textColor))
}
