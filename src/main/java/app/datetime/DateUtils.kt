/*
 * Converts between date strings in several fixed patterns, Date and Calendar objects and epoch
 * milliseconds, and builds Indonesian display text such as "14:30 WIB" or "5 menit lalu". Most
 * methods parse with one formatter and format with another, and turn failure into a fixed fallback
 * ("", "-", null or the input) instead of throwing; parseDateOnly, for one, lets its
 * ParseException escape. The formatters are single instances held by the object and reused by
 * every method that names them. formatNowInZone, formatNowDateTimeInZone and formatNowIso set the
 * zone of DATE_FORMAT, DATE_TIME_FORMAT and ISO_8601_FORMAT, and that zone stays in force for
 * later calls; formatters never given a zone follow the device default, so the appended "WIB" is
 * text only.
 */
package app.datetime

import android.annotation.SuppressLint
import android.os.Build
import id.kompas.app.service.model.cds.search.Result
import logging.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * Applied only by parseDateWithFormat and formatTimestampInJakarta; formatNowInZone and
     * formatNowDateTimeInZone look up the same ID from their own default argument.
     */
    private val JAKARTA_ZONE = TimeZone.getTimeZone("Asia/Jakarta")
    private val INDONESIAN_LOCALE = Locale("in", "ID")

    private val DATE_TIME_SHORT_FORMAT = SimpleDateFormat("d MMM y · HH:mm", INDONESIAN_LOCALE)
    /**
     * The pattern ends in a space, which is carried into every result, e.g. before the " · " that
     * formatWithCategory appends.
     */
    private val LONG_DATE_TIME_FORMAT = SimpleDateFormat("d MMMM y ", INDONESIAN_LOCALE)
    private val TIME_FORMAT = SimpleDateFormat("HH:mm", INDONESIAN_LOCALE)
    private val DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", INDONESIAN_LOCALE)
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", INDONESIAN_LOCALE)
    /**
     * COMPACT_DATE_FORMAT and COMPACT_DATE_ONLY_FORMAT have the same pattern but are separate
     * instances; only the latter is handed out by getCompactDateFormat.
     */
    private val COMPACT_DATE_FORMAT = SimpleDateFormat("yyyyMMdd", INDONESIAN_LOCALE)
    private val MONTH_DAY_COMPACT_FORMAT = SimpleDateFormat("MMdd", INDONESIAN_LOCALE)
    private val LONG_DATE_FORMAT = SimpleDateFormat("dd MMMM yyyy", INDONESIAN_LOCALE)
    private val DAY_NAME_DATE_FORMAT = SimpleDateFormat("EEEE, dd MMM yyyy", INDONESIAN_LOCALE)
    private val SHORT_DATE_FORMAT = SimpleDateFormat("dd MMM yyyy", INDONESIAN_LOCALE)
    private val COMPACT_DATE_ONLY_FORMAT = SimpleDateFormat("yyyyMMdd", INDONESIAN_LOCALE)
    private val COMPACT_TIMESTAMP_FORMAT = SimpleDateFormat("yyyyMMddHHmmss", INDONESIAN_LOCALE)
    private val SLASH_DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd", INDONESIAN_LOCALE)
    private val DAY_FIRST_DATE_FORMAT = SimpleDateFormat("dd/MM/yyyy", INDONESIAN_LOCALE)
    private val HOUR_MINUTE_COMPACT_FORMAT = SimpleDateFormat("HHmm", INDONESIAN_LOCALE)
    private val FULL_DAY_DATE_FORMAT = SimpleDateFormat("EEEE, d MMMM y", INDONESIAN_LOCALE)
    /**
     * XXX, used from API 24, writes the offset with a colon, e.g. "+07:00"; the older branch uses
     * Z, which writes "+0700".
     */
    private val ISO_8601_FORMAT =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", INDONESIAN_LOCALE)
        } else {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", INDONESIAN_LOCALE)
        }

    /**
     * The quoted 'Z' is literal text, not an offset, and this instance is given no locale or zone,
     * so device defaults apply.
     */
    private val UTC_ISO_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

    /**
     * Returns the shared instance itself, so a zone or pattern change by the caller also alters
     * formatCompactDate, formatIsoToCompact and formatCompactToLongDate.
     */
    fun getCompactDateFormat(): SimpleDateFormat {
        return COMPACT_DATE_ONLY_FORMAT
    }

    /**
     * Steps back daysAgo calendar days in the device zone (a negative value steps forward) and
     * writes "dd MMM yyyy" with Indonesian month names.
     */
    fun formatDaysAgo(daysAgo: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)
        return formatDate(calendar.time, "dd MMM yyyy", INDONESIAN_LOCALE)
    }

    fun formatNowAsHourMinute(): String {
        return try {
                // Formats now through formatNowIso, which also resets ISO_8601_FORMAT to the
                // device zone, then parses it back; at 09:05 the result is "0905".
                val now = formatNowIso()
                HOUR_MINUTE_COMPACT_FORMAT.format(ISO_8601_FORMAT.parse(now))
            } catch (e: Exception) {
                ""
            }
    }

    fun getTodayCompactDate(): String {
        // Uses a new formatter with the device locale and zone instead of the shared
        // Indonesian-locale instance.
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time)
    }

    fun formatDateTimeWib(time: String): String {
        // Keeps only the clock part of a "yyyy-MM-dd HH:mm:ss" string, so "... 14:30:00" becomes
        // "14:30 WIB"; unparseable input gives "".
        return try {
            "${TIME_FORMAT.format(DATE_TIME_FORMAT.parse(time))} WIB"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The Boolean tells whether parsing succeeded and the Date is null when it did not.
     * parse(String) reads from the start and ignores trailing text, so a "yyyy-MM-dd HH:mm:ss"
     * string also succeeds here with its time dropped.
     */
    fun parseDateOnlyWithStatus(time: String): Pair<Boolean, Date?> {
        return try {
            Pair(true, DATE_FORMAT.parse(time))
        } catch (e: Exception) {
            Pair(false, null)
        }
    }

    fun parseCompactDateWithStatus(time: String): Pair<Boolean, Date?> {
        return try {
            Pair(true, COMPACT_DATE_FORMAT.parse(time))
        } catch (e: Exception) {
            Pair(false, null)
        }
    }

    /**
     * Tries "yyyy-MM-dd" first, then "yyyyMMdd", and writes the first success as "EEEE, dd MMM
     * yyyy" in Indonesian; when both fail the null Date is passed on and any exception from that
     * is caught as "".
     */
    fun formatDateWithFallback(time: String): String {
        return try {
            val firstParse = parseDateOnlyWithStatus(time)
            if (firstParse.first) {
                DAY_NAME_DATE_FORMAT.format(firstParse.second)
            } else {
                DAY_NAME_DATE_FORMAT.format(parseCompactDateWithStatus(time).second)
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun formatDateShort(time: String): String {
        return try {
            SHORT_DATE_FORMAT.format(DATE_FORMAT.parse(time))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Decides "today" by comparing both dates written as "yyyy-MM-dd" in DATE_FORMAT's zone: the
     * same day gives "HH:mm WIB", any other day "d MMM y · HH:mm WIB".
     */
    fun formatRelativeOrTime(time: String): String {
        return try {
            val parsedTime = DATE_TIME_FORMAT.parse(time)
            val today = DATE_FORMAT.format(Date())
            val parsedDate = DATE_FORMAT.format(parsedTime)
            val fullDateTime = DATE_TIME_SHORT_FORMAT.format(parsedTime)
            val result =
                if (today == parsedDate) {
                    TIME_FORMAT.format(parsedTime)
                } else {
                    fullDateTime
                }
            "$result WIB"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * isTimestampUtc true selects the ISO parser, while false or null selects "yyyy-MM-dd
     * HH:mm:ss". The result is "dd MMMM yyyy", plus spacer, time and " WIB" unless isDateOnly;
     * failure gives "-" rather than "".
     */
    fun formatDateTimeWithSpacer(
        time: String,
        isDateOnly: Boolean,
        isTimestampUtc: Boolean? = false,
        spacer: String = " · ",
    ): String {
        return try {
            val parsedDate =
                if (isTimestampUtc == true) ISO_8601_FORMAT.parse(time)
                else DATE_TIME_FORMAT.parse(time)
            // A null parse result falls back to the current time.
            val safeDate = parsedDate ?: Date()
            if (isDateOnly) {
                LONG_DATE_FORMAT.format(safeDate)
            } else {
                LONG_DATE_FORMAT.format(safeDate) + spacer + TIME_FORMAT.format(safeDate) + " WIB"
            }
        } catch (e: Exception) {
            "-"
        }
    }

    /**
     * formatElapsed returns "" once the gap reaches a whole day, which switches to the absolute "d
     * MMM y · HH:mm WIB"; shorter gaps keep its relative text.
     */
    fun formatRelativeTime(time: String): String {
        return try {
            val parsedTime = DATE_TIME_FORMAT.parse(time)
            val now = Date()
            val diff = formatElapsed(parsedTime?.time ?: 0, now.time)
            if (diff == "" && parsedTime != null) {
                "${DATE_TIME_SHORT_FORMAT.format(parsedTime)}" + " WIB"
            } else {
                diff
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Today's time, or any time when isTimeOnly, shows as "HH:mm WIB"; other days show as "d MMMM
     * y " with its trailing space. A non-null category appends " · " and its display name from
     * Result.
     */
    fun formatWithCategory(time: String, category: String?, isTimeOnly: Boolean): String {
        return try {
            val parsedTime = DATE_TIME_FORMAT.parse(time)
            val today = DATE_FORMAT.format(Date())
            val parsedDate = DATE_FORMAT.format(parsedTime)

            var dateTime: String = LONG_DATE_TIME_FORMAT.format(parsedTime)
            if (today == parsedDate || isTimeOnly) {
                dateTime = TIME_FORMAT.format(parsedTime) + " WIB"
            }

            if (category != null) {
                "$dateTime · ${Result.getDisplayCategoryName(category)}"
            } else {
                dateTime
            }
        } catch (e: Exception) {
            // A failed date-only parse falls through to the category-only result.
            val parsed = try { DATE_FORMAT.parse(time) } catch (e: ParseException) { null }
            // Only a ParseException is caught by the inner parse. With a category the date is
            // followed by the pattern's trailing space and then " · "; without one the result is
            // "" even when this parse succeeded.
            if (parsed != null && category != null) {
                "${LONG_DATE_TIME_FORMAT.format(parsed)} · ${Result.getDisplayCategoryName(category)}"
            } else {
                if (category != null) {
                    Result.getDisplayCategoryName(category)
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Rewrites "yyyy-MM-dd" as "yyyyMMdd"; trailing text after the date is ignored by the parse.
     */
    fun formatCompactDate(time: String): String {
        return try {
            COMPACT_DATE_ONLY_FORMAT.format(DATE_FORMAT.parse(time))
        } catch (e: Exception) {
            ""
        }
    }

    fun formatTimeAsDate(time: String?): String {
        return try {
            // A null time fails requireNotNull inside the try, so null and unparseable input both
            // give "".
            val parsed = ISO_8601_FORMAT.parse(requireNotNull(time) { "Invalid time format" })
            SHORT_DATE_FORMAT.format(parsed)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Unlike its neighbours, this lets the ParseException reach the caller.
     */
    fun parseDateOnly(time: String): Date {
        return DATE_FORMAT.parse(time)
    }

    /**
     * Reads the text as UTC with a fresh formatter, so no shared formatter's zone matters. Null
     * input or any failure gives null, and failures are logged.
     */
    fun parseDateToTimestamp(
        dateString: String?,
        pattern: String = "yyyy-MM-dd'T'HH:mm:ss",
    ): Long? {
        if (dateString == null) return null
        return try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            sdf.parse(dateString)?.time
        } catch (e: Exception) {
            Logger.log.error("Error parseDateToTimestamp : " + e.localizedMessage)
            null
        }
    }

    /**
     * Buckets the time since time: the future gives "", under a minute "baru saja", then whole
     * minutes, whole hours, and from 24 hours formatTimestampIndonesian. TimeUnit truncates toward
     * zero, so 90 minutes gives "1 jam lalu", and a time under a second ahead counts as 0 seconds,
     * giving "baru saja".
     */
    fun formatTimeAgo(time: Long): String {
        val currentTime = System.currentTimeMillis()
        val diffInMillis = currentTime - time
        val seconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
        val hours = TimeUnit.MILLISECONDS.toHours(diffInMillis)

        return when {
            seconds < 0 -> ""
            seconds < 60L -> "baru saja"
            minutes < 60L -> "$minutes menit lalu"
            hours < 24L -> "$hours jam lalu"
            else -> return formatTimestampIndonesian(time)
        }
    }

    /**
     * Prefixes "terakhir aktif " to seconds under 60, minutes under 60, hours under 24, else "dd
     * MMMM yyyy, HH:mm"; 3 h 10 min ago gives "terakhir aktif 3 jam lalu". Only ParseException is
     * caught, and then the text ends in the word "null".
     */
    fun formatLastActive(dataDate: String): String {
        return try {
            val printDate = DATE_TIME_FORMAT.parse(dataDate)
            val now = Date()
            val differenceTime = now.time - printDate.time

            val differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(differenceTime)
            val differenceMinute = TimeUnit.MILLISECONDS.toMinutes(differenceTime)
            val differenceHour = TimeUnit.MILLISECONDS.toHours(differenceTime)
            val differenceDay = TimeUnit.MILLISECONDS.toDays(differenceTime)

            val message =
                when {
                    differenceSeconds < 60L -> "$differenceSeconds detik lalu"
                    differenceMinute < 60L -> "$differenceMinute menit lalu"
                    differenceHour < 24L -> "$differenceHour jam lalu"
                    differenceDay >= 1L ->
                        "${LONG_DATE_FORMAT.format(printDate)},\u00A0${TIME_FORMAT.format(printDate)}"
                    else -> {
                        null
                    }
                }

            "terakhir aktif $message"
        } catch (e: ParseException) {
            "terakhir aktif ${"null"}"
        }
    }

    /**
     * A matching deviceKey always gives "Sedang aktif di perangkat ini.", but timeUnix is
     * converted first, so a non-numeric value yields "null" for this device too. Another device
     * gets "Sedang aktif di perangkat lain." under a minute, then minutes, hours, or the full date
     * and time with WIB.
     */
    fun formatDeviceActiveStatus(
        timeUnix: String,
        deviceKey: String,
        currentDeviceKey: String,
    ): String {
        val s =
            try {
                // timeUnix is in seconds. A non-numeric value gives "null".
                val printDate = timeUnix.toLong() * 1000L
                val now = Date()
                val differenceTime = now.time - printDate

                val differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(differenceTime)
                val differenceMinute = TimeUnit.MILLISECONDS.toMinutes(differenceTime)
                val differenceHour = TimeUnit.MILLISECONDS.toHours(differenceTime)
                val differenceDay = TimeUnit.MILLISECONDS.toDays(differenceTime)

                val message =
                    when {
                        deviceKey != currentDeviceKey ->
                            when {
                                differenceSeconds < 60L -> "Sedang aktif di perangkat lain."
                                differenceMinute < 60L -> "Aktif $differenceMinute menit lalu."
                                differenceHour < 24L -> "Aktif $differenceHour jam lalu."
                                differenceDay >= 1L ->
                                    "Aktif ${LONG_DATE_FORMAT.format(printDate)},\u00A0" +
                                        " ${TIME_FORMAT.format(printDate)} WIB."
                                else -> null
                            }
                        else -> {
                            "Sedang aktif di perangkat ini."
                        }
                    }
                message
            } catch (e: Exception) {
                "null"
            }

        // A null message becomes the text "null".
        return s.toString()
    }

    /**
     * The calendar day is taken in DATE_FORMAT's current zone, so it can differ from the day
     * written in the input when the offsets differ.
     */
    fun convertIsoToDateOnly(time: String): String {
        return try {
            DATE_FORMAT.format(ISO_8601_FORMAT.parse(time))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A fresh formatter with the given locale leaves the shared ISO instance untouched; any
     * failure gives null. dayOffset is added only when positive, so zero or negative leaves the
     * parsed time as is.
     */
    fun parseIsoCalendar(
        text: String,
        dayOffset: Int = 0,
        locale: Locale = Locale.getDefault(),
    ) =
        runCatching {
            val format =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", locale)
                } else {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)
                }

            val calendar = Calendar.getInstance()
            calendar.time = requireNotNull(format.parse(text)) { "Invalid date format" }
            if (dayOffset > 0) {
                calendar.add(Calendar.DATE, dayOffset)
            }
            calendar
        }
            .getOrNull()

    /**
     * Reads "yyyyMMdd" and writes "dd MMMM yyyy"; input that does not parse comes back unchanged
     * rather than as "".
     */
    fun formatIsoDateForDisplay(text: String): String {
        return try {
            LONG_DATE_FORMAT.format(COMPACT_DATE_FORMAT.parse(text)) ?: text
        } catch (_: Exception) {
            text
        }
    }

    /**
     * Signed whole days from today to a "dd/MM/yyyy" date, both cut to midnight in the device
     * zone: tomorrow gives "1", today "0", yesterday "-1". Only ParseException is caught, giving
     * null.
     */
    fun daysBetween(lastDate: String): String? {
        return try {
            val parseDate = Date()
            val checkDate = DAY_FIRST_DATE_FORMAT.parse(lastDate)
            val isToday = Calendar.getInstance()
            isToday.time = parseDate
            isToday[Calendar.HOUR_OF_DAY] = 0
            isToday[Calendar.MINUTE] = 0
            isToday[Calendar.SECOND] = 0
            isToday[Calendar.MILLISECOND] = 0

            val startDate = Calendar.getInstance()
            startDate.time = checkDate ?: Date()
            startDate[Calendar.HOUR_OF_DAY] = 0
            startDate[Calendar.MINUTE] = 0
            startDate[Calendar.SECOND] = 0
            startDate[Calendar.MILLISECOND] = 0

            // 24 * 60 * 60 * 1000 is 86,400,000 ms, a day; the Int product fits and is widened to
            // Long for the division.
            val diff = startDate.timeInMillis - isToday.timeInMillis
            (diff / (24 * 60 * 60 * 1000)).toString()
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * The day is taken in COMPACT_DATE_ONLY_FORMAT's zone, the device default unless changed
     * through getCompactDateFormat.
     */
    fun formatIsoToCompact(time: String): String {
        return try {
            COMPACT_DATE_ONLY_FORMAT.format(ISO_8601_FORMAT.parse(time))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A ParseException gives 0L, not null. An unknown zone ID makes TimeZone.getTimeZone fall back
     * to GMT, and an invalid pattern throws IllegalArgumentException out of this method.
     */
    fun parseToTimestamp(text: String, format: String, timeZone: String): Long? {
        return try {
            SimpleDateFormat(format, INDONESIAN_LOCALE)
                .also { it.timeZone = TimeZone.getTimeZone(timeZone) }
                .parse(text)
                ?.time
        } catch (e: ParseException) {
            0L
        }
    }

    /**
     * Midnight of the same day in the device zone.
     */
    fun getStartOfDay(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        return calendar.timeInMillis
    }

    /**
     * Null gives ""; otherwise it formats in the device locale and zone.
     */
    fun formatTimestamp(timestamp: Long?, format: String): String {
        return if (timestamp != null) {
            val formatter = SimpleDateFormat(format, Locale.getDefault())
            val calendar =
                Calendar.getInstance().apply {
                    timeInMillis = timestamp
                }
            formatter.format(calendar.time)
        } else ""
    }

    /**
     * An invalid pattern is caught and gives "".
     */
    fun formatDate(date: Date, format: String, locale: Locale): String {
        return try {
            SimpleDateFormat(format, locale).format(date)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reads in the Jakarta zone with the Indonesian locale; any failure, an invalid pattern
     * included, gives null.
     */
    fun parseDateWithFormat(text: String, format: String): Date? {
        return runCatching {
                val formatter = SimpleDateFormat(format, INDONESIAN_LOCALE)
                formatter.timeZone = JAKARTA_ZONE
                formatter.parse(text)
            }
            .getOrNull()
    }

    /**
     * Formats epoch milliseconds as Jakarta local time; an invalid pattern gives "".
     */
    fun formatTimestampInJakarta(timestamp: Long, format: String): String {
        return try {
            SimpleDateFormat(format, INDONESIAN_LOCALE)
                .also { it.timeZone = JAKARTA_ZONE }
                .format(timestamp)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Uses a fixed GMT+7 offset and the device locale. Past a day: under 7 days "hari lalu", else
     * weeks, 30-day months or 360-day years, so 10 days gives "1 minggu lalu", exactly 30 gives "4
     * minggu lalu", 45 gives "1 bulan lalu" and 400 gives "1 tahun lalu". Only ParseException is
     * caught, giving null.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatRelativeGmt7(dataDate: String): String? {
        val jktTimeZone = TimeZone.getTimeZone("GMT+7")
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        sdf.timeZone = jktTimeZone
        return try {
            val printDate = sdf.parse(dataDate)
            val now = Date()
            val differenceTime = now.time - printDate.time

            val differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(differenceTime)
            val differenceMinute = TimeUnit.MILLISECONDS.toMinutes(differenceTime)
            val differenceHour = TimeUnit.MILLISECONDS.toHours(differenceTime)
            val differenceDay = TimeUnit.MILLISECONDS.toDays(differenceTime)

            when {
                differenceSeconds < 60L -> "$differenceSeconds detik lalu"
                differenceMinute < 60L -> "$differenceMinute menit lalu"
                differenceHour < 24L -> "$differenceHour jam lalu"
                differenceDay >= 7L ->
                    when {
                        differenceDay > 360L -> "${(differenceDay / 360)} tahun lalu"
                        differenceDay > 30L -> "${(differenceDay / 30)} bulan lalu"
                        else -> "${(differenceDay / 7)} minggu lalu"
                    }
                differenceDay < 7L -> "$differenceDay hari lalu"
                else -> {
                    null
                }
            }
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Rewrites "dd/MM/yyyy" as "dd MMMM yyyy"; failure gives "" rather than null.
     */
    fun formatDayMonthYear(time: String): String? {
        return try {
            DAY_FIRST_DATE_FORMAT.parse(time)?.let { LONG_DATE_FORMAT.format(it) }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Midnight of the given day in the device zone, written with UTC_ISO_FORMAT so it ends in
     * "T00:00:00Z".
     */
    fun formatDateUtc(time: String): String? {
        return try {
            DAY_FIRST_DATE_FORMAT.parse(time)?.let { UTC_ISO_FORMAT.format(it) }
        } catch (e: Exception) {
            ""
        }
    }

    fun formatCompactToLongDate(time: String): String {
        return try {
            // requireNotNull turns a null parse into an exception caught as "".
            LONG_DATE_FORMAT.format(requireNotNull(COMPACT_DATE_ONLY_FORMAT.parse(time)))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Whole days from `from` to `to`, truncated toward zero: 36 h gives 1 and −36 h gives −1.
     */
    fun daysDifference(from: Long, to: Long): Long? {
        val diffInMillis = to - from
        return try {
            TimeUnit.MILLISECONDS.toDays(diffInMillis)
        } catch (e: ParseException) {
            0L
        }
    }

    /**
     * Whole days elapsed since a "yyyy-MM-dd HH:mm:ss" time, logged at debug; a time 5 h ahead
     * gives 0. A ParseException gives null.
     */
    fun daysSince(firstDate: String): Long? {
        return try {
            val date = DATE_TIME_FORMAT.parse(firstDate)
            val calculateDate: Long = Date().time - date.time
            val dayCount: Long = TimeUnit.MILLISECONDS.toDays(calculateDate)
            Logger.log.debug("cek day $dayCount")
            dayCount
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * A null calendar gives null, and so does a bad pattern through formatDateWithPattern.
     */
    fun formatCalendar(
        calendar: Calendar?,
        pattern: String = "dd MMM yyyy",
        locale: Locale = Locale.getDefault(),
    ): String? =
        calendar?.time?.let { date ->
            formatDateWithPattern(date, pattern, locale)
        }

    fun formatDateWithPattern(date: Date?, pattern: String, locale: Locale): String? =
        runCatching {
                val simpleDateFormat = SimpleDateFormat(pattern, locale)
                val formatResult = simpleDateFormat.format(requireNotNull(date))
                formatResult
            }
            .getOrNull()

    /**
     * Converts between two caller patterns in the Indonesian locale. On failure it logs and
     * returns today's "yyyy-MM-dd" from formatNowInZone, which also sets DATE_FORMAT to
     * Asia/Jakarta for later calls.
     */
    fun reformatDate(time: String, inputFormat: String, outputFormat: String): String {
        return try {
            val sdfInput = SimpleDateFormat(inputFormat, INDONESIAN_LOCALE)
            val sdfOutput = SimpleDateFormat(outputFormat, INDONESIAN_LOCALE)
            sdfOutput.format(sdfInput.parse(time) ?: Date())
        } catch (e: Exception) {
            Logger.log.error("formatStringDateToAnotherFormat catch $e")
            e.printStackTrace()
            formatNowInZone()
        }
    }

    /**
     * Device zone with Indonesian month abbreviations; parseTimestamp reads this layout back.
     */
    fun formatTimestampIndonesian(timestamp: Long): String {
        val date = Date(timestamp)
        val format = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale("id", "ID"))
        return format.format(date)
    }

    /**
     * Text for gaps under a day; "" once diffInHours reaches 24. Hours round on the leftover
     * minutes: 2 h 40 min gives 160 % 60 = 40 > 30, so "3 jam lalu", while 2 h 30 min stays "2 jam
     * lalu".
     */
    fun formatElapsed(inputTime: Long, currentTime: Long): String {
        val diff = currentTime - inputTime
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)
        val diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        val diffInHours = TimeUnit.MILLISECONDS.toHours(diff)
        val diffInDays = diffInHours / 24

        return when {
            diffInDays != 0L -> ""
            diffInHours != 0L -> {
                if ((diffInMinutes % 60) <= 30) "$diffInHours jam lalu"
                else "${diffInHours + 1} jam lalu"
            }
            diffInMinutes != 0L -> "$diffInMinutes menit lalu"
            else -> "$diffInSeconds detik lalu"
        }
    }

    fun formatNowInZone(timeZone: String = "Asia/Jakarta"): String {
        return runCatching {
                // The zone stays set on the shared DATE_FORMAT, so later parses and formats
                // through it in other methods use it too.
                DATE_FORMAT.timeZone = TimeZone.getTimeZone(timeZone)
                DATE_FORMAT.format(Date())
            }
            .getOrDefault("")
    }

    fun formatDateRoundTrip(time: String): String {
        return try {
            // Keeps only the date: trailing text such as a time is dropped by the parse.
            DATE_FORMAT.format(DATE_FORMAT.parse(time))
        } catch (e: Exception) {
            ""
        }
    }

    fun formatNowDateTimeInZone(timeZone: String = "Asia/Jakarta"): String {
        return try {
            // The zone stays set on the shared DATE_TIME_FORMAT, which many methods here parse
            // with.
            DATE_TIME_FORMAT.timeZone = TimeZone.getTimeZone(timeZone)
            DATE_TIME_FORMAT.format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    fun formatNowIso(): String {
        return try {
            // Writes now with the device offset, e.g. ending "+07:00" in a UTC+7 zone on API 24+.
            ISO_8601_FORMAT.timeZone = TimeZone.getDefault()
            ISO_8601_FORMAT.format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns the shared instance, so changes a caller makes persist for every other caller.
     */
    fun getSlashDateFormat(): SimpleDateFormat {
        return SLASH_DATE_FORMAT
    }

    /**
     * Milliseconds of a notification time, either as the server sends it ("yyyy-MM-dd HH:mm:ss")
     * or as formatTimestampIndonesian shows it; null when it is neither.
     */
    fun parseTimestamp(time: String?): Long? {
        // Null and blank input both give null.
        if (time.isNullOrBlank()) return null
        // Fresh formatters each call; the first uses Locale.US, the second matches
        // formatTimestampIndonesian's Indonesian month names.
        val formats = listOf(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
            SimpleDateFormat("dd MMM yyyy, HH:mm", Locale("id", "ID"))
        )
        for (format in formats) {
            try {
                // The first format that parses returns at once; a ParseException moves on to the
                // next.
                return format.parse(time)?.time
            } catch (e: ParseException) {
                // try the next format
            }
        }
        return null
    }
}
