package tracking

import java.util.Locale

/** Values as the trackers send them. */
object TrackerFormatter {

    /** "onboarding" gives "Onboarding", "detail_article" gives "Detail Article". */
    fun formatLocation(location: String): String =
        location.split('_', ' ').filter { it.isNotEmpty() }.joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }
}
