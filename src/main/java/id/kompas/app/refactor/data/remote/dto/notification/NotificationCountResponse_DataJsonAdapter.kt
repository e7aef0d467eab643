/*
 * Reads and writes the nested Data object of the count reply, which holds only total. The integer
 * value is delegated to an Int adapter obtained from Moshi.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

 class NotificationCountResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationCountResponse.Data>() {
  /**
   * With a single option, selectName returns 0 for total and -1 for any other key.
   */
  val options: JsonReader.Options = JsonReader.Options.of("total")

  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "total")

  override fun fromJson(reader: JsonReader): NotificationCountResponse.Data {
    var total: Int? = null
    return reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          // If total is absent it stays null, and if it is repeated the last occurrence is kept.
          0 -> total = intAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // Unrecognised keys are skipped along with their values, including whole nested
            // objects or arrays.
            skipValue()
          }
        }
      }
      endObject()
      NotificationCountResponse.Data(
          total = total
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationCountResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output always holds exactly one key, total.
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  /**
   * 21 + 30 ("NotificationCountResponse.Data") + 1 = 52, which is the exact length of the string.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("NotificationCountResponse.Data").append(')')
  }
}
