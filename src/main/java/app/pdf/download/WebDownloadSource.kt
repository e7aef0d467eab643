/*
 * Gives a PDF download library the length and byte stream of a document at a URL. Each call opens
 * its own connection, wrapped by Firebase Performance monitoring.
 */
package app.pdf.download

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.pspdfkit.document.download.source.DownloadSource
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * A [DownloadSource] that uses a basic [HttpURLConnection] to download the data.
 */
class WebDownloadSource(private val documentURL: URL) : DownloadSource {
    /**
     * Returns -1 when the server sends no length, when URLConnection reports -1 because the length
     * is over the Int range, or when an IOException occurs. The connection is used only for its
     * headers and is disconnected afterward if it is HTTP.
     */
    override fun getLength(): Long {
        var urlConnection: URLConnection? = null
        return try {
            urlConnection = FirebasePerfUrlConnection.instrument(documentURL.openConnection()) as URLConnection
            val length: Int = urlConnection.contentLength
            if (length == -1) -1L else length.toLong()
        } catch (e: IOException) {
            -1L
        } finally {
            if (urlConnection is HttpURLConnection) {
                urlConnection.disconnect()
            }
        }
    }

    @Throws(IOException::class)
    override fun open(): InputStream {
        // The caller owns the returned stream; this method does not disconnect, so closing the
        // stream is what ends the transfer.
        val urlConnection = FirebasePerfUrlConnection.instrument(documentURL.openConnection()) as HttpURLConnection
        urlConnection.connect()
        return urlConnection.inputStream
    }

    override fun toString(): String {
        return "WebDownloadSource{" +
            "documentURL=" + documentURL +
            '}'
    }
}
