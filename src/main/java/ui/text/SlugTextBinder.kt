package ui.text

import android.widget.TextView

object SlugTextBinder {
    // Shows a shorter label for long section names; other names are shown as they are.
    fun TextView.applySlugLabel(slugName: String) {
        var textString = slugName
        // Matching is exact and case-sensitive, so other casing or extra spaces keep the full
        // name.
        when (slugName) {
            "Metropolitan" -> textString = "Metro"
            "Pendidikan & Kebudayaan" -> textString = "Dikbud"
            "Ilmu Pengetahuan & Teknologi" -> textString = "Iptek"
            "Arsip Reportase Langsung" -> textString = "Arsip Reportase"
            "Dana Kemanusiaan Kompas" -> textString = "DKK"
        }
        text = textString
    }
}
