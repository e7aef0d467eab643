/*
 * Converts Meta to and from a JSON object with the keys next, site, total and version. fromJson
 * reads the keys in any order into locals, clears one bit of a mask for each key it meets, and
 * then calls the plain constructor or the reflective default-argument constructor, depending on
 * which keys were seen. That reflective constructor is looked up on first need and kept in
 * constructorRef. toJson writes all four keys through the same two delegate adapters.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meta>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next", "site", "total",
      "version")

  /**
   * One delegate serves next, total and version.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "next")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "site")

  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Meta)"

  override fun fromJson(reader: JsonReader): Meta {
    var next: Int? = null
    var site: String? = null
    var total: Int? = null
    var version: Int? = null
    // All bits start set. Bit i is cleared once the key at option index i is read, even when its
    // JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          next = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          site = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          version = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when bits 0 to 3 are all cleared. For example, {"next":2,"site":"x"}
    // leaves bits 2 and 3 set (0xfffffffc), so the else branch runs and Meta's declared defaults
    // fill total and version.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Meta(
          next = next,
          site = site,
          total = total,
          version = version
      )
    } else {
      // Kotlin's synthetic default-argument constructor takes the mask after the declared
      // parameters, followed by a marker. Each set bit makes it use the declared default instead
      // of the null passed here.
      val localConstructorRef = constructorRef
              ?: Meta::class.java.getDeclaredConstructor(java.lang.Integer::class.javaObjectType,
                  String::class.java, java.lang.Integer::class.javaObjectType,
                  java.lang.Integer::class.javaObjectType, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructorRef.newInstance(
          next,
          site,
          total,
          version,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Meta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    nullableIntAdapter.toJson(writer, value_.next)
    writer.name("site")
    nullableStringAdapter.toJson(writer, value_.site)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
