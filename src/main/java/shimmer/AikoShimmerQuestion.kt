/*
 * Draws a loading placeholder of ten rows over the theme background, each made of two rounded bars
 * and a divider. The shimmer modifier, driven by isLoading, wraps the whole column of rows. When
 * isScrollable is set, the same column scrolls and its pixel offset is forwarded to onIndex
 * through ShimmerFlowCollector.
 */
package shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui3.shimmer
import theme.LocalAppColors

@Composable
internal fun AikoShimmerQuestion(
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
    horizontalPadding: Dp = 16.dp,
    cornerRadius: Dp = 5.dp,
    isScrollable: Boolean = false,
    color: Color = LocalAppColors.current.surface.color,
    onIndex: (index: Int) -> Unit = {},
) {
    val scrollState = rememberScrollState()

    // Reports every scroll position change to the caller
    LaunchedEffect(
        scrollState,
    ) {
        // snapshotFlow emits the starting value and then each new offset. With isScrollable false
        // the state is never attached, so only the initial 0 is reported.
        snapshotFlow { scrollState.value }
            .collect(ShimmerFlowCollector(onIndex))
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background.color),
    ) {
        val shimmerModifier = Modifier
            .shimmer(
                enabled = isLoading,
                minAlpha = 0.6f,
                durationMillis = 500,
            )
            .fillMaxSize()
        // verticalScroll comes before padding, so the 20dp vertical padding scrolls along with the
        // rows instead of staying fixed.
        Column(
            modifier = (if (isScrollable) shimmerModifier.verticalScroll(scrollState) else shimmerModifier)
                .padding(
                    vertical = 20.dp,
                )
        ) {
            // Each row is 22 + 10 + 22 + 10 + 10 + 1 = 75dp tall, so ten rows plus nine 22dp gaps
            // and 40dp of padding give 988dp of content.
            repeat(10) { index ->
                var itemModifier = Modifier
                    .padding(
                        horizontal = horizontalPadding,
                    )
                // The first row skips the gap so the list starts right at the column's 20dp
                // padding.
                if (index > 0) {
                    itemModifier = itemModifier.padding(
                        top = 22.dp,
                    )
                }
                Column(
                    modifier = itemModifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    repeat(2) { line ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(if (line == 0) 0.97f else 0.8f)
                                .height(22.dp)
                                .clip(RoundedCornerShape(cornerRadius))
                                .background(color)
                        )
                    }
                    // The divider sits 20dp below the second bar: 10dp from spacedBy plus its own
                    // 10dp top padding.
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 10.dp,
                            ),
                        thickness = 1.dp,
                        color = color,
                    )
                }
            }
        }
    }
}
