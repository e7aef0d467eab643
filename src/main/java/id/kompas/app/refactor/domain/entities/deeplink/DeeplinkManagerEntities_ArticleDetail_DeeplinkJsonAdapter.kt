/*
 * Converts the article-detail deeplink entity to and from a JSON object with five string keys.
 * fromJson reads each known key into a local and clears that key's bit in a mask. It then builds
 * the entity with the primary constructor if every key was seen. Otherwise it uses a reflectively
 * found constructor that fills defaults for the keys still marked. toJson always writes all five
 * keys back.
 */
package id.kompas.app.refactor.domain.entities.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

internal class DeeplinkManagerEntities_ArticleDetail_DeeplinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeeplinkManagerEntities.ArticleDetail.Deeplink>() {
  /**
   * Index order must match the when branches in fromJson: 0 is description through 4 for typeFlag.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "destinationAOS",
      "exampleUrl", "flag", "typeFlag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  @Volatile
  private var constructorRef: Constructor<DeeplinkManagerEntities.ArticleDetail.Deeplink>? = null

  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("DeeplinkManagerEntities.ArticleDetail.Deeplink").append(')')
    }

  override fun fromJson(reader: JsonReader): DeeplinkManagerEntities.ArticleDetail.Deeplink {
    var localConstructorRef = constructorRef
    var description: String? = null
    var destinationAOS: String? = null
    var exampleUrl: String? = null
    var flag: String? = null
    var typeFlag: String? = null
    // Starts with every bit set, and each key clears its own bit (1 description, 2 destinationAOS,
    // 4 exampleUrl, 8 flag, 16 typeFlag), so bits left set mark keys never seen.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names and their values are skipped, so extra keys do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
            description = stringAdapter.fromJson(reader)
            // The bit is cleared even when the value read is null, so null reaches the constructor
            // instead of the default; a repeated key keeps its last value.
            mask = mask and 1.inv()
        }
        1 -> {
          // Read property value according to JSON name and use this value to update mask
          destinationAOS = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          exampleUrl = stringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // Read property value according to JSON name and use this value to update mask
          flag = stringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          // Read property value according to JSON name and use this value to update mask
          typeFlag = stringAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
      }
    }
    reader.endObject()
    // Every property was present, so the primary constructor can be used directly
    if (mask == -32) {
      // -32 is -1 with the five low bits cleared.
      return DeeplinkManagerEntities.ArticleDetail.Deeplink(description, destinationAOS, exampleUrl,
          flag, typeFlag)
    }
    if (localConstructorRef == null) {
      // Reflection inlined
      localConstructorRef = DeeplinkManagerEntities.ArticleDetail.Deeplink::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Example: reading only description and flag gives mask -1 & ~1 & ~8 = -10, so bits 2, 4 and
    // 16 stay set and the constructor uses defaults for destinationAOS, exampleUrl and typeFlag.
    val result = localConstructorRef.newInstance(
    description,
    destinationAOS,
    exampleUrl,
    flag,
    typeFlag,
    mask,
    /* DefaultConstructorMarker */ null)
    return result
  }

  override fun toJson(writer: JsonWriter, value_: DeeplinkManagerEntities.ArticleDetail.Deeplink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in the same order as options.
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("destinationAOS")
    stringAdapter.toJson(writer, value_.destinationAOS)
    writer.name("exampleUrl")
    stringAdapter.toJson(writer, value_.exampleUrl)
    writer.name("flag")
    stringAdapter.toJson(writer, value_.flag)
    writer.name("typeFlag")
    stringAdapter.toJson(writer, value_.typeFlag)
    writer.endObject()
  }
}
