/*
 * Reads and writes CheckRegisteredAuthRequest as a JSON object with "type" and "value" string
 * keys, both handled by one shared String adapter. fromJson collects each known key into a
 * nullable local and skips unknown keys. It constructs the request only after endObject, so both
 * keys must appear with non-null values. toJson writes the keys in a fixed order: type, then
 * value.
 */
package id.kompas.app.refactor.data.remote.request.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CheckRegisteredAuthRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CheckRegisteredAuthRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java, emptySet(), "type")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CheckRegisteredAuthRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckRegisteredAuthRequest {
        var type: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "type" and 1 for "value", following their order in options,
            // and -1 for any other key. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                            reader)
                }
                1 -> {
                    value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__",
                            "value", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here. For example,
        // {"type":"login"} fails on the missing value.
        return CheckRegisteredAuthRequest(
                type ?: throw missingProperty("type", "type", reader),
            value_ ?: throw missingProperty("value__", "value", reader))
    }

    override fun toJson(writer: JsonWriter, struct: CheckRegisteredAuthRequest?) {
        if (struct == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, struct.type)

        writer.name("value")
        stringAdapter.toJson(writer, struct.value)

        writer.endObject()
    }
}
