// Stand-in for the PDF SDK's download request (not served by any registry here): the source, the
// output file and whether an existing file is replaced.
package com.pspdfkit.document.download;

import android.content.Context;
import com.pspdfkit.document.download.source.DownloadSource;
import java.io.File;

public final class DownloadRequest {
    final Context context;
    final DownloadSource source;
    final File outputFile;
    final boolean overwriteExisting;

    private DownloadRequest(Builder b) {
        context = b.context;
        source = b.source;
        outputFile = b.outputFile;
        overwriteExisting = b.overwriteExisting;
    }

    public static final class Builder {
        private final Context context;
        private DownloadSource source;
        private File outputFile;
        private boolean overwriteExisting;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder source(DownloadSource source) {
            this.source = source;
            return this;
        }

        public Builder outputFile(File outputFile) {
            this.outputFile = outputFile;
            return this;
        }

        public Builder overwriteExisting(boolean overwriteExisting) {
            this.overwriteExisting = overwriteExisting;
            return this;
        }

        public DownloadRequest build() {
            if (source == null) throw new IllegalStateException("A download source is required");
            if (outputFile == null) outputFile = new File(context.getCacheDir(), "download-" + System.currentTimeMillis() + ".pdf");
            return new DownloadRequest(this);
        }
    }
}
