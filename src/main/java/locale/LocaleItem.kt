/*
 * Wraps a Locale and identifies it by its language tag. Equality, hashing and toString all use
 * that tag, so items built from the same tag compare equal.
 */
package locale

import java.util.Locale

class LocaleItem(val locale: Locale) {

    constructor(languageTag: String) : this(
        LocaleProviderHolder.getImpl().parseLanguageTag(
            languageTag
        )
    )

    val languageTag: String
        get() = locale.asLanguageTag()

    companion object {
        // Takes index 0 of the provider's current list, so an empty list makes this read throw.
        fun getDefaultLocaleItem(): LocaleItem =
            LocaleProviderHolder.getImpl().getLocaleList().getLocaleItem(0)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if ((other is LocaleItem).not()) return false
        if (this === other) return true
        return (this.languageTag == (other as LocaleItem).languageTag)
    }

    override fun hashCode(): Int = languageTag.hashCode()
    override fun toString(): String = languageTag
}
