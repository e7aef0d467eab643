package urlbuilder

import android.net.Uri

/** A URL with query parameters added to the ones it already has. */
class UrlBuilder private constructor(private val uri: Uri) {

    fun asString(): String = uri.toString()

    class Builder(url: String) {
        private val builder = Uri.parse(url).buildUpon()

        fun addParameter(name: String, value: String): Builder = apply {
            builder.appendQueryParameter(name, value)
        }

        fun build(): UrlBuilder = UrlBuilder(builder.build())
    }
}
