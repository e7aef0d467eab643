package common

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import app.ui3.RegionHitTester

/**
 * Calls [onPress] for every press on this element that lands outside the regions registered in
 * [hitTester]. The press is only observed: it still reaches the element under it.
 */
fun Modifier.pressClickEvent(hitTester: RegionHitTester, onPress: () -> Unit): Modifier =
    pointerInput(hitTester) {
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            if (!hitTester.containsPoint(down.position)) onPress()
        }
    }
