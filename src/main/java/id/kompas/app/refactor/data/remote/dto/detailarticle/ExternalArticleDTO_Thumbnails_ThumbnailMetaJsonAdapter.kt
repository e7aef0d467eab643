/*
 * Moshi adapter between ExternalArticleDTO.Thumbnails.ThumbnailMeta and a JSON object with the
 * single key "photographerName". fromJson skips all other keys and uses bit 0 of a mask to note
 * whether the key appeared. It then builds the object through either the plain constructor or a
 * reflectively found defaults constructor cached in constructorRef. toJson writes the one field.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalArticleDTO_Thumbnails_ThumbnailMetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalArticleDTO.Thumbnails.ThumbnailMeta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("photographerName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "photographerName")

    @Volatile
    private var constructorRef: Constructor<ExternalArticleDTO.Thumbnails.ThumbnailMeta>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(${"ExternalArticleDTO.Thumbnails.ThumbnailMeta"})"

    override fun toJson(writer: JsonWriter, value: ExternalArticleDTO.Thumbnails.ThumbnailMeta?) {
        // A null value is rejected here. Callers that need null written must wrap this adapter
        // with nullSafe(), as the message says.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("photographerName")
        stringAdapter.toJson(writer, value.photographerName)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExternalArticleDTO.Thumbnails.ThumbnailMeta {
        var photographerName: String? = null
        // Only bit 0 matters here: -1 means photographerName was absent, and -2 means it was read.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Any result, null included, is stored and clears bit 0.
                    photographerName = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()

        // An empty object {} leaves mask at -1, so the defaults constructor runs with bit 0 set
        // and photographerName takes its declared default.
        if (mask == -2) {
            // All parameters, no defaults. Use the constructor directly.
            return ExternalArticleDTO.Thumbnails.ThumbnailMeta(photographerName)
        } else {
            // There are one or more default parameters, remember to apply the mask.
            val localConstructor = this.constructorRef
                ?: ExternalArticleDTO.Thumbnails.ThumbnailMeta::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter of the synthetic
            // constructor.
            return localConstructor.newInstance(photographerName, mask, null)
        }
    }
}
