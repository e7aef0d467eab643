// Stand-in for the PDF SDK's document download (not served by any registry here): copies the
// request's source into its output file on a background thread and reports progress, completion
// or failure to the listener on the main thread. A listener set later gets the last state.
package com.pspdfkit.document.download;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadJob {
    public interface ProgressListener {
        void onProgress(Progress progress);

        void onComplete(File output);

        void onError(Throwable exception);
    }

    private final DownloadRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile boolean complete;
    private volatile Throwable error;
    private volatile Progress progress = new Progress(0, -1);
    private ProgressListener listener;

    private DownloadJob(DownloadRequest request) {
        this.request = request;
    }

    public static DownloadJob startDownload(DownloadRequest request) {
        DownloadJob job = new DownloadJob(request);
        Thread thread = new Thread(job::run, "download-" + request.outputFile.getName());
        thread.setDaemon(true);
        thread.start();
        return job;
    }

    public void setProgressListener(ProgressListener listener) {
        main.post(() -> {
            this.listener = listener;
            if (listener == null) return;
            if (complete) listener.onComplete(request.outputFile);
            else if (error != null) listener.onError(error);
            else listener.onProgress(progress);
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isComplete() {
        return complete;
    }

    private void run() {
        File out = request.outputFile;
        File part = new File(out.getPath() + ".part");
        try {
            if (out.exists() && !request.overwriteExisting) throw new IOException("Output file exists: " + out);
            File dir = out.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            long total = request.source.getLength();
            long received = 0;
            try (InputStream in = request.source.open(); OutputStream os = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) throw new IOException("Download cancelled");
                    os.write(buffer, 0, n);
                    received += n;
                    report(new Progress(received, total));
                }
            }
            if (out.exists() && !out.delete()) throw new IOException("Cannot replace " + out);
            if (!part.renameTo(out)) throw new IOException("Cannot write " + out);
            progress = new Progress(received, total < 0 ? received : total);
            complete = true;
            main.post(() -> {
                if (listener != null) listener.onComplete(out);
            });
        } catch (Throwable t) {
            part.delete();
            error = t;
            main.post(() -> {
                if (listener != null) listener.onError(t);
            });
        }
    }

    private void report(Progress p) {
        progress = p;
        main.post(() -> {
            if (listener != null && !complete && error == null) listener.onProgress(p);
        });
    }
}
