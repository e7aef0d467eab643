/*
 * Converts Notification to and from a flat JSON object with nine keys. Eight of the values are
 * strings that all share one String adapter. id uses an Int adapter and isRead uses a Boolean
 * adapter. Reading collects the values into local variables and then calls the Notification
 * constructor with named arguments. Writing emits the nine keys in the same order as the options
 * list.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

 class NotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Notification>() {
  /**
   * The index of each name here is what selectName returns, from 0 for description to 8 for
   * imageUrl. Adding a key means appending it here, adding a matching branch in fromJson and
   * writing it in toJson.
   */
  val options: JsonReader.Options = JsonReader.Options.of("description", "id", "isRead", "label", "link", "notificationId", "time", "title", "imageUrl")

  /**
   * One String adapter serves description, label, link, notificationId, time, title and imageUrl.
   */
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRead")

  override fun fromJson(reader: JsonReader): Notification {
    // All nine locals start as null, so any key that is absent reaches the constructor as null.
    var description: String? = null
    var id: Int? = null
    var isRead: Boolean? = null
    var label: String? = null
    var link: String? = null
    var notificationId: String? = null
    var time: String? = null
    var title: String? = null
    var imageUrl: String? = null
    return reader.run {
      beginObject()
      while (hasNext()) {
        // For example, the key "label" matches index 3 and is read as a string into label. A
        // repeated key overwrites the earlier value.
        when (selectName(options)) {
          0 -> description = stringAdapter.fromJson(this)
          1 -> id = intAdapter.fromJson(this)
          2 -> isRead = booleanAdapter.fromJson(this)
          3 -> label = stringAdapter.fromJson(this)
          4 -> link = stringAdapter.fromJson(this)
          5 -> notificationId = stringAdapter.fromJson(this)
          6 -> time = stringAdapter.fromJson(this)
          7 -> title = stringAdapter.fromJson(this)
          8 -> imageUrl = stringAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // A name not in the options list returns -1 and is not consumed, so it is skipped
            // explicitly along with its value.
            skipValue()
          }
        }
      }
      endObject()
      Notification(
          description = description,
          id = id,
          isRead = isRead,
          label = label,
          link = link,
          notificationId = notificationId,
          time = time,
          title = title,
          imageUrl = imageUrl
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Notification?) {
    // A null Notification cannot be written, so callers that need null must wrap this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in the order of the options list, whatever order the input had.
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("isRead")
    booleanAdapter.toJson(writer, value_.isRead)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("notificationId")
    stringAdapter.toJson(writer, value_.notificationId)
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }

  /**
   * The capacity of 34 fits exactly: 21 for GeneratedJsonAdapter(, 12 for Notification and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("Notification").append(')')
  }
}
