/*
 * Renders one e-paper entry of a lazy list as an active or an inactive card, depending on whether
 * the item is published. Download status and progress are looked up per item through the injected
 * lambdas. Each gesture on an active card becomes an EpaperAction that carries the item's list
 * index. Two shared int states drive a highlight: the card whose index equals pageIndex is flagged
 * for blinkSplash, and resetIndex sets pageIndex back to -1 when the effect ends.
 */
package epaper

import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui3.blinkSplash
import app.epaper3.Epaper2.EpaperData
import theme.LocalAppTheme

class EpaperItemRenderer(
    private val statusOf: (EpaperData) -> DownloadStatus,
    private val progressOf: (EpaperData) -> Int,
    private val shape: Shape,
    private val elevation: Float,
    private val onAction: (EpaperAction) -> Unit,
    private val pageIndex: MutableIntState,
    private val pagePositionOffset: MutableIntState,
) {

    @Composable
    fun LazyItemScope.drawItem(
        index: Int,
        item: EpaperData,
        modifier: Modifier,
    ) {
        val status = statusOf(item)
        // progressOf is consulted only while downloading; any other status yields 0, so the card
        // never receives progress for a download that is not running.
        val progress = if (status == DownloadStatus.Downloading) progressOf(item) else 0

        when (item.isPublished) {
            // ————————————————————————— ACTIVE CARD —————————————————————————
            true -> {
                val itemModifier = modifier.fillMaxWidth().animateItem(
                    fadeInSpec = tween(250),
                    placementSpec = spring(dampingRatio = 0.75F, stiffness = 200.0F),
                    fadeOutSpec = tween(100),
                )
                val isSelected = index == pageIndex.intValue
                // Reading the counter here subscribes this item to it, so the item recomposes
                // whenever it changes; the value is passed as the times argument below.
                val isTriggered = pagePositionOffset.intValue

                // onEffectEnd sets pageIndex to -1, which no list index matches, so no card is
                // selected afterwards until pageIndex is written again.
                val blinkModifier = itemModifier.blinkSplash(
                    isTriggered = isSelected,
                    times = isTriggered,
                    color = LocalAppTheme.current.colorScheme.errorContainer,
                    alpha = 0.35F,
                    repeats = 2,
                    fadeInMillis = 250,
                    fadeOutMillis = 100,
                    shape = shape,
                    onEffectEnd = ::resetIndex,
                )

                // Each callback captures index and item from this composition, so the action
                // handler learns which card was touched; CancelDownload carries only the index.
                showActiveCard(
                    modifier = blinkModifier,
                    item = item,
                    status = status,
                    shape = shape,
                    elevation = elevation,
                    progress = progress,
                    onSelect = { onAction(EpaperAction.CardClick(index, item)) },
                    onExpand = { onAction(EpaperAction.DownloadPressed(index, item)) },
                    onRetry = { onAction(EpaperAction.RemoveEpaper(index, item)) },
                    onDismiss = { onAction(EpaperAction.CancelDownload(index)) }
                )
            }

            else -> {
                val itemModifier = modifier
                    .fillMaxWidth()
                    .animateItem(
                        fadeInSpec = tween(250),
                        placementSpec = spring(dampingRatio = 0.75F, stiffness = 200.0F),
                        fadeOutSpec = tween(100),
                    )

                // ————————————————————————— INACTIVE CARD —————————————————————————
                showInactiveCard(
                    modifier = itemModifier,
                    item = item,
                    elevation = elevation,
                    shape = shape
                )
            }
        }
    }

    private fun resetIndex() {
        pageIndex.intValue = -1
    }
}
