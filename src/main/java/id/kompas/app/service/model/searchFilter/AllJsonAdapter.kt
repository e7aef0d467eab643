/*
 * Reads and writes All as a JSON object with one known key, post_date, and hands its value to the
 * adapter Moshi supplies for PostDateAll. fromJson uses a bit mask to record whether the key
 * appeared. It then builds All either directly or through the default-arguments constructor, which
 * it finds by reflection and caches in constructorRef. toJson always writes the post_date name,
 * and it throws on a null All instead of writing null.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AllJsonAdapter(moshi: Moshi) : JsonAdapter<All>() {
  private val options: JsonReader.Options = JsonReader.Options.of("post_date")

  private val nullablePostDateAllAdapter: JsonAdapter<PostDateAll?> =
      moshi.adapter(PostDateAll::class.java, emptySet(), "postDate")

  @Volatile
  private var constructorRef: Constructor<All>? = null

  override fun fromJson(reader: JsonReader): All {
    var postDate: PostDateAll? = null
    // Every bit starts set, meaning "use the default". Reading post_date clears bit 0, so an
    // explicit JSON null still counts as present.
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
          postDate = nullablePostDateAllAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All fields were present, so we can use the most efficient constructor.
      @Suppress("UNCHECKED_CAST")
      return All(
          postDate = postDate
      )
    }
    // The constructor is looked up once and reused after that; two concurrent first calls may each
    // do the lookup.
    val localConstructor = constructorRef
        ?: All::class.java.getDeclaredConstructor(
            PostDateAll::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also(
            this::constructorRef::set
        )
    return localConstructor.newInstance(
        postDate,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: All?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("post_date")
    nullablePostDateAllAdapter.toJson(writer, value_.postDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
    append("GeneratedJsonAdapter(").append("All").append(')')
  }
}
