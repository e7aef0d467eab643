/*
 * Reads and writes HeadlineDTO.Thumbnails.Meta, whose single field photographerName comes from the
 * "photographerName" key through a String adapter from Moshi. Unknown keys are skipped. fromJson
 * then builds Meta directly when the key was seen, or through a cached reflective
 * default-arguments constructor when it was not.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO.Thumbnails.Meta
import java.lang.reflect.Constructor

class HeadlineDTO_Thumbnails_MetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Thumbnails.Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("photographerName")

    private val photographerNameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "photographerName")

    @Volatile
    private var constructorCache: Constructor<HeadlineDTO.Thumbnails.Meta>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Thumbnails.Meta {
        var photographerName: String? = null
        // Only bit 0 is used. It is cleared when the key is read, even if the value is JSON null.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    photographerName = photographerNameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }

        reader.endObject()

        // 0xfffffffe means the key was present, so the parsed value, possibly null, is passed as
        // it is. An absent key leaves the mask at -1, and the property's default applies.
        return if (mask0 == 0xfffffffe.toInt()) {
            HeadlineDTO.Thumbnails.Meta(
                photographerName = photographerName
            )
        } else {
            // The lookup runs only while the cache is empty. Concurrent first calls may each
            // perform it, and the last write is kept.
            val localConstructor: Constructor<HeadlineDTO.Thumbnails.Meta> =
                constructorCache ?: Meta::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            localConstructor.newInstance(
                photographerName, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Thumbnails.Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photographerName")
        photographerNameAdapter.toJson(writer, value_.photographerName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Thumbnails.Meta)"
}
