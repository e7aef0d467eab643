/*
 * Converts HeadlineDTO.Campaign.Frame, a JSON object with an "android" and an "ios" entry, each a
 * nested object handled by its own adapter from Moshi. fromJson reads the keys in any order,
 * passes each value to the matching nested adapter and clears a mask bit per key seen. When both
 * were seen it calls the constructor directly. Otherwise it calls the default-argument
 * constructor, found once by reflection and kept in constructorRef. toJson emits android, then
 * ios.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class HeadlineDTO_Campaign_FrameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeadlineDTO.Campaign.Frame>() {
  /**
   * Index 0 is "android" and index 1 is "ios", which are also their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android", "ios")

  /**
   * Everything inside the "android" object is left to this adapter.
   */
  private val androidFrameAdapter: JsonAdapter<HeadlineDTO.Campaign.Frame.AndroidFrame?> =
      moshi.adapter(HeadlineDTO.Campaign.Frame.AndroidFrame::class.java, emptySet(), "android")

  /**
   * Everything inside the "ios" object is left to this adapter.
   */
  private val iosFrameAdapter: JsonAdapter<HeadlineDTO.Campaign.Frame.IOSFrame?> =
      moshi.adapter(HeadlineDTO.Campaign.Frame.IOSFrame::class.java, emptySet(), "ios")

  @Volatile
  private var constructorRef: Constructor<HeadlineDTO.Campaign.Frame>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("HeadlineDTO.Campaign.Frame").append(')')
    }

  override fun fromJson(reader: JsonReader): HeadlineDTO.Campaign.Frame? {
    reader.beginObject()
    var android: HeadlineDTO.Campaign.Frame.AndroidFrame? = null
    var ios: HeadlineDTO.Campaign.Frame.IOSFrame? = null
    // -1 sets every bit, so any key that is never read keeps its bit and later selects its
    // declared default.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          android = androidFrameAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          ios = iosFrameAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both keys read gives 0xfffffffc, which is -1 with bits 0 and 1 cleared.
    if (mask == 0xfffffffc.toInt()) {
      // Every field was present, so call the constructor directly.
      return HeadlineDTO.Campaign.Frame(android, ios)
    }

    // Lazily acquire the constructor capturing the missed parameter positions.
    val localConstructor: Constructor<HeadlineDTO.Campaign.Frame> = constructorRef ?:
        HeadlineDTO.Campaign.Frame::class.java.getDeclaredConstructor(
            HeadlineDTO.Campaign.Frame.AndroidFrame::class.java,
            HeadlineDTO.Campaign.Frame.IOSFrame::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // Example: for {"ios":{...}} the mask is 0xfffffffd, so set bit 0 makes android take its
    // declared default.
    return localConstructor.newInstance(android, ios, mask, null)
  }

  /**
   * A null Frame is rejected, while null android or ios properties are handed to their nested
   * adapters to write.
   */
  override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Campaign.Frame?) {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    androidFrameAdapter.toJson(writer, value_.android)
    writer.name("ios")
    iosFrameAdapter.toJson(writer, value_.ios)
    writer.endObject()
  }
}
