/*
 * Reads and writes Pid as a JSON object whose one required field, raw, is a number held as a
 * Double. Other keys are skipped on input, a missing or null raw throws a JsonDataException, and
 * output holds only raw.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pid>() {

    private val options: JsonReader.Options = JsonReader.Options.of("raw")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType,
        setOf(),
        "raw"
    )

    override fun toString(): String {
        return buildString(25) { append("GeneratedJsonAdapter(").append("Pid").append(')') }
    }

    override fun fromJson(reader: JsonReader): Pid {
        // Boxed Double so null can mean raw has not been read yet, which the check after the loop
        // relies on.
        var raw: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> raw = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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
        // Example: {"raw":12} yields Pid(raw = 12.0); a second raw key would overwrite the first.
        return Pid(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Pid?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        doubleAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }
}
