/*
 * Converts ReadNotificationRequest to and from JSON with Moshi, requiring a non-null
 * notificationId string. Unlike the response adapters, reading fails instead of defaulting. A JSON
 * null value and an absent key each raise an error built by Moshi's Util helpers, while unknown
 * keys are skipped.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadNotificationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReadNotificationRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notificationId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "notificationId")

    /**
     * Capacity 45 is exact: 21 for the prefix, 23 for ReadNotificationRequest and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("ReadNotificationRequest").append(')') }

    override fun fromJson(reader: JsonReader): ReadNotificationRequest {
        var notificationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The String adapter returns null for a JSON null, and that null is turned into an
                // unexpected-null error naming the property.
                0 -> notificationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationId", "notificationId", reader)
            }
        }
        reader.endObject()
        // notificationId can still be null here only when the key never appeared, so this case
        // raises a missing-property error.
        return ReadNotificationRequest(
            notificationId ?: throw Util.missingProperty("notificationId", "notificationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadNotificationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notificationId")
        stringAdapter.toJson(writer, value_.notificationId)
        writer.endObject()
    }
}
