// Stand-in for the PDF SDK's download progress (not served by any registry here).
package com.pspdfkit.document.download;

public final class Progress {
    public final long bytesReceived;
    /** The whole length in bytes, or -1 when the source does not know it. */
    public final long totalBytes;

    public Progress(long bytesReceived, long totalBytes) {
        this.bytesReceived = bytesReceived;
        this.totalBytes = totalBytes;
    }
}
