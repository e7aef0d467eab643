/*
 * Moshi adapter that reads and writes Editor as a JSON object with a single name key. fromJson
 * skips every other key and notes in the low mask bit whether name was seen. It uses the
 * constructor directly when name was seen, or a cached reflective constructor that applies the
 * default empty string when it was not.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditorJsonAdapter(moshi: Moshi) : JsonAdapter<Editor>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Editor>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Editor").append(')')
  }

  override fun fromJson(reader: JsonReader): Editor {
    var name: String? = null
    // A cleared bit marks the property as read from JSON; a set bit takes the constructor default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If name appears twice, the later value wins; the bit is already clear.
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF_FFFE.toInt()
        }
      }
    }
    reader.endObject()
    // Only the low bit matters here: {} leaves mask at -1 and gives name "", while {"name": null}
    // clears the bit and gives name null.
    if (mask == 0xFFFF_FFFE.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Editor(
          name = name
      )
    } else {
      val localConstructor: Constructor<Editor> = this.constructorRef ?:
          Editor::class.java.getDeclaredConstructor(
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it
                  }
      return localConstructor.newInstance(
          name,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Editor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
