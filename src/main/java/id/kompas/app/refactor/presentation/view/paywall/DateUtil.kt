package id.kompas.app.refactor.presentation.view.paywall

import java.text.SimpleDateFormat
import java.util.Locale

/** Date text from one pattern to another; text that does not parse is returned as it is. */
object DateUtil {
    /** Day, short month and year, as the subscription's end date is shown. */
    const val DMY = "dd MMM yyyy"

    private val locale = Locale("in", "ID")

    fun format(date: String, from: String, to: String): String =
        runCatching { SimpleDateFormat(to, locale).format(SimpleDateFormat(from, locale).parse(date)!!) }
            .getOrDefault(date)
}
