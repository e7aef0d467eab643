/*
 * Reads and writes ArticleSource as a JSON object with one required string, raw. Unknown keys are
 * skipped on input. A missing raw, or one set to JSON null, ends the read with a JsonDataException
 * naming the field, and writing emits only raw.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleSourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleSource>() {

    private val options: JsonReader.Options = JsonReader.Options.of("raw")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "raw"
    )

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(").append("ArticleSource").append(')') }
    }

    override fun fromJson(reader: JsonReader): ArticleSource {
        var raw: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for raw and -1 for any other key; if raw repeats, the last value
            // wins.
            when (reader.selectName(options)) {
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
        // Example: {"raw":"a","x":1} yields ArticleSource(raw = "a"), while {"x":1} leaves raw
        // null and fails here.
        return ArticleSource(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }
}
