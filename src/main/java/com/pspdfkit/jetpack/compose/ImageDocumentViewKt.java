package com.pspdfkit.jetpack.compose;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.internal.Intrinsics;

import runtime.Composer;
import runtime.ComposerKt;

import state.DocumentState;

public final class ImageDocumentViewKt {
    @Keep
    public static final void ImageDocumentView(final Uri uri, Modifier modifier, Composer composer, final int changed, final int defaults) {
        // A null uri fails here, before the composition group starts; the error names it
        // "imageUri".
        Intrinsics.checkNotNullParameter(uri, "imageUri");
        composer.startReplaceableGroup(-19363377);
        if ((defaults & 2) != 0) {
            Modifier.Companion companion = Modifier.Companion;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Only runs while tracing is active; the event uses the same key as the group started
            // above.
            ComposerKt.traceEventStart(-19363377, changed, -1, "com.pspdfkit.jetpack.compose.ImageDocumentView (ImageDocumentView.kt:41)");
        }
        AndroidCompositionLocals_androidKt.getLocalContext();
        throw null;
    }

    @SuppressLint("pspdfkit-experimental")
    @Keep
    public static final void ImageDocumentView(final DocumentState documentState, Modifier modifier, Composer composer, final int changed, final int defaults) {
        // A null state fails here, before the group starts; the error names it "documentState".
        Intrinsics.checkNotNullParameter(documentState, "documentState");
        composer.startReplaceableGroup(384755845);
        if ((defaults & 2) != 0) {
            Modifier.Companion companion = Modifier.Companion;
        }
        // Tracing is only recorded when a trace is in progress, so this costs nothing otherwise.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(384755845, changed, -1, "com.pspdfkit.jetpack.compose.ImageDocumentView (ImageDocumentView.kt:63)");
        }
        AndroidCompositionLocals_androidKt.getLocalContext();
        throw null;
    }
}
