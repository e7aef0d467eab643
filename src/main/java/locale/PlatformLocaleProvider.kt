/*
 * Converts the platform's default locale list into LocaleList2 and caches the result under a lock.
 * It converts again only when the platform returns a different list object. It also parses
 * language tags with Locale.forLanguageTag and logs those that resolve to nothing.
 */
package locale

import android.os.LocaleList
import android.util.Log
import app.textspan.LockHolder
import java.util.ArrayList
import java.util.Locale

internal class PlatformLocaleProvider : LocaleProvider {
    private var platformList: LocaleList? = null
    private var cachedList: LocaleList2? = null
    private val lock = LockHolder()

    override fun getLocaleList(): LocaleList2 {
        val stored = LocaleList.getDefault()
        return synchronized(lock) {
            // This is a reference check, not a content check: the cached wrapper is reused only
            // while getDefault returns the very same object as last time.
            cachedList.takeIf { cached ->
                cached != null && stored === platformList
            } ?: run {
                val list = ArrayList<LocaleItem>(stored.size()).apply {
                    for (index in 0 until stored.size()) {
                        add(LocaleItem(stored[index]))
                    }
                }.let { list ->
                    LocaleList2(list)
                }
                platformList = stored
                cachedList = list
                list
            }
        }
    }

    override fun parseLanguageTag(languageTag: String): Locale {
        val result = Locale.forLanguageTag(languageTag)
        // For example, "en_US" parses to an empty Locale whose tag is "und". It is logged but
        // still returned.
        if (result.toLanguageTag() == "und") Log.e(
            LocaleLogTag.getTag(),
            "The language tag $languageTag is not well-formed. Locale is resolved to " +
                "Undetermined. Note that underscore '_' is not a valid subtag delimiter and must" +
                " be replaced with '-'."
        )
        return result
    }
}
