/*
 * Adds a layout callback to composables tagged with a screen name and tag. Once compose is ready,
 * each position goes straight to the registry. Before that, positions are cached in SmtCompose,
 * and a callback is registered with the dispatcher once to flush them later. Positions are kept
 * only when their screen matches the current screen name.
 */
@file:JvmName("SmtComposeKt")

package io.evdezo.compose

import android.util.Log
import androidx.annotation.Keep
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import androidx.compose.ui.layout.boundsInWindow
import io.evdezo.controller.ComposeController
import io.evdezo.core.logger.HSLLogger
import io.evdezo.core.logger.LogGroup
import io.evdezo.compose2.ComposeRegistry

internal fun reportTag(screenName: String, tag: String, coordinates: LayoutCoordinates) {
    val currentScreen = SmtCompose.screenName
    // For example, screen "Home" with tag "buy" is reported under key "Home+buy" while the current
    // screen is "Home". After the screen changes to "Cart", the same report is dropped and is
    // logged only when discarded-tag logging is on.
    if (currentScreen == screenName) {
        ComposeRegistry.reportElement(screenName + "+" + tag, coordinates.boundsInWindow(), coordinates.size)
    } else if (SmtCompose.discardedTagsLogging) {
        Log.d(
            "Evdezo",
            "Discarded tag:" + screenName + "->" + tag + ", Current screen:" + currentScreen
        )
    }
}

@Keep
fun Modifier.smtTag(screenName: String, tag: String): Modifier =
    try {
        this.then(object : OnGloballyPositionedModifier {
            override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
                if (ComposeController.isComposeReady) {
                    reportTag(screenName, tag, coordinates)
                } else {
                    SmtCompose.cache[Pair(screenName, tag)] = coordinates
                    if (!SmtCompose.registered) {
                        // The registered flag keeps repeated layouts from adding more than one
                        // flush callback.
                        ComposeController.getDispatcher().register { flushCompose() }
                        SmtCompose.registered = true
                    }
                }
            }
        })
    } catch (t: Throwable) {
        HSLLogger.printStackTrace(
            t,
            "Error in smtTag: $screenName -> $tag",
            LogGroup.CM
        )
        // If building the modifier throws, the unchanged modifier is returned, so the UI still
        // renders without tracking.
        this
    }

// Reports the tags cached before compose was ready; an empty screen name means the current screen.
private fun flushCompose() {
    with(SmtCompose) {
        // Iterates over a copy rather than the live cache map.
        val dispatch = cache.toMutableMap()
        val currentScreen = screenName
        val toDrain = dispatch.entries
        for (k in toDrain) {
            val screen = k.key.component1()
            val tag = k.key.component2()
            val layoutCoordinates = k.value
            reportTag(screen.ifEmpty { currentScreen }, tag, layoutCoordinates)
        }
        // Empties the cache once every snapshot entry has been reported.
        cache.clear()
    }
}
