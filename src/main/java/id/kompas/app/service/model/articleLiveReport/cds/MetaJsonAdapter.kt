/*
 * Reads and writes Meta as a JSON object with the integer keys next and total, both going through
 * one shared nullable Int adapter. Unknown keys are skipped. A two-bit mask tracks which keys
 * appeared, so missing keys fall back to the constructor defaults.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("next", "total")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')') }

  override fun fromJson(reader: JsonReader): Meta {
    var next: Int? = null
    var total: Int? = null
    // Bit 1 marks next and bit 2 marks total, and a bit still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          next = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 1 and 2 cleared. With only total present the mask is -2, and the default
    // constructor supplies next.
    return if (mask0 == -4) {
      Meta(
          next = next,
          total = total
      )
    } else {
      // Looked up once and then cached; it receives the two values, the mask and a null marker.
      val localConstructor = this.constructorRef ?:
          Meta::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          next,
          total,
          mask0,
          null
      )
    }
  }

  /**
   * Writes both names for every Meta and passes null fields to the nullable adapter as well.
   */
  override fun toJson(writer: JsonWriter, value: Meta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    nullableIntAdapter.toJson(writer, value.next)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
