/*
 * Converts DeviceOrientation to and from a JSON object with the string keys device and
 * orientation, using one String adapter for both. Reading needs both keys present with non-null
 * values and ignores every other key.
 */
package id.kompas.app.service.model.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceOrientationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceOrientation>() {
  /**
   * Key order fixes the indexes selectName returns in fromJson: 0 is device, 1 is orientation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device", "orientation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "device")

  override fun fromJson(reader: JsonReader): DeviceOrientation {
    var device: String? = null
    var orientation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, so unknown keys are skipped rather than
      // failing.
      when (reader.selectName(options)) {
        0 -> {
          device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
              "device", reader)
        }
        1 -> {
          orientation = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("orientation", "orientation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null and raises a missing-property error here; an explicit
    // JSON null already failed inside the loop.
    return DeviceOrientation(
        device = device ?: throw Util.missingProperty("device", "device", reader),
        orientation = orientation ?: throw Util.missingProperty("orientation", "orientation",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceOrientation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("orientation")
    stringAdapter.toJson(writer, value_.orientation)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact result length: 21 for the prefix, 17 for the class name, 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DeviceOrientation").append(')') }
}
