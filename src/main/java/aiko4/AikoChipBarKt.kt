/*
 * Shows a horizontal chip bar that grows and slides down into view when shown, and shrinks and
 * slides up when hidden. Visibility is one 0-to-1 Animatable, driven by a LaunchedEffect keyed on
 * whether to show, the duration and the target height. Each recomposition turns its value into a
 * height and an offset. With measureHeight, the bar's measured height replaces the fixed height
 * once it is known.
 */
package aiko4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import app.compose.molecules.ChipBarList
import app.compose.molecules.ChipBarColors
import app.ui.theme.appFontFamily

@Composable
fun <T> AikoChipBar(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    items: List<T>,
    label: (T) -> String,
    onSelectedIndex: (Int) -> Unit,
    onSelected: (Int) -> Unit = {},
    height: Dp = 50.dp,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    animationDurationMillis: Int = 220,
    animated: Boolean = true,
    measureHeight: Boolean = false,
    blockInputWhileHidden: Boolean = true,
) {
    // An empty item list hides the bar even when enabled.
    val show = enabled && items.isNotEmpty()
    // Shared by both paths. onSelectedIndex fires only when the tapped index changes, while
    // onSelected fires on every tap, including repeat taps on the selected chip.
    val chipBar = @Composable {
        ChipBarList(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (!measureHeight) Modifier.height(height) else Modifier),
            spacing = 12.dp,
            fontSize = 16.sp * 1f,
            fontFamily = appFontFamily,
            selectedFontWeight = FontWeight.Medium,
            unselectedFontWeight = FontWeight.Normal,
            colors = ChipBarColors(),
            selectedIndex = selectedIndex,
            items = items,
            onItemClick = { index, _ ->
                if (index != selectedIndex) onSelectedIndex(index)
                onSelected(index)
            },
            label = label,
            contentPadding = contentPadding,
        )
    }
    if (!animated) {
        // Without animation, a hidden bar emits nothing and takes no space.
        if (!show) return
        Box(modifier = modifier.fillMaxWidth()) {
            chipBar()
        }
        return
    }
    // 1f = fully shown, 0f = collapsed
    val visibility = remember { Animatable(if (show) 1f else 0f) }
    val density = LocalDensity.current
    // Stays 0 until the first measurement, so the fixed height is used until then.
    var measuredHeightPx by remember { mutableStateOf(0f) }
    val targetHeight = if (measureHeight && measuredHeightPx > 0f) {
        with(density) { measuredHeightPx.toDp() }
    } else {
        height
    }
    // Part of the effect's key, so a new measurement restarts the animation toward the same target
    // at the new size.
    val targetHeightPx = with(density) { targetHeight.toPx() }
    LaunchedEffect(show, animationDurationMillis, targetHeightPx) {
        // Halts any running animation so the new one starts from the current value.
        visibility.stop()
        val target = if (show) 1f else 0f
        // A zero or negative duration jumps straight to the target.
        if (animationDurationMillis > 0) {
            visibility.animateTo(target, tween(animationDurationMillis))
        } else {
            visibility.snapTo(target)
        }
    }
    // For example, at visibility 0.5 with a 50.dp target, the box is 25.dp tall; at density 2 it
    // is also shifted up by 0.5 × 100px = 50px.
    val currentHeight = lerp(0.dp, targetHeight, visibility.value)
    // At exactly 0 nothing is composed, so a fully hidden bar takes no space.
    if (visibility.value > 0f) {
        // Shrinks the bar and slides it up while it is being hidden
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(currentHeight)
                .graphicsLayer { translationY = -(1f - visibility.value) * targetHeightPx }
                .clipToBounds()
                .then(
                    if (blockInputWhileHidden)
                        Modifier.pointerInput(Unit) {
                            // Awaits events until visibility reaches 1, then the block returns.
                            awaitPointerEventScope {
                                awaitPointerEventsWhileCollapsed(visibility)
                            }
                        }
                    else
                        Modifier
                )
        ) {
            // The unbounded wrap lets the content report its natural height even while the outer
            // box is shorter.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (measureHeight)
                            Modifier
                                .wrapContentHeight(Alignment.Top, unbounded = true)
                                .onSizeChanged { measuredHeightPx = it.height.toFloat() }
                        else
                            Modifier
                    )
            ) {
                chipBar()
            }
        }
    }
}
