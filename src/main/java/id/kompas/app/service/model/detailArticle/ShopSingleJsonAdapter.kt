/*
 * Turns ShopSingle into JSON and back, using the keys height, mime-type, permalink and width.
 * fromJson walks the object key by key, decodes values with a shared nullable Int or String
 * adapter and notes present keys in a bit mask. Once the object ends, a full mask goes to the
 * direct constructor, and a partial one goes to a cached reflected constructor that supplies
 * defaults. toJson always writes the four keys in the same order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShopSingleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopSingle>() {
  /**
   * Listing order defines the indexes 0 to 3 from selectName, which the when branches below rely
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "mime-type", "permalink",
      "width")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mimetype")

  /**
   * Cached after the first lookup, so reflection runs once per adapter unless threads race, in
   * which case the result is the same.
   */
  @Volatile
  private var constructorRef: Constructor<ShopSingle>? = null

  /**
   * The length is 21 + 10 + 1 = 32 characters, so the builder never grows.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ShopSingle").append(')')
  }

  override fun fromJson(reader: JsonReader): ShopSingle? {
    // Starts as -1 with every bit set, and each field read clears its bit: height 0x1, mimetype
    // 0x2, permalink 0x4, width 0x8.
    var mask = -1
    reader.beginObject()
    var height: Int? = null
    var mimetype: String? = null
    var permalink: String? = null
    var width: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          mimetype = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // The direct path requires all four bits clear. With only permalink read, mask is 0xfffffffb,
    // so height and width become 0 and mimetype becomes "-".
    if (mask == 0xfffffff0.toInt()) {
      return ShopSingle(
        height = height,
        mimetype = mimetype,
        permalink = permalink,
        width = width
      )
    } else {
      val localConstructorRef = constructorRef
      // Finds the constructor that takes the fields plus an int mask and a marker. Integer.TYPE is
      // the primitive int slot for the mask.
      val constructor: Constructor<ShopSingle> = localConstructorRef ?:
          ShopSingle::class.java.getDeclaredConstructor(Integer::class.java, String::class.java,
          String::class.java, Integer::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      return constructor.newInstance(
        height,
        mimetype,
        permalink,
        width,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShopSingle?) {
    if (value_ == null) {
      // Throws on null rather than writing a JSON null, so nullable use needs nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("mime-type")
    nullableStringAdapter.toJson(writer, value_.mimetype)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value_.permalink)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
