package com.pspdfkit.jetpack.compose.interactors

import androidx.compose.runtime.Composable
import com.pspdfkit.internal.DefaultDocumentManager
import com.pspdfkit.internal.DefaultInstantDocumentManager

/**
 * Provides default instance of [DocumentManager]
 *
 * @param documentListener The instance of [DocumentListener] that specifies callbacks for document processing
 * @param annotationListener The instance of [AnnotationListener] that specifies default callbacks for annotation processing
 * @param uiListener The instance of [UiListener] that specifies default callbacks for ui processing
 * @param formListener The instance of [FormListener] that specifies default callbacks for form processing
 *
 * @return The default instance of [DocumentManager]
 */
@Composable
public fun getDefaultDocumentManager(
    documentListener: DocumentListener = DefaultListeners.documentListeners(),
    annotationListener: AnnotationListener = DefaultListeners.annotationListeners(),
    uiListener: UiListener = DefaultListeners.uiListeners(),
    formListener: FormListener = DefaultListeners.formListeners(),
): DocumentManager = DefaultDocumentManager(documentListener, annotationListener, uiListener, formListener)

/**
 * Provides default instance of [InstantDocumentManager]
 *
 * @param documentListener The instance of [DocumentListener] that specifies callbacks for document processing
 * @param annotationListener The instance of [AnnotationListener] that specifies default callbacks for annotation processing
 * @param uiListener The instance of [UiListener] that specifies default callbacks for ui processing
 * @param formListener The instance of [FormListener] that specifies default callbacks for form processing
 * @param instantDocumentListener The instance of [InstantDocumentListener] that specifies callbacks for instant document processing
 *
 * @return The default instance of [InstantDocumentManager]
 */
@Composable
public fun getDefaultInstantDocumentManager(
    documentListener: DocumentListener = DefaultListeners.documentListeners(),
    annotationListener: AnnotationListener = DefaultListeners.annotationListeners(),
    uiListener: UiListener = DefaultListeners.uiListeners(),
    formListener: FormListener = DefaultListeners.formListeners(),
    instantDocumentListener: InstantDocumentListener = DefaultListeners.instantListeners()
): InstantDocumentManager =
    DefaultInstantDocumentManager(documentListener, annotationListener, uiListener, formListener, instantDocumentListener)
