/*
 * Reads and writes the hot topics response envelope for Moshi. fromJson walks the object's keys,
 * treating code and message as required and result as optional. It delegates result to the adapter
 * Moshi supplies for Result, which in turn parses the list of Hot entries. toJson writes all three
 * names in order.
 */
package id.kompas.app.service.model.hottopics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HotTopicsJsonAdapter(moshi: Moshi) : JsonAdapter<HotTopics>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "result")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    /**
     * Moshi's adapter for Any yields plain maps, lists, strings, doubles or booleans, so message
     * keeps whatever JSON shape arrives.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "message")

    private val nullableResultAdapter: JsonAdapter<Result?> =
        moshi.adapter(Result::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): HotTopics {
        // Nullable locals stand for "not seen yet", so after the loop a missing key can be told
        // apart from one that was read.
        var code: Int? = null
        var message: Any? = null
        var result: Result? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // An explicit null fails at once with a JsonDataException naming the property,
                    // while a missing key fails only when the object is built.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }

                1 -> {
                    message = anyAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }

                2 -> {
                    result = nullableResultAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws for code or message if the key never appeared, while result stays null when
        // absent. If a key repeats, the last value read wins.
        return HotTopics(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value_: HotTopics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        anyAdapter.toJson(writer, value_.message)
        writer.name("result")
        nullableResultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 is the exact length of GeneratedJsonAdapter(HotTopics).
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("HotTopics").append(')')
        return sb.toString()
    }
}
