/*
 * Converts SubscriptionCheckDTO to and from JSON. It passes the nested data object to Moshi's
 * adapter for Data and the errors value to Moshi's adapter for Object. fromJson collects the four
 * known keys in any order and ignores all others. toJson writes them out as code, data, errors,
 * message.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionCheckDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionCheckDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "errors",
            "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "code")

    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    /**
     * Moshi's Object adapter reads errors as maps, lists, strings, doubles, booleans or null, and
     * writes a value back according to its runtime type.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "errors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    override fun fromJson(reader: JsonReader): SubscriptionCheckDTO? {
        reader.beginObject()
        // A key missing from the response leaves its property null.
        var code: Int? = null
        var data: Data? = null
        var errors: Any? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = intAdapter.fromJson(reader)
                // The Data adapter consumes the whole nested object before the loop reads the next
                // key.
                1 -> data = dataAdapter.fromJson(reader)
                2 -> errors = anyAdapter.fromJson(reader)
                3 -> message = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SubscriptionCheckDTO(code, data, errors, message)
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionCheckDTO?) {
        if (value_ == null) {
            // Only a non-null DTO can be written; a caller that needs to write null wraps the
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        anyAdapter.toJson(writer, value_.errors)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is the exact length of GeneratedJsonAdapter(SubscriptionCheckDTO): 21 + 20 + 1.
        return StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("SubscriptionCheckDTO")
            .append(')')
            .toString()
    }
}
