package app.ui3

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.LinearEasing
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.draw.dropShadow
import io.evdezo.compose.smtTag
import kotlinx.coroutines.delay
import navigation.NavTags
import androidx.compose.ui.input.pointer.changedToUp

/**
 * Adds an SMT tag to the element.
 * @param tag Tag identifier (a generated view id is used when empty)
 * @param screenName Screen name passed along with the tag
 */
fun Modifier.withSmtTag(
    tag: String,
    screenName: String = "home_screen",
): Modifier {
    // Each call with an empty tag generates a new view id.
    val resolvedTag = if (tag.isNotEmpty()) {
        tag
    } else {
        View.generateViewId().toString()
    }
    return smtTag(screenName, resolvedTag)
}

/**
 * Convenience wrapper for [withSmtTag] that takes a [NavTags.TagProvider].
 */
fun Modifier.withSmtTagInfo(
    tagInfo: NavTags.TagProvider
): Modifier = withSmtTag(
    tag = tagInfo.tag,
    screenName = tagInfo.screenName
)

/**
 * Draws a shadow whose brush fades from [color] at the top to transparent at the bottom.
 * Does nothing when [elevation] is not positive.
 */
fun Modifier.topElevation(
    elevation: Dp = 3.dp,
    offsetY: Dp = 0.dp,
    alpha: Float = 0.05f,
    color: Color = Color.Black,
    shape: Shape = RectangleShape,
): Modifier =
    if (elevation > 0.dp) {
        // With the default alpha of 0.05, the shadow brush runs from 0.05 at the top to 0.02 at
        // 60% and to 0 at the bottom.
        val topDownBrush = Brush.verticalGradient(
            0f to color.copy(alpha = alpha),
            0.6f to color.copy(alpha = alpha * 0.4f),
            1f to Color.Transparent,
        )
        this.dropShadow(
            shape,
            Shadow(
                elevation,
                topDownBrush,
                0.dp,
                DpOffset(0.dp, offsetY),
                1f,
                BlendMode.SrcOver
            )
        )
    } else {
        this
    }

/**
 * Applies a shadow using [color] with [alpha] for both ambient and spot colours.
 *
 * @param elevation Amount of elevation; `null` means no elevation.
 * @param alpha Opacity applied to both ambient & spot colours.
 * @param enabled When `false` the modifier is a no-op.
 * @param color Source colour of the shadow.
 * @param shape Shape used to compute the shadow outline.
 * @param clip Whether the content should be clipped to [shape].
 */
fun Modifier.elevation(
    elevation: Dp?,
    alpha: Float = 0.35F,
    enabled: Boolean = true,
    color: Color = Color.Black,
    shape: Shape = RectangleShape,
    clip: Boolean = (elevation ?: 0.dp) > 0.dp
): Modifier = if (!enabled) {
    this
} else {
    shadow(
        elevation = elevation ?: 0.dp,
        shape = shape,
        clip = clip,
        ambientColor = color.copy(alpha = alpha),
        spotColor = color.copy(alpha = alpha)
    )
}

/**
 * Clips the content to its bounds and draws [color] gradients over the left and
 * right edges, fading to transparent towards the middle.
 *
 * @param fadeWidth Width of the faded band on each side (at most half the width).
 * @param solidFraction Fraction of the band, clamped to 0..1, that keeps [color] fully
 *  before the gradient begins fading.
 */
fun Modifier.horizontalEdgeFade(
    fadeWidth: Dp = 32.dp,
    solidFraction: Float = 0.2F,
    color: Color
): Modifier =
    clipToBounds().drawWithContent {
        drawContent()
        val width = size.width
        val height = size.height
        // The band is capped at half the width so the left and right bands never overlap. For
        // example, width 50px and fadeWidth 32dp at density 2 (64px) gives fade = 25px.
        val fade = fadeWidth.toPx().coerceAtMost(width / 2f)
        if (fade <= 0f) return@drawWithContent

        // With the default 0.2 and a 64px band, color stays solid for the outer 12.8px and then
        // fades to transparent by 64px.
        val solidStop = solidFraction.coerceIn(0f, 1f)

        drawRect(
            brush = Brush.horizontalGradient(
                0f to color,
                solidStop to color,
                1f to Color.Transparent,
                startX = 0f,
                endX = fade,
            ),
            size = Size(fade, height),
        )

        // The right band mirrors the left one: its stops run in reverse, so the solid part sits at
        // the outer edge.
        val rightStart = width - fade
        drawRect(
            brush = Brush.horizontalGradient(
                0f to Color.Transparent,
                (1f - solidStop) to color,
                1f to color,
                startX = rightStart,
                endX = width,
            ),
            topLeft = Offset(rightStart, 0f),
            size = Size(fade, height),
        )
    }

/**
 * Calls [onDown] for every gesture whose first down does not fall inside an area
 * registered in [registry].
 *
 * @param registry Registry of ignored areas
 * @param enabled Whether pointer input is handled at all
 * @param onDown Handler invoked when a touch starts outside the ignored areas
 */
fun Modifier.onTouch(
    registry: RegionHitTester = RegionHitTester(),
    enabled: Boolean = true,
    onDown: () -> Unit,
): Modifier = composed {
    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }

    this
        .onGloballyPositioned {
            coordinates = it
        }
        .pointerInput(enabled, registry) {
            // Since enabled is a key, toggling it restarts this block, and when it is false no
            // gesture is handled.
            if (!enabled) {
                return@pointerInput
            }

            awaitEachGesture {
                // Passing requireUnconsumed = false means a down already consumed by a child still
                // starts a gesture here.
                val downChange = awaitFirstDown(requireUnconsumed = false)
                val touchTarget = coordinates?.localToWindow(downChange.position)
                // When coordinates are still null because the element has not been positioned yet,
                // the touch counts as outside every ignored area, so onDown still fires.
                if (touchTarget == null || !registry.containsPoint(touchTarget)) {
                    onDown()
                }
            }
        }
}

