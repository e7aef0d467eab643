/*
 * Turns a URL and an optional set of dynamic rules into one of four actions. resolveAction first
 * returns DoNothing for any URL that contains an ignored prefix. Otherwise it flattens the "other"
 * entries, then the article-detail deeplinks, into RuleItems, and the first rule that matches
 * decides the action from its destinationAOS. With no usable rules, or no match, it returns
 * NativeHandling. The only state is the fixed prefix list, so one instance can serve every call.
 */
package app.state

import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities
import timber.log.Timber

/**
 * Decides how a URL is opened, based on the dynamic deeplink rules.
 */
class DeeplinkRouter {

    /**
     * OpenWebView, OpenExternalBrowser and DoNothing carry the URL unchanged; NativeHandling
     * carries nothing, and the caller routes the URL itself.
     */
    sealed class DeeplinkAction {
        data class OpenWebView(val url: String) : DeeplinkAction()
        data class OpenExternalBrowser(val url: String) : DeeplinkAction()
        data class DoNothing(val url: String) : DeeplinkAction()
        object NativeHandling : DeeplinkAction()
    }

    /** Static list of URL prefixes to ignore. */
    private val ignoredPrefixes = listOf("reader.news-portal.example/pdfs/show/mining-outlook-")

    /**
     * Checks if a given URL matches any of the predefined ignored prefixes.
     */
    fun isUrlPrefixMatch(url: String): Boolean {
        if (ignoredPrefixes.isEmpty()) return false
        return ignoredPrefixes.any { prefix ->
            url.contains(prefix, ignoreCase = true)
        }
    }

    /**
     * Resolves the appropriate [DeeplinkAction] based on the provided URL and dynamic API rules.
     */
    fun resolveAction(url: String, rules: DeeplinkManagerEntities?): DeeplinkAction {
        // Ignored URLs return before any rule is read, even a rule that would match them.
        if (isUrlPrefixMatch(url)) return DeeplinkAction.DoNothing(url)

        Timber.d("processUrl URL: $url")
        // "other" rules go in before article-detail deeplinks, so the first-match loop below
        // prefers them where both match; null entries are skipped at every level.
        val existingApiDeeplinks = mutableListOf<RuleItem>()
        rules?.other?.forEach { other ->
            other?.let { item ->
                existingApiDeeplinks.add(
                    RuleItem(
                        flag = item.flag,
                        typeFlag = item.typeFlag,
                        destinationAOS = item.destinationAOS,
                        title = item.title
                    )
                )
            }
        }
        rules?.articleDetail?.forEach { detail ->
            detail?.deeplink?.forEach { deeplink ->
                deeplink?.let { item ->
                    existingApiDeeplinks.add(
                        RuleItem(
                            flag = item.flag,
                            typeFlag = item.typeFlag,
                            destinationAOS = item.destinationAOS,
                            title = item.description
                        )
                    )
                }
            }
        }

        // Both null rules and rule lists holding only null entries end here.
        if (existingApiDeeplinks.isEmpty()) {
            Timber.d("Tidak ada aturan dinamis yang tersedia.")
            return DeeplinkAction.NativeHandling
        }

        val MATCH_FLAG = "match"
        val CONTAINS_FLAG = "contains"
        val WEBVIEW_TYPE = "webview"
        val BROWSER_TYPE = "browser"

        for (item in existingApiDeeplinks) {
            val targetUrl = item.flag ?: continue
            val matchType = item.typeFlag
            val isMatch = when (matchType) {
                MATCH_FLAG -> url.equals(targetUrl, ignoreCase = true)
                CONTAINS_FLAG -> url.contains(targetUrl, ignoreCase = true)
                else -> false
            }

            if (isMatch) {
                val destination = item.destinationAOS
                when (destination) {
                    WEBVIEW_TYPE -> {
                        Timber.d("Aturan dinamis cocok: '${item.title}'. Aksi: Buka WebView.")
                        return DeeplinkAction.OpenWebView(url)
                    }

                    BROWSER_TYPE -> {
                        Timber.d("Aturan dinamis cocok: '${item.title}'. Aksi: Buka Browser Eksternal.")
                        return DeeplinkAction.OpenExternalBrowser(url)
                    }

                    else -> {
                        // A matched rule whose destination is neither "webview" nor "browser",
                        // including null, still ends the search, so later rules are never tried.
                        Timber.d("Aturan dinamis cocok: '${item.title}', Lanjutkan ke logika native.")
                        return DeeplinkAction.NativeHandling
                    }
                }
            }
        }

        Timber.d("Tidak ada aturan dinamis yang cocok. Lanjutkan ke logika native.")
        return DeeplinkAction.NativeHandling
    }

    /**
     * Flag holds the URL or fragment to compare; title feeds only the log lines and holds the
     * description for article-detail deeplinks.
     */
    data class RuleItem(
        val flag: String?,
        val typeFlag: String?,
        val destinationAOS: String?,
        val title: String?
    )
}
