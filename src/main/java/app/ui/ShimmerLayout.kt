/*
 * Draws placeholder items in a list or a grid while content loads, filling each slot through the
 * caller's itemContent lambda. ShimmerLayout sets the background, applies the alpha values to the
 * colors and builds one animated brush with rememberShimmerBrush. It then passes that brush and
 * each item index to itemContent, so every placeholder shimmers at the same phase. The brush comes
 * from an infinite 0-to-1 progress value that slides the gradient's endpoints 1000px along a
 * direction resolved against the current layout direction.
 */
package app.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/**
 * The default colors are read from LocalAppColors at the call site, and the alpha arguments then
 * replace each color's own alpha.
 */
@Composable
fun ShimmerLayout(
    modifier: Modifier = Modifier,
    isShimmering: Boolean = true,
    layoutType: LayoutType = LayoutType.LinearLayout,
    itemCount: Int = 8,
    spacing: Dp = 16.dp,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    backgroundColor: Color = LocalAppColors.current.surface.primary,
    highlightColor: Color = LocalAppColors.current.outline.primary,
    baseColor: Color = LocalAppColors.current.outlineVariant.secondary,
    highlightAlpha: Float = 0.7f,
    baseAlpha: Float = 0.2f,
    durationMillis: Int = 950,
    scrollState: ScrollState? = null,
    direction: SlideDirection = SlideDirection.StartTopEndBottom,
    itemContent: @Composable (shimmerBrush: Brush, index: Int) -> Unit
) {
    // Returning here composes nothing: no Surface, no background, no running transition, and the
    // call takes up no space.
    if (!isShimmering) return

    Surface(
        modifier = modifier,
        color = backgroundColor
    ) {
        val highLightColor = highlightColor.copy(alpha = highlightAlpha)
        val baseColor = baseColor.copy(alpha = baseAlpha)

        // The same brush instance goes to every item, which is what keeps all cells in step.
        val brush = rememberShimmerBrush(
            highlightColor = highLightColor,
            baseColor = baseColor,
            durationMillis = durationMillis,
            direction = direction
        )

        when (layoutType) {
            is LayoutType.LinearLayout -> {
                Column(
                    modifier = Modifier
                        .then(
                            if (scrollState != null) {
                                // The column scrolls only when the caller supplies a state.
                                // Because padding comes after verticalScroll, it is part of the
                                // scrolled content.
                                Modifier.verticalScroll(scrollState)
                            } else {
                                Modifier
                            }
                        )
                        .padding(contentPadding),
                    verticalArrangement = Arrangement.spacedBy(spacing)
                ) {
                    // A zero or negative itemCount makes repeat do nothing, leaving an empty
                    // padded column.
                    repeat(itemCount) { index ->
                        itemContent(brush, index)
                    }
                }
            }

            is LayoutType.GridLayout -> {
                // A spanCount below 1 is treated as 1, so the row division below never divides by
                // zero.
                val columns = layoutType.spanCount.coerceAtLeast(1)
                // This is ceiling division: 8 items in 3 columns gives (8 + 2) / 3 = 3 rows, with
                // two items and one spacer in the last row.
                val rows = (itemCount + columns - 1) / columns
                Column(
                    modifier = Modifier
                        .then(
                            if (scrollState != null) {
                                Modifier.verticalScroll(scrollState)
                            } else {
                                Modifier
                            }
                        )
                        .padding(contentPadding)
                ) {
                    repeat(rows) { rowIndex ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(spacing)
                        ) {
                            // Indices run row by row: with 3 columns, row 2 column 1 is index 7.
                            repeat(columns) { columnIndex ->
                                val index = rowIndex * columns + columnIndex
                                if (index < itemCount) {
                                    // Weight 1 splits the row width, after spacing, equally among
                                    // cells.
                                    Box(modifier = Modifier.weight(1f)) {
                                        itemContent(brush, index)
                                    }
                                } else {
                                    // Keeps the cells of an incomplete last row at the same width
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                            }
                        }
                        // The grid's outer column has no arrangement, so this spacer adds the gap
                        // between rows but not after the last one.
                        if (rowIndex < rows - 1) {
                            Spacer(modifier = Modifier.height(spacing))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun rememberShimmerBrush(
    highlightColor: Color,
    baseColor: Color,
    durationMillis: Int,
    direction: SlideDirection
): Brush {
    // The transition survives recomposition. With Restart, progress jumps back to 0 after each
    // cycle, and the easing makes the sweep fastest mid-cycle.
    val infiniteTransition = rememberInfiniteTransition("shimmer")
    val translate = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_progress"
    )

    val localLayoutDirection = LocalLayoutDirection.current

    // Under RTL, LeftToRight and RightToLeft swap, so they act as start-to-end and end-to-start.
    // StartTopEndBottom picks the diagonal from the leading top corner, and the vertical
    // directions ignore layout direction.
    val shimmerDirection = when (direction) {
        SlideDirection.LeftToRight ->
            if (localLayoutDirection == LayoutDirection.Rtl) ShimmerDirection.RTL else ShimmerDirection.LTR

        SlideDirection.RightToLeft ->
            if (localLayoutDirection == LayoutDirection.Rtl) ShimmerDirection.LTR else ShimmerDirection.RTL

        SlideDirection.TopToBottom -> ShimmerDirection.TTB
        SlideDirection.BottomToTop -> ShimmerDirection.BTT
        SlideDirection.StartTopEndBottom -> {
            if (localLayoutDirection == LayoutDirection.Rtl) ShimmerDirection.TR_BL else ShimmerDirection.TL_BR
        }
    }

    // Gradient start and end move 1000px along the direction as the progress runs from 0 to 1
    val coords = when (shimmerDirection) {
        // At progress 0 the gradient spans x from -1000 to 0, at 0.5 from -500 to 500, and at 1
        // from 0 to 1000. Past the endpoints the default clamp tiling extends the edge highlight
        // color.
        ShimmerDirection.LTR -> Offset(translate.value * 1000f - 1000f, 0f) to Offset(
            translate.value * 1000f + 0f,
            0f
        )

        // This mirrors LTR: the start moves from 1000 to 0 and the end from 0 to -1000, so the
        // band travels leftward.
        ShimmerDirection.RTL -> Offset(1000f - translate.value * 1000f, 0f) to Offset(
            0f - translate.value * 1000f,
            0f
        )

        ShimmerDirection.TTB -> Offset(0f, translate.value * 1000f - 1000f) to Offset(
            0f,
            translate.value * 1000f + 0f
        )

        ShimmerDirection.BTT -> Offset(0f, 1000f - translate.value * 1000f) to Offset(
            0f,
            0f - translate.value * 1000f
        )

        // Both axes advance equally, moving the band along the 45-degree diagonal from top-left.
        ShimmerDirection.TL_BR -> Offset(
            translate.value * 1000f - 1000f,
            translate.value * 1000f - 1000f
        ) to Offset(translate.value * 1000f + 0f, translate.value * 1000f + 0f)

        // X is mirrored as in RTL while Y advances as in TTB, giving a top-right to bottom-left
        // sweep.
        ShimmerDirection.TR_BL -> Offset(
            1000f - translate.value * 1000f,
            translate.value * 1000f - 1000f
        ) to Offset(0f - translate.value * 1000f, translate.value * 1000f + 0f)
    }

    // translate.value is a key, so a new brush is built every frame. Reading it here makes the
    // calling composition recompose on each animation tick. coords needs no key because it derives
    // only from the listed values.
    return remember(translate.value, highlightColor, baseColor, direction, localLayoutDirection) {
        Brush.linearGradient(
            colors = listOf(
                highlightColor,
                baseColor,
                highlightColor
            ),
            start = coords.first,
            end = coords.second
        )
    }
}
