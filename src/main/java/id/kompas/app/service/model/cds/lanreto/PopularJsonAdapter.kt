/*
 * Maps Popular to and from a JSON object with name, slug and count. name and slug go through a
 * non-null String adapter and must be present and non-null. count is nullable and is the only
 * field tracked in the bit mask, since it is the only parameter with a default. fromJson uses the
 * plain constructor when count appeared, and otherwise the cached defaults constructor.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopularJsonAdapter(moshi: Moshi) : JsonAdapter<Popular>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<Popular>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Popular").append(')')
     }

  override fun fromJson(reader: JsonReader): Popular {
    var name: String? = null
    var slug: String? = null
    var count: String? = null
    // Only bit 2, for count, is ever cleared; bits 0 and 1 stay set because name and slug have no
    // defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for name throws unexpectedNull here; an absent key is caught
          // later by missingProperty.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
        }
        2 -> {
          count = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when count was read, even as JSON null, which then stays null rather than
    // becoming "0".
    if (mask0 == 0xfffffffb.toInt()) {
      return Popular(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          count = count 
      )
    } else {
      // Here count was absent, so bit 2 stays set and the constructor supplies "0"; for example,
      // {"name":"a","slug":"b"} yields count "0".
      val localConstructor: Constructor<Popular> = this.constructorRef ?:
          Popular::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          count,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Popular?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("count")
    nullableStringAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
