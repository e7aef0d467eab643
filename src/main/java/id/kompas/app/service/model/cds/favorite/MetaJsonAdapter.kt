/*
 * Reads and writes Meta, whose four fields are all nullable and have constructor defaults. While
 * parsing, a bit mask records which keys appeared. If all four did, the ordinary constructor runs.
 * Otherwise the Kotlin defaults constructor, looked up reflectively and cached in constructorRef
 * after the first lookup, receives the mask and substitutes defaults for the absent fields. toJson
 * passes every field, null included, to its nullable adapter.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cache", "site", "total", "version")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cache")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "site")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun fromJson(reader: JsonReader): Meta {
    var cache: Boolean? = null
    var site: String? = null
    var total: Int? = null
    var version: Int? = null
    // Starts with every bit set, and reading key i clears bit i, so after the loop each low bit
    // still set marks a field for the defaults constructor to fill. Example: if only cache and
    // total are present, the mask becomes 0xfffffffa, leaving bits 1 and 3 set for site and
    // version.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so "cache": null yields cache null rather
          // than the default false.
          cache = nullableBooleanAdapter.fromJson(reader)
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
      }
    }
    reader.endObject()
    // Every property was read: call the primary constructor; otherwise let the defaults constructor fill the rest
    if (mask0 == 0xfffffff0.toInt()) {
      return Meta(
          cache = cache,
          site = site,
          total = total,
          version = version
      )
    } else {
      val localConstructor: Constructor<Meta>? = constructorRef
      // The looked-up signature is the four field types, then the int mask, then the marker type;
      // newInstance passes null for the marker.
      val constructor: Constructor<Meta> = localConstructor ?:
          Meta::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return constructor.newInstance(cache, site, total, version, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Meta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cache")
    nullableBooleanAdapter.toJson(writer, value_.cache)
    writer.name("site")
    nullableStringAdapter.toJson(writer, value_.site)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Meta").append(')')
  }
}
