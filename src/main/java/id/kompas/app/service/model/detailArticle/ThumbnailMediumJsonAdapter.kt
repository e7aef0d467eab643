/*
 * Converts ThumbnailMedium to and from a JSON object with the keys height, mime-type, permalink
 * and width. fromJson matches each key by its index in options and decodes it through one of two
 * shared nullable adapters, recording in a bit mask which keys it saw. toJson writes all four keys
 * in a fixed order. When any key is missing, the object is built through a cached reflective
 * constructor so the class defaults still apply.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailMediumJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailMedium>() {
    /**
     * The position of each name is the index selectName returns, so it must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "height",
            "mime-type",
            "permalink",
            "width")

    /**
     * One adapter serves both height and width, and a JSON null decodes to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mimetype")

    @Volatile
    private var constructorRef: Constructor<ThumbnailMedium>? = null

    override fun fromJson(reader: JsonReader): ThumbnailMedium {
        var height: Int? = null
        var mimetype: String? = null
        var permalink: String? = null
        var width: Int? = null
        // A set bit marks a property absent from the JSON, so the class default applies to it
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default.
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were seen. With only height
        // and width present, the mask is -1 & ~1 & ~8 = -10, so the reflective path below runs
        // instead.
        if (mask0 == -16) {
            return ThumbnailMedium(
                    height = height,
                    mimetype = mimetype,
                    permalink = permalink,
                    width = width)
        }
        // Takes the four values, the mask and a marker; Kotlin uses the default for every
        // parameter whose bit is still set.
        val localConstructor: Constructor<ThumbnailMedium> = this.constructorRef
                ?: ThumbnailMedium::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(height, mimetype, permalink, width, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ThumbnailMedium?) {
        // A null top-level value is rejected, while null properties still go to the nullable
        // adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of GeneratedJsonAdapter(ThumbnailMedium).
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("ThumbnailMedium").append(')')
        return sb.toString()
    }
}
