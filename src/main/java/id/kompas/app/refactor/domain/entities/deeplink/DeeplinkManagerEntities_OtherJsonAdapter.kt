/*
 * Maps the Other deeplink entity to and from a JSON object with six string keys. fromJson reads
 * each key it knows and clears a bit in a mask for it. When all six are present it calls the
 * primary constructor. Otherwise it passes the mask to a cached reflective constructor, which
 * supplies defaults for the keys whose bits remain set. toJson emits all six keys unconditionally.
 */
package id.kompas.app.refactor.domain.entities.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class DeeplinkManagerEntities_OtherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeeplinkManagerEntities.Other>() {
  /**
   * Positions 0 to 5 here select the when branches below, so adding or reordering a name means
   * changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("desc", "destinationAOS",
      "exampleUrl", "flag", "title", "typeFlag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  /**
   * Looked up once, on the first object missing a key, then kept for every later call on this
   * adapter.
   */
  @Volatile
  private var constructorRef: Constructor<DeeplinkManagerEntities.Other>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DeeplinkManagerEntities.Other").append(')')
    }

  override fun fromJson(reader: JsonReader): DeeplinkManagerEntities.Other {
    var localConstructorRef = constructorRef
    var desc: String? = null
    var destinationAOS: String? = null
    var exampleUrl: String? = null
    var flag: String? = null
    var title: String? = null
    var typeFlag: String? = null
    // Bits 1, 2, 4, 8, 16 and 32 stand for desc, destinationAOS, exampleUrl, flag, title and
    // typeFlag in that order.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
            desc = stringAdapter.fromJson(reader)
            // A JSON null still clears the bit, so the property becomes null rather than its
            // default.
            mask = mask and 1.inv()
        }
        1 -> {
          destinationAOS = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          exampleUrl = stringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          flag = stringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
            title = stringAdapter.fromJson(reader)
            mask = mask and 16.inv()
        }
        5 -> {
          typeFlag = stringAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
      }
    }
    reader.endObject()
    // Every property was present, so the primary constructor can be used directly
    if (mask == -64) {
      return DeeplinkManagerEntities.Other(desc, destinationAOS, exampleUrl, flag, title, typeFlag)
    }
    if (localConstructorRef == null) {
      // Reflection inlined
      localConstructorRef = DeeplinkManagerEntities.Other::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Example: a payload with only title and typeFlag leaves mask -1 & ~16 & ~32 = -49, so the
    // first four properties take their defaults.
    val result = localConstructorRef.newInstance(
    desc,
    destinationAOS,
    exampleUrl,
    flag,
    title,
    typeFlag,
    mask,
    /* DefaultConstructorMarker */ null)
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DeeplinkManagerEntities.Other?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A property is written even when its value is null, in the same key order used for reading.
    writer.beginObject()
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("destinationAOS")
    stringAdapter.toJson(writer, value_.destinationAOS)
    writer.name("exampleUrl")
    stringAdapter.toJson(writer, value_.exampleUrl)
    writer.name("flag")
    stringAdapter.toJson(writer, value_.flag)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("typeFlag")
    stringAdapter.toJson(writer, value_.typeFlag)
    writer.endObject()
  }
}
