/*
 * Converts JSON objects to Content and back for Moshi, using the keys titleId, body, align,
 * length, type and metaBody. fromJson passes each value to a child adapter taken from the Moshi
 * instance and records the keys it saw in a bit mask. It then calls the plain constructor when all
 * six keys were seen, or otherwise a cached reflective constructor that applies the declared
 * defaults. toJson writes the same six keys in a fixed order and never writes ads or isHeading.
 */
package id.kompas.app.service.model.cds.detail.defaults

import id.kompas.app.service.model.cds.detail.AdsDigital
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
  /**
   * The position of each name here is the selectName result handled in fromJson and also the mask
   * bit cleared there, so reordering must change both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "titleId",
      "body",
      "align",
      "length",
      "type",
      "metaBody")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "titleId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "length")

  private val nullableMetaBodyAdapter: JsonAdapter<MetaBody?> =
      moshi.adapter<MetaBody?>(MetaBody::class.java, emptySet(), "metaBody")

  /**
   * Holds the defaults constructor after its first lookup, so later partial objects skip the
   * reflective search.
   */
  @Volatile
  private var constructorRef: Constructor<Content>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Content").append(')')
  }

  override fun fromJson(reader: JsonReader): Content {
    var titleId: String? = null
    var body: String? = null
    var align: String? = null
    var length: Int? = null
    var type: String? = null
    var metaBody: MetaBody? = null
    // Each cleared bit marks a property read from JSON; bits still set take the constructor defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options, such as ads, are skipped together with their whole value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is stored as null and still clears the bit, so "titleId": null
          // gives null while an absent titleId gives the default empty string.
          titleId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFE.toInt()
        }
        1 -> {
          body = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFD.toInt()
        }
        2 -> {
          align = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFB.toInt()
        }
        3 -> {
          length = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFF7.toInt()
        }
        4 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFEF.toInt()
        }
        5 -> {
          metaBody = nullableMetaBodyAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFDF.toInt()
        }
      }
    }
    reader.endObject()
    // All six low bits cleared gives 0xFFFF_FFC0. JSON with only body leaves 0xFFFF_FFFD, so the
    // else branch runs and titleId, align and type become "", length becomes 0 and metaBody
    // becomes null.
    if (mask == 0xFFFF_FFC0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Content(
          titleId = titleId,
          body = body,
          align = align,
          length = length,
          type = type,
          metaBody = metaBody
      )
    } else {
      val localConstructor: Constructor<Content> = this.constructorRef ?:
          Content::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaObjectType,
              String::class.java,
              MetaBody::class.java,
              AdsDigital::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                  }
      // ads is passed as null, but its mask bit is never cleared, so it takes its declared
      // default. The last null fills the marker parameter, and length was looked up as boxed
      // Integer because it is nullable.
      return localConstructor.newInstance(
          titleId,
          body,
          align,
          length,
          type,
          metaBody,
          null,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("titleId")
    nullableStringAdapter.toJson(writer, value_.titleId)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("align")
    nullableStringAdapter.toJson(writer, value_.align)
    writer.name("length")
    nullableIntAdapter.toJson(writer, value_.length)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("metaBody")
    nullableMetaBodyAdapter.toJson(writer, value_.metaBody)
    writer.endObject()
  }
}
