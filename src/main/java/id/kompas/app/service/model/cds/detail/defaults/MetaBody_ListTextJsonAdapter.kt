/*
 * Converts between a JSON object with string keys "align" and "src" and MetaBody.ListText. Both
 * keys are read through one nullable string adapter and written back in the same order.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetaBody_ListTextJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBody.ListText>() {

    /**
     * Index 0 is align and index 1 is src, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("align", "src")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "align")

    override fun fromJson(reader: JsonReader): MetaBody.ListText {
        reader.beginObject()
        var align: String? = null
        var src: String? = null
        // Either key may be missing, which leaves it null; for a repeated key the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    align = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    src = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MetaBody.ListText(
            align = align,
            src = src
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaBody.ListText?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("align")
        nullableStringAdapter.toJson(writer, value_.align)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 39 is 21 for "GeneratedJsonAdapter(", plus 17 for "MetaBody.ListText",
        // plus 1 for ")".
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(")
            append("MetaBody.ListText")
            append(')')
        }.toString()
    }
}
