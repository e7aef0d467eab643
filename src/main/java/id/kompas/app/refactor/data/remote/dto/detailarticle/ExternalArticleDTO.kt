/*
 * Maps an external article's JSON into a Moshi data class. Scalar fields default to null and list
 * fields default to empty lists, so absent keys never fail decoding. The four raw date fields and
 * the epoch seconds are gathered into a Dates value. Dates resolves the published instant by
 * trying several string patterns before falling back to epoch seconds, then formats it in
 * Asia/Jakarta time. getThumbnailUrl picks the image size whose width is closest to a requested
 * width.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

@JsonClass(generateAdapter = true)
data class ExternalArticleDTO(
    val id: Long? = null,
    val title: String? = null,
    val name: String? = null,
    val permalink: String? = null,
    val site: String? = null,
    val source: String? = null,
    val articleByLine: String? = null,
    val excerpt: String? = null,
    val keyword: String? = null,
    val status: String? = null,
    val type: String? = null,
    val theme: String? = null,
    val variant: String? = null,

    val external: Boolean? = null,
    /**
     * JSON field: `isFreemium`.
     */
    val isFreemium: Boolean? = null,
    val imageCounter: Int? = null,

    val content: List<ContentItem> = emptyList(),

    val thumbnails: Thumbnails? = null,
    val audio: String? = null,
    val cover: Cover? = null,

    val category: List<Term> = emptyList(),
    val postTag: List<Term> = emptyList(),
    val terms: Terms? = null,

    val editors: List<Editor> = emptyList(),
    val editorsRef: List<Editor> = emptyList(),
    val credits: List<Credit> = emptyList(),

    @Json(name = "createdDate")
    val createdDateRaw: String? = null,
    @Json(name = "modifiedDate")
    val modifiedDateRaw: String? = null,
    @Json(name = "publishedDate")
    val publishedDateRaw: String? = null,
    @Json(name = "publishedDateGmt")
    val publishedDateGmtRaw: String? = null,
    @Json(name = "publisheddategmt_timestamp")
    val publishedGmtEpochSeconds: Long? = null,

    /**
     * JSON field: `printEdition`.
     *
     * Berisi edisi cetak (print) untuk artikel.
     */
    val printEdition: String? = null,

    /**
     * JSON field: `printPage`.
     *
     * Berisi nomor halaman cetak (print) untuk artikel.
     */
    val printPage: Int? = null,

    /**
     * JSON field: `printHeadline`.
     *
     * Berisi judul headline cetak (print).
     */
    val printHeadline: String? = null,
) {
    /** Semua tanggal dalam satu object. */
    val dates: Dates by lazy {
        // Built once, on first access. Because it lives in the class body rather than the
        // constructor, it is left out of equals, hashCode and copy.
        Dates(
            createdRaw = createdDateRaw,
            modifiedRaw = modifiedDateRaw,
            publishedRaw = publishedDateRaw ?: publishedDateGmtRaw?.let {
                // A GMT string like "2025-09-26 08:31:00" becomes "2025-09-26T08:31:00Z", which
                // the literal-'Z' pattern reads as UTC. Left unchanged, it would reach
                // parseDateTime and be read as Jakarta time, seven hours off. Any other shape is
                // passed through as is.
                if (it.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"))) it.replace(' ', 'T') + "Z" else it
            },
            publishedGmtEpochSeconds = publishedGmtEpochSeconds
        )
    }

    /** Ambil URL thumbnail yang mendekati lebar target, fallback ke "original" lalu ke ukuran pertama. */
    fun getThumbnailUrl(targetWidth: Int = 720): String? {
        // Returns null when there are no thumbnails, no sizes map, or an empty map.
        val map = thumbnails?.sizes ?: return null
        if (map.isEmpty()) return null

        // Sizes with a missing, zero or negative width are skipped. For target 720 with widths 480
        // and 800, the distances are 240 and 80, so 800 wins. On a tie, the size met first in map
        // order is kept.
        val best = map.values
            .filter { (it.width ?: 0) > 0 }
            .minByOrNull { abs((it.width ?: 0) - targetWidth) }

        // The fallbacks apply only when no size has a positive width or the chosen size has no
        // permalink. In that case "original" is preferred, then the first entry in map order.
        return best?.permalink
            ?: map["original"]?.permalink
            ?: map.values.firstOrNull()?.permalink
    }

    // sizes is keyed by size name. getThumbnailUrl looks up the key "original" as one of its
    // fallbacks.
    @JsonClass(generateAdapter = true)
    data class Thumbnails(
        val sizes: Map<String, ImageSize>? = null,
        val meta: ThumbnailMeta? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class ThumbnailMeta(
            val photographerName: String? = null
        )
    }

    @JsonClass(generateAdapter = true)
    data class Cover(
        val status: Boolean? = null,
        val template: String? = null,
        val isVideo: Boolean? = null,
        val src: String? = null,
        val meta: CoverMeta? = null,
        val showExcerpt: Boolean? = null,
        val layout: String? = null,
        val texture: String? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class CoverMeta(
            val alt: String? = null,
            val photographerName: String? = null
        )
    }

    // For image items, metaBody carries the source, caption and credit, and may carry its own
    // sizes map.
    @JsonClass(generateAdapter = true)
    data class ContentItem(
        val type: String? = null,
        val align: String? = null,
        val length: Int? = null,
        val body: String? = null,
        val metaBody: MetaBody? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class MetaBody(
            val text: String? = null,
            val src: String? = null,
            val alt: String? = null,
            val caption: String? = null,
            val photographerName: String? = null,
            val credit: String? = null,
            val width: Int? = null,
            val height: Int? = null,
            val sizes: Map<String, ImageSize>? = null
        )
    }

    @JsonClass(generateAdapter = true)
    data class Editor(
        val id: Long? = null,
        val name: String? = null,
        val byline: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class Term(
        val id: Long? = null,
        val slug: String? = null,
        val name: String? = null
    )

    // Holds a second pair of category and postTag lists next to the top-level ones. Nothing here
    // merges or prefers either pair.
    @JsonClass(generateAdapter = true)
    data class Terms(
        val category: List<Term> = emptyList(),
        val postTag: List<Term> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    data class Credit(
        val id: Long? = null,
        val name: String? = null,
        val role: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class ImageSize(
        val mimeType: String? = null,
        val permalink: String? = null,
        val width: Int? = null,
        val height: Int? = null
    )

    /** Pembungkus kecil untuk tanggal artikel; hasil format dalam WIB. */
    data class Dates(
        val createdRaw: String? = null,
        val modifiedRaw: String? = null,
        val publishedRaw: String? = null,
        val publishedGmtEpochSeconds: Long? = null
    ) {
        /**
         * Millis untuk published.
         * Prioritas:
         * 1) parse dari string publishedRaw
         * 2) publishedGmtEpochSeconds (epoch detik)
         */
        val publishedMillis: Long?
            get() = parseIso8601(publishedRaw)
                ?: publishedGmtEpochSeconds?.let { it * 1000L }

        /** Format publishedMillis ke: "26 September 2025 15:31 WIB" */
        fun formatPublishedDate(): String? = formatMillis(publishedMillis)

        /**
         * Returns the first successful parse among the three zone-aware patterns, then tries the
         * zoneless Jakarta format. Null or blank input gives null, which lets publishedMillis fall
         * back to epoch seconds.
         */
        fun parseIso8601(value: String?): Long? {
            if (value.isNullOrBlank()) return null

            // XXX accepts "+07:00" or "Z", the quoted 'Z' matches only a literal Z, and Z accepts
            // "+0700". For example, "2025-09-26T15:31:00+07:00" parses to 08:31 UTC.
            val patterns = listOf(
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )

            for (p in patterns) {
                // UTC takes effect only for the literal-'Z' pattern. The other two patterns take
                // the offset from the string.
                val ms = parseWithPattern(value, p, TimeZone.getTimeZone("UTC"))
                if (ms != null) return ms
            }

            // fallback ke format "yyyy-MM-dd HH:mm:ss"
            return parseDateTime(value)
        }

        /** Parse tanggal publish dari format "yyyy-MM-dd HH:mm:ss" (asumsi WIB) */
        fun parseDateTime(value: String): Long? =
            try {
                // A fresh formatter is built on every call because SimpleDateFormat keeps mutable
                // state and is not thread-safe.
                val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("Asia/Jakarta")
                }
                // An unparseable string throws ParseException, which the catch turns into null.
                fmt.parse(value)?.time
            } catch (_: Exception) {
                null
            }

        fun parseWithPattern(value: String, pattern: String, tz: TimeZone): Long? =
            try {
                val fmt = SimpleDateFormat(pattern, Locale.US).apply { timeZone = tz }
                // Same contract as parseDateTime: a failed parse, including a pattern mismatch,
                // gives null so the caller moves on to the next pattern.
                fmt.parse(value)?.time
            } catch (_: Exception) {
                null
            }

        fun formatMillis(millis: Long?): String? {
            if (millis == null) return null
            return try {
                // The Indonesian locale supplies month names, so millis 0 formats as "1 Januari
                // 1970 07:00 WIB". The WIB suffix is appended text, not produced by the pattern.
                SimpleDateFormat("d MMMM yyyy HH:mm", Locale("id", "ID"))
                    .apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }
                    .format(Date(millis)) + " WIB"
            } catch (_: Exception) {
                null
            }
        }
    }
}
