package deeplink

object DeeplinkUtils {
    /**
     * Turns a link from a push or in-app payload into one BaseActivity can route: surrounding
     * blanks go, and a link written without a scheme gets https.
     */
    fun toDeeplink(url: String): String {
        val link = url.trim()
        return if (link.contains("://")) link else "https://" + link.removePrefix("//")
    }
}
