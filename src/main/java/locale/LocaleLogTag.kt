/*
 * Supplies the log tag for locale messages, such as malformed language tags.
 */
package locale

internal object LocaleLogTag {
    const val TAG: String = "Locale"
    fun getTag(): String = TAG
}
