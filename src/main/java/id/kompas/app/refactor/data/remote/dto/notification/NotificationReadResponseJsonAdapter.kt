/*
 * Converts NotificationReadResponse to and from JSON. Because data is an integer in this reply,
 * both code and data are read and written through the same Int adapter. Only meta needs a nested
 * adapter. Reading fills local variables by key index and then builds the response, and writing
 * emits the five keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

 class NotificationReadResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationReadResponse>() {
  /**
   * code is 0, data is 1, message is 2, meta is 3 and success is 4, and the when branches in
   * fromJson rely on these indices.
   */
  val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message", "meta", "success")

  /**
   * This adapter is shared by the code and data properties, since both are nullable Ints.
   */
  val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  val metaAdapter: JsonAdapter<NotificationReadResponse.Meta?> =
      moshi.adapter(NotificationReadResponse.Meta::class.java, emptySet(), "meta")

  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): NotificationReadResponse {
    // Any key that never appears leaves its value null in the finished response.
    var code: Int? = null
    var `data`: Int? = null
    var message: String? = null
    var meta: NotificationReadResponse.Meta? = null
    var success: Boolean? = null
    return reader.run {
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> code = intAdapter.fromJson(this)
          // data reuses the Int adapter, so an object in this position would not parse as it does
          // in the count reply.
          1 -> `data` = intAdapter.fromJson(this)
          2 -> message = stringAdapter.fromJson(this)
          3 -> meta = metaAdapter.fromJson(this)
          4 -> success = booleanAdapter.fromJson(this)
          -1 -> {
            // Unknown name, skip it.
            skipName()
            // An unmatched name leaves the reader on that name, so both the name and the value
            // that follows are skipped.
            skipValue()
          }
        }
      }
      endObject()
      NotificationReadResponse(
          code = code,
          `data` = `data`,
          message = message,
          meta = meta,
          success = success
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationReadResponse?) {
    // The value must not be null here, because writing starts an object unconditionally.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    // data is written as a number through the same adapter that writes code.
    intAdapter.toJson(writer, value_.`data`)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  /**
   * The capacity of 46 matches the string exactly: 21 for GeneratedJsonAdapter(, 24 for
   * NotificationReadResponse and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("NotificationReadResponse").append(')')
  }
}
