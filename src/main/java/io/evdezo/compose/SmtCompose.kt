/*
 * Keeps the screen name that tagged elements are checked against, plus the cache of positions
 * recorded before compose is ready and the flag that the flush callback was registered. Changing
 * the name clears the registry and notifies Evdezo. Start and stop go to the controller's manager,
 * and visibility changes go to the registry.
 */
package io.evdezo.compose

import androidx.annotation.Keep
import androidx.compose.ui.layout.LayoutCoordinates
import io.evdezo.controller.ComposeController
import io.evdezo.hanselsdk.Evdezo
import io.evdezo.compose2.ComposeRegistry
import java.util.concurrent.atomic.AtomicReference

@Keep
object SmtCompose {
    private val _screenName: AtomicReference<String> = AtomicReference("")
    internal var registered: Boolean = false
    /**
     * Keyed by screen name and tag, so a later layout of the same element replaces its earlier
     * coordinates.
     */
    internal val cache: MutableMap<Pair<String, String>, LayoutCoordinates> = mutableMapOf()

    var screenName: String
        get() = _screenName.get()
        set(value) {
            val current = _screenName.get()
            // Setting the same name again does nothing, so the registry is not cleared and Evdezo
            // is not notified twice.
            if (value != current) {
                _screenName.set(value)
                ComposeRegistry.getRegistry().clear()
                Evdezo.onSetScreen(value)
            }
        }

    fun startCompose() {
        ComposeController.manager.start()
    }

    fun stopCompose() {
        // When the manager has no event publisher, nothing is sent.
        ComposeController.manager.eventPublisher?.publishEvent("STOP_COMPOSE", null)
    }

    fun updateVisibility(screenName: String, tag: String, isVisible: Boolean) {
        ComposeRegistry.hideElement(screenName, tag, isVisible)
    }

    var discardedTagsLogging: Boolean = false
}
