/*
 * Renders a grid of e-paper editions: a page composable wraps an optional pull-to-refresh
 * container around a collapsing app bar and a fixed-column lazy grid, and each edition becomes a
 * card. The grid body shows an error, loading or empty slot, or one card per item, between
 * caller-supplied header and footer items. Published items get an interactive card whose bottom
 * area switches between a download button, a delete button and a progress bar with cancel.
 * Unpublished items get a static card with matching layout. Scroll commands from an optional flow
 * animate the grid to an item, offset so it stops below the measured toolbar height.
 */
package epaper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.molecules.CollapsingAppBar
import app.compose.molecules.CollapsingAppBarState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import components.AppProgressBar
import components.BaseText as AppText
import app.ui.RefreshContainer
import androidx.compose.ui.draw.shadow as customShadow
import id.kompas.app.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.epaper3.Epaper2
import app.scroll.ScrollCommander as ScrollRequester
import app.result.State as ResultState
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * Builds the whole edition page, and reports every user action through onAction with the item's
 * position in items. Download state is pulled per item through downloadStatus and downloadProgress
 * at composition time, so callers must hold that state in something Compose observes for cards to
 * update.
 */
@Composable
fun EpaperPage(
    modifier: Modifier = Modifier,
    items: List<Epaper2.EpaperData>,
    key: (Epaper2.EpaperData) -> Any = { it.ePaperId },
    gridState: LazyGridState = rememberLazyGridState(),
    scrollRequester: ScrollRequester? = null,
    resultState: ResultState<*>? = null,
    downloadStatus: (Epaper2.EpaperData) -> DownloadStatus,
    downloadProgress: (Epaper2.EpaperData) -> Int = { 0 },
    columns: Int = 2,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    itemPadding: PaddingValues = PaddingValues(0.dp),
    horizontalSpacing: Dp = 16.dp,
    verticalSpacing: Dp = 0.dp,
    cardShape: Shape = RoundedCornerShape(8.dp),
    cardElevation: Dp = 7.dp,
    toolbarHeight: Dp? = null,
    pullToRefreshEnabled: Boolean = true,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    onAction: (EpaperAction) -> Unit,
    header: LazyGridScope.() -> Unit = {},
    footer: LazyGridScope.() -> Unit = {},
    toolbarContent: @Composable (CollapsingAppBarState) -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
    loadingContent: @Composable () -> Unit = {},
    errorContent: @Composable (ResultState.Error) -> Unit = {},
) {
    // Captured outside the app bar content so the SideEffect below can turn the measured header
    // height into pixels.
    val density = LocalDensity.current
    var scrollTargetIndex by remember { mutableIntStateOf(-1) }
    // Pixel offset handed to animateScrollToItem; it stays 0 until the grid content has composed
    // once and the SideEffect writes the negative header height.
    var scrollTargetOffset by remember { mutableIntStateOf(0) }
    // Starts at the fixed toolbar height, or 0 when none is given, and is replaced by the real
    // measured height once the toolbar is laid out.
    var headerHeight by remember { mutableStateOf(toolbarHeight ?: 0.dp) }

    // Collection restarts whenever the requester, the item list, the column count or the padding
    // changes. collectLatest abandons any command still being handled when a newer one arrives.
    LaunchedEffect(scrollRequester, items, columns, contentPadding) {
        scrollRequester?.commandFlow?.collectLatest { command ->
            scrollTargetIndex = command.index
            launch {
                // Launched as a separate coroutine so the collector returns at once and can
                // receive the next command while this animation runs. The offset is read when the
                // command is handled, so it uses the latest header height written by the
                // SideEffect.
                gridState.animateScrollToItem(command.index, scrollTargetOffset)
            }
        }
    }

    // Defined once so both the refresh and non-refresh branches below show the same content.
    val pageContent: @Composable () -> Unit = {
        CollapsingAppBar(
            state = gridState,
            toolbarHeight = toolbarHeight,
            collapsible = true,
            toolbar = { appBarState ->
                val localDensity = LocalDensity.current
                Box(
                    modifier = Modifier.onSizeChanged { size ->
                        headerHeight = with(localDensity) { size.height.toDp() }
                    }
                ) {
                    // The size callback above converts the toolbar's pixel height to dp on each
                    // size change. Writing headerHeight recomposes the grid content, which
                    // refreshes the scroll offset.
                    toolbarContent(appBarState)
                }
            },
        ) {
            // Scroll requests should stop right below the collapsing header.
            val measuredHeaderHeight = headerHeight
            // Runs after each successful composition, keeping the scroll offset in step with the
            // header. Example: a 56dp header at density 2.75 rounds to 154px, giving an offset of
            // -154, so a scrolled-to item's top lands 154px below the grid's top edge.
            SideEffect {
                scrollTargetOffset = with(density) { -measuredHeaderHeight.roundToPx() }
            }
            // The caller's modifier is applied to the grid itself, not to the refresh container or
            // the app bar.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = modifier,
                state = gridState,
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
                verticalArrangement = Arrangement.spacedBy(verticalSpacing),
            ) {
                // Header and footer items are emitted in every state, so they stay visible around
                // the error, loading and empty slots as well as around the cards.
                header()
                // Branch order decides precedence. Any error wins even when items are present. An
                // empty list with no result state at all counts as loading. An empty list with a
                // non-null, error-free result state counts as empty. Only then are cards shown.
                when {
                    resultState?.error != null -> {
                        // maxLineSpan makes the slot span every column, so it is not squeezed into
                        // one cell.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            errorContent(resultState.error)
                        }
                    }

                    items.isEmpty() && resultState == null -> {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            loadingContent()
                        }
                    }

                    items.isEmpty() -> {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            emptyContent()
                        }
                    }

                    else -> {
                        // The caller's key function must yield a distinct value for each item,
                        // because lazy grids require unique keys. The index given to each action
                        // is the item's position in items, not in the grid, since header items are
                        // not counted.
                        itemsIndexed(items, key = { _, epaper -> key(epaper) }) { index, epaper ->
                            Box(modifier = Modifier.padding(itemPadding)) {
                                // Only published items get the tappable card with download
                                // controls. Unpublished ones get a card without click handling.
                                if (epaper.isPublished) {
                                    EpaperCardActive(
                                        modifier = Modifier.fillMaxWidth(),
                                        epaper = epaper,
                                        downloadStatus = downloadStatus(epaper),
                                        shape = cardShape,
                                        elevation = cardElevation,
                                        progress = downloadProgress(epaper),
                                        onOpen = { onAction(EpaperAction.CardClick(index, epaper)) },
                                        onDownload = { onAction(EpaperAction.DownloadPressed(index, epaper)) },
                                        onDelete = { onAction(EpaperAction.RemoveEpaper(index, epaper)) },
                                        onCancel = { onAction(EpaperAction.CancelDownload(index)) },
                                    )
                                } else {
                                    EpaperCardInactive(
                                        modifier = Modifier.fillMaxWidth(),
                                        epaper = epaper,
                                        elevation = cardElevation,
                                        shape = cardShape,
                                    )
                                }
                            }
                        }
                    }
                }
                footer()
            }
        }
    }

    // Pull-to-refresh only wraps the page when enabled. Otherwise isRefreshing and onRefresh are
    // ignored.
    if (pullToRefreshEnabled) {
        RefreshContainer(Modifier, isRefreshing, onRefresh) {
            pageContent()
        }
    } else {
        pageContent()
    }
}

