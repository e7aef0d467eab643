/*
 * Wraps a measurement object that lives in native memory and exposes its mode, precision, scale
 * and numeric value. CppProxy holds the native pointer and answers each getter by passing that
 * pointer to a matching native method. The pointer is fixed in the constructor, which rejects
 * zero. It is released at most once through _djinni_private_destroy, which finalize also calls, so
 * an explicit destroy followed by garbage collection frees the native object only once.
 */
package com.pspdfkit.internal.jni;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeMeasurementInfo {
    @NonNull
    public abstract NativeMeasurementMode getMode();

    @NonNull
    public abstract NativeMeasurementPrecision getPrecision();

    @NonNull
    public abstract NativeMeasurementScale getScale();

    public abstract double getValue();

    public static final class CppProxy extends NativeMeasurementInfo {
        /**
         * Starts false; flipped to true by the first destroy call so that later calls, from any
         * thread, skip the native release.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        @Override // java.lang.Object
        public void finalize() throws Throwable {
            // Releases the native side when the proxy is collected even if no caller destroyed it,
            // before handing on to Object's finalize.
            _djinni_private_destroy();
            super.finalize();
        }

        private native void nativeDestroy(long j);

        private native NativeMeasurementMode native_getMode(long j);

        private native NativeMeasurementPrecision native_getPrecision(long j);

        private native NativeMeasurementScale native_getScale(long j);

        private native double native_getValue(long j);

        /**
         * Private, so no other Java class can construct a proxy directly; a zero pointer fails
         * with a RuntimeException, so every live proxy holds a nonzero reference.
         */
        private CppProxy(long j) {
            if (j != 0) {
                this.nativeRef = j;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        public void _djinni_private_destroy() {
            // getAndSet returns the old value atomically: the first caller sees false and frees
            // the pointer, and every later caller sees true and does nothing.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override // com.pspdfkit.internal.jni.NativeMeasurementInfo
        public NativeMeasurementMode getMode() {
            // Each getter computes nothing in Java; the result comes entirely from the native
            // method given nativeRef.
            return native_getMode(this.nativeRef);
        }

        @Override // com.pspdfkit.internal.jni.NativeMeasurementInfo
        public NativeMeasurementPrecision getPrecision() {
            return native_getPrecision(this.nativeRef);
        }

        @Override // com.pspdfkit.internal.jni.NativeMeasurementInfo
        public NativeMeasurementScale getScale() {
            return native_getScale(this.nativeRef);
        }

        @Override // com.pspdfkit.internal.jni.NativeMeasurementInfo
        public double getValue() {
            return native_getValue(this.nativeRef);
        }
    }
}
