package locale

import java.util.Locale

/**
 * The implementation is picked by platform version in LocaleProviderFactory.
 */
interface LocaleProvider {
    /**
     * Provide the locale items.
     */
    fun getLocaleList(): LocaleList2

    /**
     * Parse BCP 47 IETF tag into Locale.
     */
    fun parseLanguageTag(languageTag: String): Locale
}
