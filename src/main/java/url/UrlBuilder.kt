package url

import android.net.Uri

/** Makes a joined link usable as a URL: the values of its query are encoded (spaces and all). */
object UrlBuilder {
    fun buildUrl(url: String): String {
        val uri = Uri.parse(url)
        if (uri.isOpaque || uri.encodedQuery == null) return uri.toString()
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.forEach { name ->
            uri.getQueryParameters(name).forEach { value -> builder.appendQueryParameter(name, value) }
        }
        return builder.build().toString()
    }
}
