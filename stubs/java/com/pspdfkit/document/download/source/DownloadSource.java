// Stand-in for the PDF SDK's download source (not served by any registry here): where a
// DownloadJob reads the document from.
package com.pspdfkit.document.download.source;

import java.io.IOException;
import java.io.InputStream;

public interface DownloadSource {
    InputStream open() throws IOException;

    /** The length in bytes, or -1 when unknown. */
    long getLength();
}
