/*
 * Converts EPaperConfigEntities to and from JSON with separate String and Boolean adapters.
 * fromJson records in a bitmask which of the two defaulted Boolean keys it read. When both were
 * read, it calls the primary constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so absent flags take their declared defaults. That constructor
 * is looked up once and cached. toJson writes all seven keys.
 */
package id.kompas.app.service.model.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EPaperConfigEntitiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EPaperConfigEntities>() {
  /**
   * Indexes 0 to 6 follow this order and must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc",
      "timeDesc", "isShownFilter", "isShownOnAndroid", "urlApi")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isShownFilter")

  /**
   * Volatile so a lookup made on one thread is seen by others; concurrent first calls at worst
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EPaperConfigEntities>? = null

  override fun fromJson(reader: JsonReader): EPaperConfigEntities {
    var id: String? = null
    var title: String? = null
    var desc: String? = null
    var timeDesc: String? = null
    var isShownFilter: Boolean? = false
    var isShownOnAndroid: Boolean? = false
    var urlApi: String? = null
    // All bits start set. Bit 4 (0x10) stands for isShownFilter and bit 5 (0x20) for
    // isShownOnAndroid. Each bit is cleared when its key is read, so a bit still set means the
    // default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
              reader)
        }
        3 -> {
          timeDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeDesc",
              "timeDesc", reader)
        }
        4 -> {
          isShownFilter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isShownFilter", "isShownFilter", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isShownOnAndroid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isShownOnAndroid", "isShownOnAndroid", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          urlApi = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlApi", "urlApi",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, so both flags came from JSON. For example, JSON
    // with only isShownFilter gives 0xffffffef, which differs, so the reflective path runs and
    // isShownOnAndroid keeps its default of false.
    if (mask0 == 0xffffffcf.toInt()) {
      return EPaperConfigEntities(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
          timeDesc = timeDesc ?: throw Util.missingProperty("timeDesc", "timeDesc", reader),
          isShownFilter = isShownFilter!!,
          isShownOnAndroid = isShownOnAndroid!!,
          urlApi = urlApi ?: throw Util.missingProperty("urlApi", "urlApi", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      // The parameters are the seven fields, then the Int mask, then the DefaultConstructorMarker,
      // matching the signature Kotlin generates for a constructor with default values.
      if (constructorRef == null) {
        constructorRef =
            EPaperConfigEntities::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // The mask is the eighth argument and null fills the marker slot. The false placeholders
      // passed for unread flags are replaced by defaults wherever their bit is set.
      return constructorRef.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          desc ?: throw Util.missingProperty("desc", "desc", reader),
          timeDesc ?: throw Util.missingProperty("timeDesc", "timeDesc", reader),
          isShownFilter,
          isShownOnAndroid,
          urlApi ?: throw Util.missingProperty("urlApi", "urlApi", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EPaperConfigEntities?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both flags are written even when false, so output always has seven keys and is read back
    // through the direct-constructor path.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("timeDesc")
    stringAdapter.toJson(writer, value_.timeDesc)
    writer.name("isShownFilter")
    booleanAdapter.toJson(writer, value_.isShownFilter)
    writer.name("isShownOnAndroid")
    booleanAdapter.toJson(writer, value_.isShownOnAndroid)
    writer.name("urlApi")
    stringAdapter.toJson(writer, value_.urlApi)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length: 21 prefix characters, 20 for the class name, 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EPaperConfigEntities").append(')') }
}
