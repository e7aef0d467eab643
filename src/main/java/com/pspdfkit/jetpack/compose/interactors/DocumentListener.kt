/*
 * Groups optional callbacks for a PDF document's loading, saving, click, page-change, zoom and
 * page-update events into one immutable holder that the document manager factories accept.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.graphics.PointF
import android.view.MotionEvent
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument

/**
 * Every callback is nullable and defaults to null, so callers pass only the ones they need by
 * name. All take the PdfDocument as receiver except onDocumentLoadFailed, which receives the
 * Throwable, and onDocumentClick, which has no receiver.
 */
public class DocumentListener(
    public val onDocumentLoaded: (PdfDocument.() -> Unit)? = null,
    public val onDocumentLoadFailed: (Throwable.() -> Unit)? = null,
    public val onDocumentSave: (PdfDocument.(DocumentSaveOptions) -> Boolean)? = null,
    public val onDocumentSaved: (PdfDocument.() -> Unit)? = null,
    public val onDocumentSaveFailed: (PdfDocument.(Throwable) -> Unit)? = null,
    public val onDocumentSaveCancelled: (PdfDocument.() -> Unit)? = null,
    public val onPageClick: (PdfDocument.(Int, MotionEvent, PointF, Annotation?) -> Boolean)? = null,
    public val onDocumentClick: (() -> Boolean)? = null,
    public val onPageChanged: (PdfDocument.(Int) -> Unit)? = null,
    public val onDocumentZoomed: (PdfDocument.(Int, Float) -> Unit)? = null,
    public val onPageUpdated: (PdfDocument.(Int) -> Unit)? = null
)