/**
 * Calls [onClick] once a gesture ends after all its pointers were released, and
 * exposes the element as a button with a click action to accessibility services.
 */
fun Modifier.onTouch(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier =
    semantics(mergeDescendants = true) {
        role = Role.Button
        // The returned flag reports the accessibility click as handled, only while enabled.
        this.onClick(
            action = {
                if (enabled) onClick()
                enabled
            }
        )
    }.pointerInput(enabled) {
        if (!enabled) {
            return@pointerInput
        }

        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)

            var released = false
            do {
                // The Final pass sees each event after children have handled it. The loop keeps
                // reading until no pointer is pressed, so one gesture yields at most one onClick.
                val event = awaitPointerEvent(PointerEventPass.Final)
                if (event.changes.all { change -> change.changedToUp() }) {
                    // Once set, this stays true for the rest of the gesture, even if a later event
                    // fails the check.
                    released = true
                }
            } while (event.changes.any { change -> change.pressed })

            if (released) {
                onClick()
            }
        }
    }

/**
 * Registers the element's bounds in [registry] under a key kept for the composition,
 * and removes them again when [registry] changes or the element leaves the composition.
 */
@Composable
fun Modifier.touchIgnoreArea(registry: RegionHitTester): Modifier {
    // A key that stays the same across recompositions lets each new position overwrite one entry
    // instead of adding another.
    val key = remember { Any() }

    // Keying on registry makes onDispose remove the entry from the old registry before the new one
    // is used.
    DisposableEffect(registry) {
        onDispose {
            registry.regions.remove(key)
        }
    }

    return onGloballyPositioned { coords ->
        registry.regions[key] = coords.boundsInWindow()
    }
}

@Composable
fun rememberTouchIgnoreRegistry(): RegionHitTester = remember {
    RegionHitTester()
}

/**
 * Whether [point] lies inside this rectangle, edges included.
 */
fun Rect.containsInclusive(point: Offset): Boolean =
    left <= point.x && point.x <= right && point.y >= top && point.y <= bottom

/**
 * Reports `true` to [onTouchEvent] for every pointer event with a pressed pointer
 * and `false` for every event without one.
 */
fun Modifier.onTouchEvent(onTouchEvent: (Boolean) -> Unit) = pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent()
            // Moves and other events also fire the callback, so true can repeat while a pointer
            // stays down.
            if (event.changes.any { it.pressed }) {
                onTouchEvent.invoke(true)
            } else if (event.changes.none { it.pressed }) {
                onTouchEvent.invoke(false)
            }
        }
    }
}

/**
 * Draws a [color] overlay whose alpha blinks [repeat] times up to [alpha] and back,
 * then invokes [onDispose] once the sequence completes.
 *
 * @param enabled Whether the overlay should animate; when `false` it is hidden.
 * @param resetTrigger Key that restarts the animation when changed.
 * @param alpha Peak alpha of the overlay.
 * @param repeat Number of blinks.
 * @param duration Duration of each fade in and each fade out in milliseconds.
 * @param delay Delay between blinks in milliseconds.
 * @param shape Shape the overlay is clipped to; `null` covers the whole element.
 * @param onDispose Callback invoked when the animation sequence finishes.
 */
fun Modifier.blinkSplash(
    enabled: Boolean,
    resetTrigger: Any?,
    color: Color,
    alpha: Float,
    repeat: Int,
    duration: Int,
    delay: Int,
    shape: Shape?,
    onDispose: (() -> Unit)?,
): Modifier = composed {
    // A new Animatable starts at 0 whenever resetTrigger or enabled changes.
    val animatable = remember(resetTrigger, enabled) { Animatable(0f) }

    LaunchedEffect(resetTrigger, enabled) {
        if (!enabled) {
            // A disabled overlay is hidden at once, and onDispose is not invoked.
            animatable.snapTo(0f)
            return@LaunchedEffect
        }
        animatable.snapTo(0f)
        // A repeat of zero or less runs no blinks, but onDispose is still invoked. For example,
        // repeat 3, duration 200 and delay 100 take 3 × 400 + 2 × 100 = 1400 ms.
        repeat(repeat) { iteration ->
            animatable.animateTo(alpha, tween(duration, easing = LinearEasing))
            animatable.animateTo(0f, tween(duration, easing = LinearEasing))
            // There is no pause after the last blink, so onDispose follows the final fade out at
            // once.
            if (iteration < repeat - 1) delay(delay.toLong())
        }
        animatable.snapTo(0f)
        // This is reached only when the sequence finishes. A key change during the sequence
        // cancels the effect before this line runs.
        onDispose?.invoke()
    }

    drawWithContent {
        drawContent()
        val alphaValue = animatable.value
        if (alphaValue <= 0f) return@drawWithContent

        val overlayColor = color.copy(alpha = alphaValue)
        if (shape == null) {
            drawRect(overlayColor)
        } else {
            // The outline is rebuilt on every draw from the current size and layout direction.
            when (val outline = shape.createOutline(size, layoutDirection, this)) {
                is Outline.Rectangle -> {
                    val rect = outline.rect
                    clipRect(rect.left, rect.top, rect.right, rect.bottom) {
                        drawRect(overlayColor)
                    }
                }

                is Outline.Rounded -> {
                    val path = Path()
                    path.addRoundRect(outline.roundRect)
                    clipPath(path) {
                        drawRect(overlayColor)
                    }
                }

                is Outline.Generic -> {
                    clipPath(outline.path) {
                        drawRect(overlayColor)
                    }
                }
            }
        }
    }
}
