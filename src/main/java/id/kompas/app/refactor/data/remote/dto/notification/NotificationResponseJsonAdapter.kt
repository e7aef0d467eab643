/*
 * Converts NotificationResponse to and from JSON with Moshi. Each of the five fields goes through
 * its own adapter, resolved once from the Moshi instance in the constructor. Reading walks the
 * object key by key and builds the response only after endObject. Writing emits every key in a
 * fixed order, and Data and Meta are handled by the adapters Moshi resolves for those types.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep the same order (code is 0, success is 4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message",
        "meta", "success")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<NotificationResponse.Data?> = moshi.adapter(NotificationResponse.Data::class.java,
        emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val nullableMetaAdapter: JsonAdapter<NotificationResponse.Meta?> = moshi.adapter(NotificationResponse.Meta::class.java,
        emptySet(), "meta")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "success")

    /**
     * Capacity 42 is the exact length of the result: 21 characters for the prefix, 20 for
     * NotificationResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("NotificationResponse").append(')') }

    override fun fromJson(reader: JsonReader): NotificationResponse {
        var code:Int?=null
        var data: NotificationResponse.Data?=null
        var message:String?=null
        var meta: NotificationResponse.Meta?=null
        var success:Boolean?=null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped together with its value. A repeated key
            // overwrites the earlier value, and a key that never appears leaves its field null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> data = nullableDataAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> meta = nullableMetaAdapter.fromJson(reader)
                4 -> success = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NotificationResponse(code, data, message, meta, success)
    }

    override fun toJson(writer: JsonWriter, value_: NotificationResponse?) {
        // Null values are still passed on as nulls. Whether their names appear in the output
        // depends on the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
