/*
 * Moshi adapter for SubscriptionV2, in which all four fields are required and none has a default.
 * fromJson collects values by key index into nullable locals and then checks after endObject that
 * each one was present. toJson writes the fields in declaration order.
 */
package id.kompas.app.refactor.domain.entities.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SubscriptionV2JsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionV2>() {

  private val options: JsonReader.Options = JsonReader.Options.of("source", "guid", "email",
      "isAccess")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "source")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isAccess")

  /**
   * A key that is present with a JSON null fails at once with unexpectedNull. A key that is absent
   * fails after the object is closed with missingProperty. For example,
   * {"source":"a","guid":"b","email":"c"} fails on isAccess.
   */
  override fun fromJson(reader: JsonReader): SubscriptionV2 {
    var source: String? = null
    var guid: String? = null
    var email: String? = null
    var isAccess: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys are skipped with their values and do not count toward the required
          // fields.
          reader.skipName()
          reader.skipValue()
        }
        0 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        1 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid", "guid",
            reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        3 -> isAccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAccess",
            "isAccess", reader)
      }
    }
    reader.endObject()
    // Required fields are checked in the order source, guid, email, isAccess, so the first missing
    // one in that order is the one reported.
    return SubscriptionV2(
        source = source ?: throw Util.missingProperty("source", "source", reader),
        guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        isAccess = isAccess ?: throw Util.missingProperty("isAccess", "isAccess", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionV2?) {
    // Writing a null object throws, so wrap this adapter with nullSafe when the value can be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("guid")
    stringAdapter.toJson(writer, value_.guid)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("isAccess")
    booleanAdapter.toJson(writer, value_.isAccess)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SubscriptionV2").append(')')
  }
}
