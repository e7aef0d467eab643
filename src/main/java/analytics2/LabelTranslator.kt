/*
 * Maps two fixed labels, compared case-insensitively, to English names; any other label returns an
 * empty string.
 */
package analytics2

internal object LabelTranslator {
    fun translateLabel(label: String): String {
        return when(label.lowercase()){
            "akun" -> "Account"
            "langganan" -> "Subscription"
            else -> ""
        }
    }
}
