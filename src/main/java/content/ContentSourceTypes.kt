package content

import app.network.retrofit.backendUrl
import java.net.URLEncoder

/**
 * The partner sites whose articles open in the external article reader, and how their links are
 * built: the public page of an article, and the content service's URL that serves it to the app.
 */
object ContentSourceTypes {

    enum class ArticleSource(val value: String, val host: String) {
        KOMPASCOM("kompascom", "www.tordarex.example"),
        SAJIAN_SEDAP("sajiansedap", "www.daltetra.example"),
        ZALNORIX("zalnorix", "www.zalnorix.example");

        companion object {
            /** The partner whose site a link points at; null for any other link. */
            fun fromValue(url: String): ArticleSource? =
                entries.firstOrNull { url.contains(it.host.removePrefix("www.")) }
        }
    }

    /** The public page of an article: a full link stays as it is, a slug goes under the host. */
    fun permalinkFor(source: ArticleSource, slugOrName: String): String =
        if (slugOrName.startsWith("http")) slugOrName
        else "https://${source.host}/${slugOrName.trimStart('/')}"

    /** The content service's URL of the article, which ExternalArticleRemoteSource fetches. */
    fun buildFullUrl(source: ArticleSource, slugOrName: String): String =
        backendUrl("https://cds.news.example/api/v2/article/external/${source.value}") +
            "?url=" + URLEncoder.encode(permalinkFor(source, slugOrName), "UTF-8")
}
