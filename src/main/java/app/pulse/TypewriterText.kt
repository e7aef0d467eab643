package app.pulse

import android.os.SystemClock
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import app.ui3.onTouch
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * A Text-like composable that types out [fullText] one (Unicode) character at a time.
 *
 * Behavior:
 * - Starts from empty string.
 * - Appends 1 character every (1000 / speed) milliseconds (linear).
 * - Respects code points (emoji safe).
 * - Optional blinking cursor via [showCursor].
 * - Calls [onFinished] when the typing is completed.
 * - When [clickable], a click skips the animation and shows full text immediately.
 */
@Composable
fun TypewriterText(
    fullText: String,
    modifier: Modifier = Modifier,

    /** Characters per second. */
    speed: Float = 20f,

    /** Animate on first composition/content change. If false, shows full immediately. */
    animate: Boolean = true,

    /** Pause/resume. If false, animation stops on the current text. */
    running: Boolean = true,

    hapticsEnabled: Boolean = true,
    hapticEvery: Int = 1,          // only busta haptic ogni N char
    hapticType : HapticFeedbackType = HapticFeedbackType.TextHandleMove,
    hapticIntervalMs: Long = 25L, // ~40/sec max

    showCursor: Boolean = true,

    cursor: String = "▍",
    cursorBlinkMs: Long = 500L,

    /** Called when the typing engine reaches the full code point count of fullText. */
    onFinished: () -> Unit = {},

    invokeOnFinish : Boolean = true,
    feedbackType : HapticFeedbackType = HapticFeedbackType.Confirm,
    stepChars: Int = 2,       // quante "ticchettate" prima del click finale
    stepDelayMs: Long = 700L, // delay dopo la fine del typing
    charDelayMs: Long = 150L, // distanza tra le ticchettate

    /** If true, a click completes the typing immediately. */
    clickable: Boolean = false,

    charsPerTick: Int = 1,

    content: @Composable (text: String) -> Unit,
) {
    // When not animating, this returns before any state or effects exist, so onFinished is never
    // called and clicks are not handled.
    if (!animate) {
        content(fullText)
        return
    }

    val hapticPlayer = LocalHapticFeedback.current

    val charCount = remember(fullText) { mutableIntStateOf(0) }
    val typedCount = remember(fullText) { mutableIntStateOf(0) }
    var showCursorState = remember { mutableStateOf(false) }

    // Counts code points, not UTF-16 units: "a😀" has length 3 but total 2.
    val total = remember(fullText) { fullText.codePointCount(0, fullText.length) }

    // A new text or speed restarts typing from empty. A running change alone keeps the count, so
    // resuming continues where it paused.
    LaunchedEffect(fullText, speed) {
      charCount.v = 0

      typedCount.v = 0
    }

    LaunchedEffect(fullText, speed, running, charsPerTick) {
        if (!running) return@LaunchedEffect

        val tick = charsPerTick.coerceAtLeast(1)
        // For example, speed 20 gives 50 ms per character. Any speed above 1000 gives the 1 ms
        // floor.
        val delayMs = maxOf(1L, (1000f / speed).toLong())
        val stepDelay = stepDelayMs.coerceAtLeast(0L)
        val charDelay = charDelayMs.coerceAtLeast(0L)
        val stepCount = stepChars.coerceAtLeast(1)

        var lastHaptic = 0L
        //loop di animazione
        while (isActive && charCount.v < total) {
            delay(delayMs) //aspetta delayMs millisecondi senza bloccare nulla
            charCount.v = charCount.v + 1

            // hapticEvery must be nonzero, because the modulo throws on zero.
            if(hapticsEnabled && charCount.v %hapticEvery ==0){
                val now = SystemClock.elapsedRealtime()

                // This allows at most one pulse per hapticIntervalMs. lastHaptic starts at 0, so
                // the first eligible character fires.
                if(now- lastHaptic >= hapticIntervalMs)
                {
                   hapticPlayer.performHapticFeedback(hapticType)
                    lastHaptic = now
                }
            }
            //quante vengono ammosse per quanto visibili

            if (charCount.v % tick == 0 || charCount.v == total) {
                // The visible count moves only every tick characters, plus the final partial
                // group. With charsPerTick 3 and total 7, it shows 3, 6, then 7.
                if (typedCount.v != charCount.v) typedCount.v = charCount.v
            }

        }

        // A click skip also lands here, so the finish sequence still runs. It runs again whenever
        // this effect relaunches at full text, for example when running is toggled.
        if (charCount.v >= total) {

            if (typedCount.v != total) typedCount.v = total

            if (invokeOnFinish) {
                // ===== wind-up haptics =====

                delay(stepDelay)

                // With the defaults, this waits 700 ms, pulses, waits 150 ms, pulses, then calls
                // onFinished. There is no wait after the last pulse.
                repeat(stepCount) { i ->

                    hapticPlayer.performHapticFeedback(
                        feedbackType
                    )
                    if (i < stepCount - 1) {
                        delay(charDelay)

                    }
                }

                onFinished()

            } else {
                onFinished()

            }

        }
    }

    LaunchedEffect(showCursor, running) {
        if (!showCursor) return@LaunchedEffect
        // Pausing stops the blink, leaving the cursor in its current phase.
        while (isActive && running) {
            showCursorState.v = !showCursorState.v
            delay(cursorBlinkMs)
        }
    }

    val base = remember(fullText, typedCount.v) {
        firstCodePoints(fullText, typedCount.v)
    }
    // The cursor is dropped once all text is shown.
    val text = if (showCursor && showCursorState.v && typedCount.v < total) base + cursor else base

    Box(
        modifier = if (clickable) modifier
            .onTouch(onClick = {
                updateTypewriterState(total, hapticsEnabled, invokeOnFinish, hapticPlayer, charCount, typedCount) })
        else modifier

    ) {
        content(text)
    }

}

/** Skips the typing to its end, with a haptic when haptics or the finish sequence are enabled. */
private inline fun updateTypewriterState(
    total: Int,

    hapticsEnabled: Boolean,
    invokeOnFinish: Boolean,
    haptics: HapticFeedback,
    charCount: MutableIntState,
    typedCount: MutableIntState

) {

    // Once full, clicks do nothing, so there is no repeated haptic.
    if (typedCount.v < total || charCount.v < total) {

        charCount.v = total

        typedCount.v = total

        if (hapticsEnabled || invokeOnFinish) {

            haptics.performHapticFeedback(
                HapticFeedbackType.Confirm
            )

        }

    }
}

private inline var MutableState<Boolean>.v: Boolean
    get() = this.value
    set(value) { this.value = value }

private inline var MutableIntState.v: Int
    get() = this.intValue
    set(value) { this.intValue = value }

private fun firstCodePoints(s: String, count: Int): String {
    if (count <= 0) return ""
    var idx = 0
    var i = 0
    // Advancing by code points keeps surrogate pairs whole. A count past the end yields the whole
    // string.
    while (i < count && idx < s.length) {
        idx = s.offsetByCodePoints(idx, 1)
        i++
    }
    return s.substring(0, minOf(idx, s.length))
}
