/*
 * Reads and writes FeaturedImage as JSON through Moshi. A single String adapter serves both
 * properties. fromJson takes keys in any order, skips unknown ones, and throws if either value is
 * JSON null or is still missing when the object ends.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeaturedImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeaturedImage>() {
    private val options: Options = Options.of("photographername", "url")
    /**
     * The "photographername" argument only labels the property in errors; the same adapter is
     * reused for url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "photographername")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FeaturedImage" + ")"
    }

    override fun fromJson(reader: JsonReader): FeaturedImage {
        var photographername: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null fails immediately, so the constructor below never receives a null
                    // String.
                    photographername = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photographername", "photographername", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"x"} reaches this point with photographername null, so missingProperty
        // is thrown for it before url is checked.
        return FeaturedImage(
            photographername = photographername ?: throw Util.missingProperty("photographername", "photographername", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeaturedImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order: photographername, then url.
        writer.beginObject()
        writer.name("photographername")
        stringAdapter.toJson(writer, value_.photographername)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }
}
