/*
 * Converts Epaper objects to and from JSON objects holding an "edition" string and a "totalPage"
 * integer. fromJson collects both into nullable locals while skipping unknown keys, then requires
 * both before constructing. toJson writes the two keys in the same order.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EpaperJsonAdapter(moshi: Moshi) : JsonAdapter<Epaper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("edition",
        "totalPage")

    private val editionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "edition")

    /**
     * Uses the primitive int adapter, so totalPage is read and written as a bare JSON number.
     */
    private val totalPageAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(),
        "totalPage")

    override fun fromJson(reader: JsonReader): Epaper {
        var edition: String? = null
        // Boxed and nullable so a real 0 is kept apart from absence. {"edition":"a","totalPage":0}
        // yields 0, while omitting totalPage throws missingProperty.
        var totalPage: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> edition =
                    editionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("edition",
                        "edition",
                        reader)
                1 -> totalPage =
                    totalPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPage",
                        "totalPage",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unknown key's entire value so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Epaper(edition = edition ?: throw Util.missingProperty("edition", "edition", reader),
            totalPage = totalPage ?: throw Util.missingProperty("totalPage", "totalPage", reader))
    }

    /**
     * A null Epaper throws, so wrap the adapter in nullSafe() where the value may be absent.
     */
    override fun toJson(writer: JsonWriter, value_: Epaper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("edition")
        editionAdapter.toJson(writer, value_.edition)
        writer.name("totalPage")
        totalPageAdapter.toJson(writer, value_.totalPage)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 28 is 21 for "GeneratedJsonAdapter(", 6 for "Epaper" and 1 for ")".
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Epaper").append(')')
        }
    }
}
