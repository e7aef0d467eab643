/*
 * Reads and writes Authors as JSON through Moshi and requires both id and name. fromJson accepts
 * keys in any order, skips unknown keys, and lets a repeated key overwrite the earlier value. Only
 * after the object ends does it check that both keys were seen.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Authors>() {
    private val options: Options = Options.of("id", "name")
    /**
     * Resolved once per adapter instance from the Moshi passed in, then reused for every call.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Authors" + ")"
    }

    override fun fromJson(reader: JsonReader): Authors {
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here with unexpectedNull, which is a different error from
                    // the missingProperty raised below when the key is absent altogether.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":3} parses, reaches this point with name still null, and throws
        // missingProperty for name.
        return Authors(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Authors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }
}
