/*
 * Groups the download failures under one sealed IOException, so callers can catch them as
 * IOException or match each nested subtype exhaustively.
 */
package com.pspdfkit.document.download.exceptions

import java.io.IOException

public sealed class DownloadException : IOException {
    /**
     * Private constructors let only the nested subclasses below extend this type.
     */
    private constructor(detailMessage: String?) : super(detailMessage)
    private constructor(detailMessage: String?, throwable: Throwable?) : super(detailMessage, throwable)

    public class DownloadOnMainThreadException : DownloadException("Downloading a document on the main thread is not allowed.")
    public class OutputFolderException(message: String?) : DownloadException(message)
    public class OutputFileException(message: String?) : DownloadException(message)
    public class NotEnoughDiskSpaceException(message: String?) : DownloadException(message)
    public class DownloadFileException(message: String?) : DownloadException(message)
    /**
     * This is the one case that requires a non-null cause, so the underlying network error stays
     * attached.
     */
    public class NetworkException(message: String?, cause: Throwable) : DownloadException(message, cause)
}
