/*
 * Reads and writes Any as a JSON object whose only known key, post_category, holds a list of
 * strings. The list is parsed by the List<String> adapter Moshi supplies. fromJson skips unknown
 * keys and records in a bit mask whether post_category appeared. It then builds Any either
 * directly or through a reflective default-arguments constructor cached in constructorRef. toJson
 * throws on a null Any instead of writing null.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AnyJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {
  private val options: JsonReader.Options = JsonReader.Options.of("post_category")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "postCategory")

  @Volatile
  private var constructorRef: Constructor<Any>? = null

  override fun fromJson(reader: JsonReader): Any {
    var postCategory: List<String>? = null
    // All bits set means every parameter takes its default; reading post_category clears bit 0,
    // which leaves 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          postCategory = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All fields were present, so we can use the most efficient constructor.
      @Suppress("UNCHECKED_CAST")
      return Any(
          postCategory = postCategory
      )
    }
    // This is reached only when post_category was absent and mask0 is still -1, so the cached
    // constructor applies the default for postCategory. The trailing null fills the marker
    // parameter.
    val localConstructor = constructorRef
        ?: Any::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also(
            this::constructorRef::set
        )
    return localConstructor.newInstance(
        postCategory,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Any?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("post_category")
    nullableListOfStringAdapter.toJson(writer, value_.postCategory)
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
    append("GeneratedJsonAdapter(").append("Any").append(')')
  }
}
