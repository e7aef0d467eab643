package com.pspdfkit.jetpack.compose.interactors

import com.pspdfkit.listeners.scrolling.ScrollState

/**
 * Used for listening to UI related changes, for example when the UI visibility changes.
 *
 * @param onUiVisible Called when the UI visibility changes.
 * @param onDocumentScroll Called when the document scroll state changes.
 */
class UiListener(
    val onUiVisible: ((Boolean) -> Unit)? = null,
    val onDocumentScroll: ((ScrollState) -> Unit)? = null,
)
