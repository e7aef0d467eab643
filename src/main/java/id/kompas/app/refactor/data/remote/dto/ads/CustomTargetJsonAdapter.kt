/*
 * Converts CustomTarget to and from a JSON object with key and value fields, both required
 * strings. One string adapter serves both fields for reading and writing.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomTargetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomTarget>() {
  /**
   * Index 0 is key and index 1 is value, and the branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CustomTarget").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomTarget? {
    var key: String? = null
    var value_: String? = null
    reader.beginObject()
    // An explicit JSON null for either field throws at once. Unknown names are skipped, and a
    // repeated name keeps the last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader)
          if (key == null) {
            throw Util.unexpectedNull("key", "key", reader)
          }
        }
        1 -> {
          value_ = stringAdapter.fromJson(reader)
          if (value_ == null) {
            throw Util.unexpectedNull("value__", "value", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // After the object closes, a field that never appeared throws a missing-property error naming
    // both the Kotlin and the JSON name.
    reader.endObject()
    return CustomTarget(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CustomTarget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
