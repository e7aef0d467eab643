/*
 * Reads and writes the Meta object of the count reply, with a Boolean cache flag and an Int time.
 * Each value goes to a boxed-type adapter taken from Moshi, so either one can end up null. Unknown
 * keys are skipped, and output always lists cache and then time.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

 class NotificationCountResponse_MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationCountResponse.Meta>() {
  /**
   * Index 0 selects cache and index 1 selects time. The when branches in fromJson depend on this
   * order.
   */
  val options: JsonReader.Options = JsonReader.Options.of("cache", "time")

  /**
   * The Boolean is requested as the boxed class to match the nullable cache property.
   */
  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "cache")

  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "time")

  override fun fromJson(reader: JsonReader): NotificationCountResponse.Meta {
    var cache: Boolean? = null
    var time: Int? = null
    return reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          // Keys may arrive in any order, because each one is routed by its index rather than by
          // its position in the input.
          0 -> cache = booleanAdapter.fromJson(this)
          1 -> time = intAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // Any other key, such as an extra metadata field, is skipped whole so the loop stays
            // aligned on the next name.
            skipValue()
          }
        }
      }
      endObject()
      NotificationCountResponse.Meta(
          cache = cache,
          time = time
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationCountResponse.Meta?) {
    // A null Meta is rejected before anything is written, so an empty object is never started.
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
   * The length is 52: 21 for the prefix, 30 for NotificationCountResponse.Meta and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("NotificationCountResponse.Meta").append(')')
  }
}
