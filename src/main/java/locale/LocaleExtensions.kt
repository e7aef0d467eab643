/*
 * Returns the locale's BCP 47 tag, which LocaleItem uses as its identity.
 */
package locale

import java.util.Locale

fun Locale.asLanguageTag(): String = this.toLanguageTag()
