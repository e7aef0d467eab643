/*
 * Converts NotificationResponse.Data, the nested data object of a notification response, to and
 * from JSON with Moshi, using adapters built once in the constructor. fromJson collects the four
 * fields into local variables while looping over keys, then constructs Data after endObject.
 * toJson writes all four names in a fixed order. List elements are read and written by the adapter
 * Moshi resolves for Notification.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loadMore", "next",
        "notificationCount", "notificationList")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "loadMore")

    /**
     * This one adapter serves both next and notificationCount, since both are nullable Ints.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "next")

    /**
     * newParameterizedType builds the List<Notification> type so Moshi can supply a list adapter
     * that handles each element with the Notification adapter. A JSON null list stays null.
     */
    private val nullableListOfNotificationAdapter: JsonAdapter<List<Notification>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Notification::class.java),
        emptySet(), "notificationList")

    /**
     * Capacity 47 is exact: 21 for the prefix, 25 for NotificationResponse.Data and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("NotificationResponse.Data").append(')') }

    override fun fromJson(reader: JsonReader): NotificationResponse.Data {
        var loadMore:Boolean?=null
        var next: Int?=null
        var notificationCount: Int?=null
        var notificationList:List<Notification>?=null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 2 and 3 map to notificationCount and notificationList by the options order,
            // while -1 marks an unknown key. An object with no known keys yields Data with all
            // four fields null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> loadMore = nullableBooleanAdapter.fromJson(reader)
                1 -> next = nullableIntAdapter.fromJson(reader)
                2 -> notificationCount = nullableIntAdapter.fromJson(reader)
                3 -> notificationList = nullableListOfNotificationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NotificationResponse.Data(loadMore, next, notificationCount, notificationList)
    }

    override fun toJson(writer: JsonWriter, value_: NotificationResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loadMore")
        nullableBooleanAdapter.toJson(writer, value_.loadMore)
        writer.name("next")
        nullableIntAdapter.toJson(writer, value_.next)
        writer.name("notificationCount")
        nullableIntAdapter.toJson(writer, value_.notificationCount)
        writer.name("notificationList")
        nullableListOfNotificationAdapter.toJson(writer, value_.notificationList)
        writer.endObject()
    }
}