/**
 * Card for a published edition: thumbnail, title, page count and a fixed-height action area driven
 * by downloadStatus. Tapping the card opens the edition, while the buttons in the action area call
 * their own callbacks.
 */
@Composable
private fun EpaperCardActive(
    modifier: Modifier = Modifier,
    epaper: Epaper2.EpaperData,
    downloadStatus: DownloadStatus,
    shape: Shape = RoundedCornerShape(10.dp),
    elevation: Dp = 10.dp,
    progress: Int,
    onOpen: () -> Unit,
    onDownload: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
) {
    // Material elevation is zero in every state, so the only shadow is the one drawn by the shadow
    // modifier. It uses the same shape as the card, so the shadow follows its rounded corners.
    Card(
        onClick = onOpen,
        modifier = modifier.customShadow(elevation, shape = shape),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.background.base),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            draggedElevation = 0.dp,
            disabledElevation = 0.dp,
        ),
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 7.dp)
                .fillMaxWidth()
        ) {
            // Height comes from the loaded image here, unlike the inactive card, which fixes an
            // aspect ratio.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(shape)
                    .background(LocalAppColors.current.background.base)
            ) {
                // The same drawable is shown while loading and when the thumbnail fails or is
                // null, so a failed load looks like a pending one.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(epaper.thumbnail)
                        .placeholder(R.drawable.ic_placeholder_epaper)
                        .error(R.drawable.ic_placeholder_epaper)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
            }
            AppText(
                text = epaper.ePaperTitle,
                style = LocalAppTypography.current.body.copy(
                    color = LocalAppColors.current.text.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .padding(horizontal = 10.dp),
                textAlign = TextAlign.Start,
            )
            // The page value is placed directly in front of a fixed literal suffix.
            AppText(
                text = "${epaper.page} halaman",
                style = LocalAppTypography.current.body.copy(
                    color = LocalAppColors.current.neutral.secondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 4.dp, end = 10.dp),
                textAlign = TextAlign.Start,
            )
            // This 45dp area is matched by the inactive card's spacer, so published and
            // unpublished cards keep the same bottom height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when (downloadStatus) {
                    DownloadStatus.Downloading -> {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 15.dp, end = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // progress is treated as a percentage and turned into a fraction, e.g.
                            // 45 becomes 0.45. Unlike the label below, it is not clamped here.
                            AppProgressBar(
                                Modifier
                                    .weight(1f)
                                    .height(4.dp),
                                { progress / 100f },
                                RoundedCornerShape(10.dp),
                                0.dp,
                            )
                            // Cancel is only reachable while a download is running.
                            IconButton(
                                onClick = onCancel,
                                modifier = Modifier
                                    .size(27.dp)
                                    .padding(5.dp),
                            ) {
                                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                            }
                        }
                        // The label is clamped to 0–100, e.g. 130 shows as 100 and -5 as 0. The
                        // negative y offset pulls it 5dp up toward the bar.
                        AppText(
                            text = "Mengunduh ${progress.coerceIn(0, 100)}%",
                            style = LocalAppTypography.current.body.copy(
                                color = LocalAppColors.current.brand.emphasis,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                            ),
                            modifier = Modifier
                                .offset(y = -(5.dp))
                                .fillMaxWidth()
                                .padding(top = 2.dp),
                            textAlign = TextAlign.Start,
                        )
                    }

                    // Not downloaded and downloaded share one button. isDownloaded switches both
                    // the icon and the callback: delete when downloaded, download otherwise.
                    DownloadStatus.None, DownloadStatus.Downloaded -> {
                        val isDownloaded = downloadStatus == DownloadStatus.Downloaded
                        IconButton(
                            onClick = {
                                if (isDownloaded) {
                                    onDelete()
                                } else {
                                    onDownload()
                                }
                            },
                            modifier = Modifier
                                .size(42.dp)
                                .padding(2.dp),
                        ) {
                            Icon(
                                imageVector = if (isDownloaded) Icons.Filled.Delete else Icons.Filled.Download,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Card for an unpublished edition: a fixed placeholder image, the title and a localized
 * not-published note, with no click handling and no actions.
 */
@Composable
private fun EpaperCardInactive(
    modifier: Modifier = Modifier,
    epaper: Epaper2.EpaperData,
    elevation: Dp = 10.dp,
    shape: Shape = RoundedCornerShape(10.dp),
) {
    Card(
        modifier = modifier.customShadow(elevation, shape = shape),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.background.base),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            draggedElevation = 0.dp,
            disabledElevation = 0.dp,
        ),
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 7.dp)
                .fillMaxWidth()
        ) {
            // aspectRatio(0.625f) sets height to width / 0.625, i.e. 1.6 times the width. A
            // 160dp-wide card gets a 256dp-tall image box regardless of the image.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.625f)
                    .clip(shape)
                    .background(LocalAppColors.current.background.base)
            ) {
                // The same drawable resource is used as data, placeholder and error image, so the
                // card looks the same whatever the load outcome.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(R.drawable.ic_epaper_not_published)
                        .placeholder(R.drawable.ic_epaper_not_published)
                        .error(R.drawable.ic_epaper_not_published)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            AppText(
                text = epaper.ePaperTitle,
                style = LocalAppTypography.current.body.copy(
                    color = LocalAppColors.current.text.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .padding(horizontal = 10.dp),
                textAlign = TextAlign.Start,
            )
            AppText(
                text = stringResource(R.string.epaper_not_published),
                style = LocalAppTypography.current.body.copy(
                    color = LocalAppColors.current.neutral.secondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 4.dp, end = 10.dp),
                textAlign = TextAlign.Start,
            )
            // Stands in for the active card's 45dp action area, so both card kinds line up in the
            // grid.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
            )
        }
    }
}
