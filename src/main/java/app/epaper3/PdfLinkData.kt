/*
 * Turns an e-paper link into a PdfLinkData that holds its host, page, publication id, edition and
 * source label. parse strips one trailing slash and URL-decodes the string. It then sends links
 * whose first path segment is "pdfs" to parsePdfsLink and all others to parseEpaperLink. Both
 * builders read the page and source from the query in the same way and derive the id through
 * EPaperHelper.normalizePublication. Any exception thrown on the way makes parse return null.
 */
package app.epaper3

import android.net.Uri
import app.datetime.DateUtils
import app.epaper5.EPaperHelper
import app.util3.StringHelper.getUriQueryParameter
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

data class PdfLinkData(
    val url: String,
    val host: String,
    val page: Int,
    val id: String,
    val publication: String,
    val edition: String,
    val openFrom: String,
    val isTodayEpaper: Boolean,
) {
    companion object {
        /**
         * A first path segment equal to this, ignoring case, is replaced by the fixed publication
         * name in parseEpaperLink.
         */
        private const val KOMPAS_PUBLICATION = "pdf"
        /**
         * Used as openFrom when none of the from, open_from or openFrom parameters gives a
         * non-empty value.
         */
        const val EXTERNAL_LINK_TXT = "External Link"

        fun isPdfPublication(publication: String): Boolean {
            return publication.equals(KOMPAS_PUBLICATION, ignoreCase = true)
        }

        fun isEpaperTodayPublication(publication: String): Boolean {
            return publication.equals("epaper-hari-ini", ignoreCase = true)
        }

        /**
         * runCatching turns every failure, including the error() call in parsePdfsLink, into a
         * null result.
         */
        fun parse(rawUrl: String): PdfLinkData? = runCatching {
            // Only one trailing slash is removed and the query stays. This is why later steps cut
            // "?" off path segments and read parameters from the full string.
            val urlWithoutQuery = rawUrl.removeSuffix("/")
            val parsedUrl =
                try {
                    // Decoding runs before Uri.parse, so encoded separators become real ones. If
                    // decoding throws, for example on a malformed % sequence, the undecoded string
                    // is used.
                    URLDecoder.decode(urlWithoutQuery, StandardCharsets.UTF_8.toString())
                } catch (_: Exception) {
                    urlWithoutQuery
                }
            val uri = Uri.parse(parsedUrl)
            val firstSegments = uri.pathSegments.getOrNull(0).orEmpty()

            if (firstSegments.equals("pdfs", ignoreCase = true)) {
                parsePdfsLink(parsedUrl, uri)
            } else {
                parseEpaperLink(parsedUrl, uri)
            }
        }.getOrNull()

        /**
         * Expects the publication in path segment 0 and the edition in segment 2; segment 1 is not
         * read.
         */
        fun parseEpaperLink(decodedUrl: String, uri: Uri): PdfLinkData {
            val host = "${uri.scheme}://${uri.host}"
            val segments = uri.pathSegments

            val rawPublication = segments.getOrNull(0).orEmpty()
            val isTodayEpaper = isEpaperTodayPublication(rawPublication)
            // Both the "pdf" segment and the today alias map to one fixed publication name, so
            // they share an id.
            var publication = if (isPdfPublication(rawPublication) || isTodayEpaper) {
                "kompas"
            } else {
                rawPublication
            }

            // Today's e-paper has no edition segment, so today's date is used
            val edition = if (isTodayEpaper) {
                DateUtils.getTodayCompactDate()
            } else {
                // A missing segment gives an empty edition; any "?..." still attached to the
                // segment is dropped.
                segments.getOrNull(2).orEmpty().substringBefore("?")
            }

            // A missing or non-numeric value falls back to page 1, so "page=abc" gives 1.
            val page = decodedUrl.getUriQueryParameter("page", "").toIntOrNull() ?: 1
            // The three parameter names are tried in order and the first non-empty value wins.
            val openFrom = decodedUrl.getUriQueryParameter("from", "")
                .ifEmpty { decodedUrl.getUriQueryParameter("open_from", "") }
                .ifEmpty { decodedUrl.getUriQueryParameter("openFrom", "") }
                .ifEmpty { EXTERNAL_LINK_TXT }

            val id = EPaperHelper.normalizePublication(publication)

            return PdfLinkData(
                url = decodedUrl,
                host = host,
                page = page,
                id = id,
                publication = publication,
                edition = edition,
                openFrom = openFrom,
                isTodayEpaper = isTodayEpaper
            )
        }

        /**
         * Reads the slug from path segment 2. For example, "/pdfs/x/news-20240101" gives
         * publication "news" and edition "20240101".
         */
        fun parsePdfsLink(decodedUrl: String, uri: Uri): PdfLinkData {
            val host = "${uri.scheme}://${uri.host}"

            val slug = uri.pathSegments.getOrNull(2).orEmpty().substringBefore("?")
            if (slug.isBlank()) {
                // Throws IllegalStateException, which parse turns into null.
                error("Slug is blank for pdfs url: $decodedUrl")
            }

            val (publication, edition) = splitSlugDate(slug)

            val page = decodedUrl.getUriQueryParameter("page", "").toIntOrNull() ?: 1
            val openFrom = decodedUrl.getUriQueryParameter("from", "")
                .ifEmpty { decodedUrl.getUriQueryParameter("open_from", "") }
                .ifEmpty { decodedUrl.getUriQueryParameter("openFrom", "") }
                .ifEmpty { EXTERNAL_LINK_TXT }

            val id = EPaperHelper.normalizePublication(publication)

            return PdfLinkData(
                url = decodedUrl,
                host = host,
                page = page,
                id = id,
                publication = publication,
                edition = edition,
                openFrom = openFrom,
                isTodayEpaper = false
            )
        }

        // Splits "{publication}-{YYYYMMDD}" into publication and date
        fun splitSlugDate(slug: String): Pair<String, String> {
            val sep = slug.lastIndexOf('-')
            // With no hyphen, or with the last hyphen leading or trailing, the whole slug becomes the
            // publication and the edition is empty.
            if (sep <= 0 || sep >= slug.lastIndex) {
                return slug to ""
            }

            // The split is at the last hyphen, so "a-b-12345678" gives publication "a-b" and
            // date "12345678".
            val maybeDate = slug.substring(sep + 1)
            val publication = slug.substring(0, sep)
            // Only exactly eight digits count as a date. "news-2024011" has seven, so the whole
            // slug becomes the publication and the edition is empty.
            return if (maybeDate.length == 8 && maybeDate.all { it.isDigit() }) {
                publication to maybeDate
            } else {
                // If pattern unknown, do not fail.
                slug to ""
            }
        }
    }
}
