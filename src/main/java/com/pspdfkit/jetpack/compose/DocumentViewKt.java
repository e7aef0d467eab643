/*
 * Composable entry points that show a document from either a Uri or a DocumentState. Each one
 * opens a replaceable group under its own fixed key, checks its required argument, and emits
 * paired trace events when composition tracing is active. The Uri overload falls back to
 * Modifier.Companion when no modifier was passed. It builds a DocumentState with
 * rememberDocumentState and hands it, with the resolved modifier, to the DocumentState overload,
 * which reads the local Android Context.
 */
package com.pspdfkit.jetpack.compose;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import state.DocumentState;
import state.DocumentStateKt;

public final class DocumentViewKt {
    @Keep
    public static final void DocumentView(final Uri uri, Modifier modifier, Composer composer, final int changed, final int defaults) {
        Modifier resolvedModifier = modifier;
        // Fails before any composition work when uri is null, reporting the parameter as
        // documentUri.
        Intrinsics.checkNotNullParameter(uri, "documentUri");
        // The key is unique to this overload, so its slots in the composition are kept apart from
        // those of the DocumentState overload.
        composer.startReplaceableGroup(112476037);
        // Bit 1 of defaults: no modifier was passed.
        if ((defaults & 2) != 0) {
            resolvedModifier = Modifier.Companion;
        }
        // traceEventStart and traceEventEnd sit under the same condition, so a trace section is
        // only opened when tracing can also close it.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(112476037, changed, -1, "com.pspdfkit.jetpack.compose.DocumentView (DocumentView.kt:39)");
        }
        // 112 is binary 1110000, so (changed & 112) keeps just the three change bits that belong
        // to the second parameter, the modifier, and passes them on to the inner call.
        DocumentView(DocumentStateKt.rememberDocumentState(uri, null, 0, null, 8, 6), resolvedModifier, composer, (changed & 112) | 8, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        throw null;
    }

    @SuppressLint("pspdfkit-experimental")
    @Keep
    public static final void DocumentView(final DocumentState documentState, Modifier modifier, Composer composer, final int changed, final int defaults) {
        // Rejects a null state up front, before the group is started.
        Intrinsics.checkNotNullParameter(documentState, "documentState");
        composer.startReplaceableGroup(1281585615);
        if ((defaults & 2) != 0) {
            Modifier.Companion companion = Modifier.Companion;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1281585615, changed, -1, "com.pspdfkit.jetpack.compose.DocumentView (DocumentView.kt:59)");
        }
        AndroidCompositionLocals_androidKt.getLocalContext();
        throw null;
    }
}
