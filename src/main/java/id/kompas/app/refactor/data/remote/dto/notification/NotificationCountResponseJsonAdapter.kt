/*
 * Converts NotificationCountResponse to and from JSON using Moshi's streaming reader and writer.
 * When it reads, each key is matched against a fixed list of options, and each value is handed to
 * an adapter that the Moshi instance supplied when this class was built. The nested data and meta
 * objects are handled by their own adapters rather than parsed inline. When it writes, the
 * object's properties are written back in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

 class NotificationCountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationCountResponse>() {
  /**
   * The position of each name in this list is the index that selectName returns: code is 0 and
   * success is 4. These indices must match the when branches in fromJson, or values will land in
   * the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message", "meta", "success")

  /**
   * javaObjectType requests the boxed Integer class, so the adapter's type matches the nullable
   * Int? property.
   */
  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  val dataAdapter: JsonAdapter<NotificationCountResponse.Data?> =
      moshi.adapter(NotificationCountResponse.Data::class.java, emptySet(), "data")

  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  val metaAdapter: JsonAdapter<NotificationCountResponse.Meta?> =
      moshi.adapter(NotificationCountResponse.Meta::class.java, emptySet(), "meta")

  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): NotificationCountResponse {
    // Every field starts as null, so a key that is missing from the input produces a null property
    // instead of an error.
    var code: Int? = null
    var `data`: NotificationCountResponse.Data? = null
    var message: String? = null
    var meta: NotificationCountResponse.Meta? = null
    var success: Boolean? = null
    return reader.run {
      beginObject()
      while (hasNext()) {
        // If a key appears more than once, each occurrence overwrites the field, so the last value
        // wins.
        when (selectName(options)) {
          0 -> code = intAdapter.fromJson(this)
          1 -> `data` = dataAdapter.fromJson(this)
          2 -> message = stringAdapter.fromJson(this)
          3 -> meta = metaAdapter.fromJson(this)
          4 -> success = booleanAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // selectName returns -1 without consuming the name. Both the name and its whole value
            // must be skipped, or the next hasNext and selectName call would read from the wrong
            // token.
            skipValue()
          }
        }
      }
      endObject()
      NotificationCountResponse(
          code = code,
          `data` = `data`,
          message = message,
          meta = meta,
          success = success
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationCountResponse?) {
    if (value_ == null) {
      // Writing starts with a non-null check, because a null top-level value cannot be written
      // here.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are always written in this order, whatever order they had in the JSON that was
    // read.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    dataAdapter.toJson(writer, value_.`data`)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  /**
   * The capacity of 47 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
   * 25 for NotificationCountResponse and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("NotificationCountResponse").append(')')
  }
}
