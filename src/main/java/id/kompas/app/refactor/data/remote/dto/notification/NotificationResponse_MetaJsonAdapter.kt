/*
 * Converts NotificationResponse.Meta, a nullable Boolean and a nullable Int, to and from JSON with
 * Moshi. Reading fills cache and time from whichever keys are present and skips the rest. Writing
 * emits both names in the order cache, time.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationResponse_MetaJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationResponse.Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cache", "time")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "cache")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "time")

    /**
     * Capacity 47 is exact: 21 prefix characters, 25 for NotificationResponse.Meta and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("NotificationResponse.Meta").append(')') }

    override fun fromJson(reader: JsonReader): NotificationResponse.Meta {
        var cache:Boolean?=null
        var time: Int?=null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key appearing twice keeps its last value. A missing key leaves its field null, so
            // an empty object gives Meta(null, null).
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cache = nullableBooleanAdapter.fromJson(reader)
                1 -> time = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NotificationResponse.Meta(cache, time)
    }

    override fun toJson(writer: JsonWriter, value_: NotificationResponse.Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache")
        nullableBooleanAdapter.toJson(writer, value_.cache)
        writer.name("time")
        nullableIntAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
