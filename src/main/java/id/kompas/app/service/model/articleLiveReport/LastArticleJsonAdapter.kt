/*
 * Converts LastArticle to and from JSON for Moshi, using one shared string adapter for all three
 * keys. fromJson clears one mask bit per key found and uses the primary constructor only when all
 * three appeared. Otherwise a cached reflective default-arguments constructor fills the missing
 * fields with "-". toJson writes the three keys in the same order.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class LastArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LastArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content", "modifieddate", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  @Volatile
  @Suppress("deprecation")
  private var constructorRef: Constructor<LastArticle>? = null
  override fun fromJson(reader: JsonReader): LastArticle {
    reader.beginObject()
    // Each set bit means the parameter at that position takes its default; bits 0, 1 and 2 belong
    // to content, modifieddate and title.
    var mask = 0xffffffff.toInt()
    var content: String? = null
    var modifieddate: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          modifieddate = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only content clears bit 0, giving 0xfffffffe, so the else branch runs and
    // modifieddate and title become "-". An explicit null still counts as present and stays null.
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    return if (mask == 0xfffffff8.toInt()) {
      LastArticle(
          content = content,
          modifieddate = modifieddate,
          title = title
      )
    } else {
      @Suppress("RedundantSuppression")
      var constructorRef = this.constructorRef
      // The lookup asks for three String parameters, then the Int mask and the marker type that
      // Kotlin appends to the default-arguments constructor. The result is stored so later calls
      // skip reflection.
      if (constructorRef == null) {
        // Reflectively extract the default constructor.
        constructorRef = LastArticle::class.java.getDeclaredConstructor(String::class.java, String::class.java,
								String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .apply { this@LastArticleJsonAdapter.constructorRef = this }
      }
      constructorRef.newInstance(
          content,
          modifieddate,
          title,
          mask,
          null
    )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LastArticle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("modifieddate")
    nullableStringAdapter.toJson(writer, value_.modifieddate)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * Capacity 33 matches "GeneratedJsonAdapter(LastArticle)": 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LastArticle").append(')')
    }
}
