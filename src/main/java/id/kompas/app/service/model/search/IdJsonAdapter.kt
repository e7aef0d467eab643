/*
 * Maps an Id to and from a JSON object whose single string field raw is required. Other keys are
 * read past and dropped, so a read followed by a write keeps only raw; toJson throws on a null Id.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Id>() {

    private val options: JsonReader.Options = JsonReader.Options.of("raw")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "raw"
    )

    override fun toString(): String {
        return buildString(24) { append("GeneratedJsonAdapter(").append("Id").append(')') }
    }

    override fun fromJson(reader: JsonReader): Id {
        var raw: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A raw given as JSON null throws at once, rather than waiting for the
                // missing-property check after the loop.
                0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "raw",
                        "raw",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only reached after endObject, so a missing raw is reported once the whole object has
        // been consumed.
        return Id(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Id?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }
}
