/*
 * Converts Meta to and from JSON through Moshi. fromJson walks the object's keys, matches each
 * against options by index, reads its value with one of three shared type adapters, and clears
 * that field's bit in mask0; unknown keys are skipped. If all six bits end up cleared it calls
 * Meta's primary constructor directly. Otherwise it calls the default-argument constructor, which
 * is looked up once and cached in constructorRef. toJson writes the six names and values in a
 * fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MetaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Meta>() {
  /**
   * The order of these names gives the indices matched in fromJson and the bit each one clears, so
   * reordering them breaks decoding; for example "total" is index 3 and clears bit 0x08.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next", "cache", "site", "total",
      "version", "photographerName")

  /**
   * Boxed Int type so a JSON null can come back as null; next, total and version all share this
   * one adapter.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "next")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "cache")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "site")

  /**
   * Volatile so a constructor found on one thread is seen by others; two first calls may each look
   * it up, and both results are the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun fromJson(reader: JsonReader): Meta? {
    // Starts with every bit set; reading a field clears its bit, and any bit still set afterwards
    // marks a field whose default value must be used.
    var mask0 = -1
    var next: Int? = null
    var cache: Boolean? = null
    var site: String? = null
    var total: Int? = null
    var version: Int? = null
    var photographerName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the name in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and its value must be consumed so the reader is positioned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          next = intAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed as
          // given rather than treated as absent.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          cache = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          site = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          total = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          version = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          photographerName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is all ones with the low six bits cleared, meaning every field was present; if
    // "site" is missing, bit 0x04 stays set, mask0 is 0xffffffc4, and the else branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return Meta(
        next = next,
        cache = cache,
        site = site,
        total = total,
        version = version,
        photographerName = photographerName
      )
    } else {
      // Some properties were absent; the synthetic constructor fills in their defaults from the mask.
      val localConstructor: Constructor<Meta> = this.constructorRef ?:
          Meta::class.java.getDeclaredConstructor(Int::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(next, cache, site, total, version, photographerName,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Meta?) {
    if (value_ == null) {
      // Null is rejected here; callers needing a null value must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    intAdapter.toJson(writer, value_.next)
    writer.name("cache")
    booleanAdapter.toJson(writer, value_.cache)
    writer.name("site")
    stringAdapter.toJson(writer, value_.site)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("photographerName")
    stringAdapter.toJson(writer, value_.photographerName)
    writer.endObject()
  }

  /**
   * 26 is the exact length of "GeneratedJsonAdapter(Meta)".
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')') }
}
