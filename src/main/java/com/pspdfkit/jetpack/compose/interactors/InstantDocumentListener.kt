package com.pspdfkit.jetpack.compose.interactors

import com.pspdfkit.instant.document.InstantDocumentState
import com.pspdfkit.instant.document.InstantPdfDocument
import com.pspdfkit.instant.exceptions.InstantException

/**
 * Describes various events Instant documents can receive.
 *
 * @param onAuthenticationFailed Called when authentication to Instant backend fails.
 * @param onAuthenticationFinished Called when authentication to Instant backend succeeds.
 * @param onSyncStarted Called when document synchronization with the Instant backend starts.
 * @param onSyncError Called when document synchronization fails.
 * @param onSyncFinished Called when document synchronization finishes.
 * @param onDocumentStateChanged Called whenever the state of the Instant document changes.
 * @param onDocumentCorrupted Called when the Instant document is corrupted.
 * @param onDocumentInvalidated Called when the Instant document becomes invalid.
 */
class InstantDocumentListener(
    val onAuthenticationFailed : ((InstantPdfDocument, InstantException) -> Unit)? = null,
    val onAuthenticationFinished : ((InstantPdfDocument, String) -> Unit)? = null,
    val onSyncStarted : ((InstantPdfDocument) -> Unit)? = null,
    val onSyncError : ((InstantPdfDocument, InstantException) -> Unit)? = null,
    val onSyncFinished : ((InstantPdfDocument) -> Unit)? = null,
    val onDocumentStateChanged : ((InstantPdfDocument, InstantDocumentState) -> Unit)? = null,
    val onDocumentCorrupted : ((InstantPdfDocument) -> Unit)? = null,
    val onDocumentInvalidated : ((InstantPdfDocument) -> Unit)? = null,
)
