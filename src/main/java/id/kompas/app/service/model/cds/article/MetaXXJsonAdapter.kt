/*
 * Converts a MetaXX to and from a JSON object with one required string key, photographerName.
 * fromJson skips other keys. It throws unexpectedNull for a JSON null, or missingProperty when the
 * key never appears; toJson writes only that key.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaXX>() {
    private val options: JsonReader.Options = JsonReader.Options.of("photographerName")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "photographerName")

    public override fun fromJson(reader: JsonReader): MetaXX {
        var photographerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 only for photographerName, the sole option; any other key returns
            // -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> photographerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photographerName",
                    "photographerName", reader)
            }
        }
        reader.endObject()
        // The missing-key check runs after endObject, so the whole object has been consumed before
        // the error is thrown.
        return MetaXX(
            photographerName = photographerName ?: throw Util.missingProperty("photographerName",
                "photographerName", reader)
        )
    }

    /**
     * A null input throws instead of writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: MetaXX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photographerName")
        stringAdapter.toJson(writer, value_.photographerName)
        writer.endObject()
    }

    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("MetaXX").append(')')
    }
}
