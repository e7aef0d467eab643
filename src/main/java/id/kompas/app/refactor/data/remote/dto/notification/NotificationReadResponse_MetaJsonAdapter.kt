/*
 * Reads and writes the Meta object of the read reply, which has a Boolean cache and an Int time.
 * Each value is delegated to a boxed-type adapter obtained from Moshi. Keys that are absent stay
 * null and unknown keys are skipped. Output always lists cache and then time.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

 class NotificationReadResponse_MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationReadResponse.Meta>() {
  /**
   * Index 0 is cache and index 1 is time, and they must stay aligned with the branches below.
   */
  val options: JsonReader.Options = JsonReader.Options.of("cache", "time")

  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "cache")

  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "time")

  override fun fromJson(reader: JsonReader): NotificationReadResponse.Meta {
    var cache: Boolean? = null
    var time: Int? = null
    return reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> cache = booleanAdapter.fromJson(this)
          // A repeated time key replaces the earlier value, and the order of keys in the input
          // does not matter.
          1 -> time = intAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // Skipping both the name and the value consumes a nested object or array of any depth,
            // so the loop resumes at the next key.
            skipValue()
          }
        }
      }
      endObject()
      NotificationReadResponse.Meta(
          cache = cache,
          time = time
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationReadResponse.Meta?) {
    // A null Meta is rejected before beginObject, so no partial object is left in the writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cache")
    booleanAdapter.toJson(writer, value_.cache)
    writer.name("time")
    intAdapter.toJson(writer, value_.time)
    writer.endObject()
  }

  /**
   * The length is 51: 21 for the prefix, 29 for NotificationReadResponse.Meta and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("NotificationReadResponse.Meta").append(')')
  }
}
