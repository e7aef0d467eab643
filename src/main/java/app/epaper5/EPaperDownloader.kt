package app.epaper5

import android.content.Context
import app.epaper3.Epaper2.EpaperData as Epaper
import app.pdf.download.WebDownloadSource
import com.pspdfkit.document.download.DownloadJob
import com.pspdfkit.document.download.DownloadRequest
import id.kompas.app.R
import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * Class untuk mengelola download file ePaper.
 * Menggunakan PSPDFKit untuk download PDF.
 */
class  EPaperDownloader {
    private var downloadJob: DownloadJob? = null
    var currentEPaper: Epaper? = null
    var progress: Int = 0
    var fileName: String? = null

    /**
     * Memeriksa apakah ada ID ePaper yang sedang aktif
     */
    fun hasEPaperId(): Boolean = getEPaperId().isNotEmpty()

    /**
     * Mendapatkan ID ePaper yang sedang aktif
     */
    fun getEPaperId(): String = currentEPaper?.ePaperId ?: ""

    /**
     * Set progress listener untuk download
     */
    fun setProgressListener(progressListener: DownloadJob.ProgressListener) {
        // This only reaches a job that already exists. Calling it before startDownload does
        // nothing.
        downloadJob?.setProgressListener(progressListener)
    }

    /**
     * Batalkan download yang sedang berjalan
     */
    fun cancelDownload() {
        // Errors thrown by cancel are swallowed, so the state reset below always runs.
        runCatching {
            downloadJob?.cancel()
        }
        reset()
    }

    /**
     * Reset state downloader
     */
    private fun reset() {
        progress = 0
        currentEPaper = null
        fileName = null
        downloadJob = null
    }

    /**
     * Mulai download file ePaper.
     *
     * @param context Context aplikasi
     * @param ePaper Data epaper yang akan didownload
     * @param onResult Callback berisi pesan error, atau null jika download berhasil dimulai
     */
    fun startDownload(
        context: Context?,
        ePaper: Epaper,
        onResult: (error: String?) -> Unit
    ) {
        // The ePaper is recorded before validation. So it stays current, and hasEPaperId returns
        // true, even when the context is null or the link is malformed.
        this.currentEPaper = ePaper

        if (context == null) {
            onResult("Invalid context" )
            return
        }

        val webDownloadSource = try {
            WebDownloadSource(URL(ePaper.link))
        } catch (e: MalformedURLException) {
            onResult(context.getString(R.string.error_epaper_url))
            return
        }

        // The output file is named from ePaperId inside the private documents directory. An
        // existing file with that name is overwritten.
        downloadJob = DownloadJob.startDownload(
            DownloadRequest.Builder(context)
                .source(webDownloadSource)
                .outputFile(
                    File(
                        context.getDir("documents", Context.MODE_PRIVATE),
                        "${ePaper.ePaperId}.pdf"
                    )
                )
                .overwriteExisting(true)
                .build()
        )

        // Null here means the job was started, not that the file finished downloading.
        onResult(null)
    }
}
