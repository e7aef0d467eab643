/*
 * Converts Medium objects to and from JSON for Moshi. One Int adapter and one String adapter come
 * from the given Moshi instance, and each is shared by two properties. fromJson clears one mask
 * bit per recognised name. It calls the plain constructor when all four names appeared, and
 * otherwise the default-argument constructor, which is found by reflection on first need and kept
 * in constructorRef. toJson always writes the four names in the same order as the options table.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MediumJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Medium>() {
  /**
   * The JSON key is hyphenated "mime-type" and maps to mimeType. Indexes 0 to 3 here must line up
   * with the when branches and bits 0x1 to 0x8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink",
      "width")

  /**
   * The boxed Int type lets a JSON null become a null height or width instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "mimeType")

  @Volatile
  private var constructorRef: Constructor<Medium>? = null

  override
  fun fromJson(reader: JsonReader): Medium {
    var height: Int? = null
    var mimeType: String? = null
    var permalink: String? = null
    var width: Int? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null value clears the bit, so height ends up null, not 0.
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          mimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: no defaults are needed.
    if (mask0 == -16) {
      // Four cleared low bits turn -1 into -16, so this runs only when every name was read.
      return Medium(
          height = height,
          mimeType = mimeType,
          permalink = permalink,
          width = width
      )
    }
    // Missing properties take their defaults through the synthetic constructor.
    val localConstructor: Constructor<Medium> = this.constructorRef
        ?: Medium::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
            String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // JSON with only "height" leaves mask0 at -2. Bits 1 to 3 stay set, so mimeType and permalink
    // become "-" and width becomes 0.
    return localConstructor.newInstance(height, mimeType, permalink, width, mask0, null)
  }

  override
  fun toJson(writer: JsonWriter, value_: Medium?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("mime-type")
    nullableStringAdapter.toJson(writer, value_.mimeType)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value_.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }

  override
  /**
   * 28 is the exact text length: 21 + 6 + 1.
   */
  fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Medium").append(')') }
}
