/*
 * Converts a start and end date in the app's slash date format into Jakarta-time yyyyMMdd
 * editions, and narrows the epaper list to those editions. It also finds the oldest and newest
 * well-formed editions in the unfiltered list and counts the inclusive days from the oldest to the
 * newest and to today. Every property is computed once at construction, in declaration order, so
 * the formatter and the day length must stay above the properties that use them.
 */
package app.epaper3

import app.datetime.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class EPaperResultV2(
    val ePaperList: List<Epaper2.EpaperData>,
    val baseUrl: String,
    val categoryName: String,
    val startDate: String?,
    val endDate: String?) {
    private val dayMs = TimeUnit.DAYS.toMillis(1)

    // Parser khusus format "yyyyMMdd"
    private val sdfEdition = SimpleDateFormat("yyyyMMdd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    val startEdition : String? = parseEditionDateMillis(startDate)?.let {
        DateUtils.formatTimestampInJakarta(it, "yyyyMMdd")
    }

    /**
     * A missing end date falls back to the start date, so a single date selects exactly that day's
     * edition.
     */
    val endEdition : String? = parseEditionDateMillis(endDate ?: startDate)?.let {
        DateUtils.formatTimestampInJakarta(it, "yyyyMMdd")
    }

    val filteredList : List<Epaper2.EpaperData> =

        if (startEdition != null && endEdition != null) {
            // yyyyMMdd strings sort lexically in date order, so min and max repair a reversed
            // range: start 20240105 and end 20240101 keep the editions from 20240101 through
            // 20240105.
            val newStartEdition = minOf(startEdition, endEdition)
            val newEndEdition = maxOf(startEdition, endEdition)

            ePaperList.filter { item ->
                item.edition >= newStartEdition && item.edition <= newEndEdition
            }
        } else if (startEdition != null){
            // This branch is reached only when an end date was given but could not be parsed, and
            // then only the start edition matches. Without a parsable start date, the whole list
            // is returned.
            ePaperList.filter { item -> item.edition == startEdition }
        } else  {
            ePaperList
        }


    // Item dengan edition berformat "yyyyMMdd" yang valid
    private val valid: List<Epaper2.EpaperData> = ePaperList
        .filter { it.edition.length == 8 && it.edition.all(Char::isDigit) }

    // Item dengan edition paling baru
    val latestEpaper: Epaper2.EpaperData? = valid
        .maxByOrNull { it.edition }

    // Item dengan edition paling lama
    val earliestEpaper: Epaper2.EpaperData? = valid
        .minByOrNull { it.edition }

    // Jumlah hari antara tanggal terlama dan terbaru (inklusif)
    val rangeDaysByEdition: Int? =  if (earliestEpaper != null && latestEpaper != null)
        daysBetween(earliestEpaper.edition, latestEpaper.edition) else null


    // Jumlah hari dari tanggal terlama ke HARI INI inklusif
    val rangeDaysFromEarliestToToday: Int? =
        earliestEpaper?.let { daysBetween(it.edition, DateUtils.formatTimestampInJakarta(System.currentTimeMillis(), "yyyyMMdd")) }

    /** Helper hitung selisih hari inklusif antara dua edition "yyyyMMdd". */
    fun daysBetween(lo: String, hi: String): Int? {
        val loM = parseEditionToMillis(lo) ?: return null
        val hiM = parseEditionToMillis(hi) ?: return null
        // Both dates are parsed at UTC midnight, so the difference is a whole number of days:
        // 20240101 to 20240103 is 2 days, plus 1 gives 3. If lo comes after hi, the result is zero
        // or less.
        return (((hiM - loM) / dayMs) + 1).toInt() // inklusif
    }



    /**
     * Returns null instead of throwing when the text does not parse.
     */
    fun parseEditionToMillis(edition: String): Long? =
        runCatching { sdfEdition.parse(edition)?.time }.getOrNull()

    fun parseEditionDateMillis(date: String?): Long? =
        if (date == null) null else runCatching { DateUtils.getSlashDateFormat().parse(date)?.time }.getOrNull()
}
