/*
 * Forwards a conversion request, made of a NativeDataProvider, a NativeDataSink and a list of
 * strings, to a static native method and returns the String that method produces. Because convert
 * is static, no proxy instance is needed for it. CppProxy still carries the nonzero-pointer,
 * release-once lifecycle used by the other native proxies.
 */
package com.pspdfkit.internal.jni;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeOfficeConversion {
    @NonNull
    public static String convert(@NonNull NativeDataProvider nativeDataProvider, @NonNull NativeDataSink nativeDataSink, @NonNull ArrayList<String> arrayList) {
        // Goes straight to the static native method; no CppProxy instance is created or needed.
        return CppProxy.convert(nativeDataProvider, nativeDataSink, arrayList);
    }

    public static final class CppProxy extends NativeOfficeConversion {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        @Override // java.lang.Object
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        private native void nativeDestroy(long j);

        @NonNull
        public static native String convert(@NonNull NativeDataProvider nativeDataProvider, @NonNull NativeDataSink nativeDataSink, @NonNull ArrayList<String> arrayList);

        private CppProxy(long j) {
            if (j != 0) {
                this.nativeRef = j;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        public void _djinni_private_destroy() {
            // Only the first call, from a caller or finalize, reaches nativeDestroy; later ones
            // find the flag already set.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }
    }
}
