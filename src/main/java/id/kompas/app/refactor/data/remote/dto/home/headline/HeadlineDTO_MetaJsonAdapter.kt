/*
 * Reads and writes HeadlineDTO.Meta as a JSON object with the integer keys next and total, using
 * one nullable Int adapter for both. fromJson clears a mask bit for each key it reads and builds
 * through the plain constructor only when both appeared. Otherwise it uses the cached
 * default-argument constructor.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeadlineDTO_MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeadlineDTO.Meta>() {
    val options: JsonReader.Options = JsonReader.Options.of("next", "total")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so both fields can hold null;
     * this one instance serves next and total.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "next")

    @Volatile
    var constructorRef: Constructor<HeadlineDTO.Meta>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Meta)"

    override fun fromJson(reader: JsonReader): HeadlineDTO.Meta {
        var next: Int? = null
        var total: Int? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFC has bits 0 and 1 cleared; with only total present the mask stays 0xFFFFFFFD,
        // and next takes its default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return HeadlineDTO.Meta(next, total)
        }

        // Some fields were absent: use the synthetic constructor that applies the default values
        val ctor = constructorRef ?: HeadlineDTO.Meta::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return ctor.newInstance(next, total, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next"); nullableIntAdapter.toJson(writer, value_.next)
        writer.name("total"); nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
