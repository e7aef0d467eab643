package app.util3

import java.util.Locale

object StringFormatter {
    /** A label for display: null gives "", each word lowercased with its first letter capitalised. */
    fun formatLabel(label: String?): String =
        label.orEmpty().lowercase(Locale.ROOT).split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { it.titlecase(Locale.ROOT) }
        }
}
