/*
 * Classifies URLs as section, label or testing pages by substring matching.
 */
package web.url

import id.kompas.app.refactor.presentation.view.BaseActivity

object UrlChecker {

    /**
     * Entries keep a trailing dot so they match subdomain prefixes. They are tested anywhere in
     * the URL, not only in the host.
     */
    private val subDomain = listOf(
        "interaktif.",
        "jelajah.",
        "gerai.",
        "muda.",
        "kompaspedia.",
        "adv.",
        "klasika.",
        "buku.",
        "ui.",
        "unair.",
        "event.",
    )

    fun isSectionUrl(url: String?): Boolean {
        // The base URL prefix is tested before the null check. A null url yields false here and
        // then returns false below.
        if (url?.startsWith(BaseActivity.getBaseUrl()) == true) return true
        if (url.isNullOrEmpty()) return false

        // The baca and label exclusions are checked before the weekend and fokus inclusions, so
        // their order decides the result.
        val lowercaseUrl = url.lowercase()
        
        // Check specific patterns
        if (lowercaseUrl.contains("https://www.portal.example/baca")) return false
        if (lowercaseUrl.contains("https://www.portal.example/label")) return false
        if (lowercaseUrl.contains("https://www.portal.example/weekend")) return true
        if (lowercaseUrl.contains("https://www.portal.example/fokus")) return true

        // Check subdomains
        return subDomain.any { lowercaseUrl.contains(it, ignoreCase = true) }
    }

    fun isLabelUrl(url: String?): Boolean =
        url?.contains("https://www.portal.example/label", ignoreCase = true) == true

    /**
     * Takes a non-null url, unlike the two checks above.
     */
    fun isTestingUrl(url: String): Boolean =
        url.contains("https://testing.portal.example/", ignoreCase = true)
}
