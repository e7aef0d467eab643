/*
 * Converts FollowingUser to and from a JSON object with the keys "name" and "slug". fromJson
 * tracks the keys it reads in a bit mask. A full object goes to the plain constructor. A partial
 * object goes to the default-arguments constructor, which is found once by reflection and then
 * reused. toJson writes both keys in a fixed order and rejects a null value.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FollowingUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FollowingUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<FollowingUser>? = null

  override fun fromJson(reader: JsonReader): FollowingUser {
    var name: String? = null
    var slug: String? = null
    // Example: if only "name" is present, mask ends at -1 and not 1, which is -2. Bit 1 is still
    // set, so the defaults constructor uses "-" for slug while name keeps the value that was read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x01).inv()
        }
        1 -> {
          slug = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x02).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is dropped together with its whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every field was read: no defaults needed.
    if (mask == -4) {
      return FollowingUser(
          name = name,
          slug = slug
      )
    }
    // Otherwise let the synthetic defaults constructor fill in the missing fields.
    val localConstructor: Constructor<FollowingUser> = this.constructorRef
        ?: FollowingUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // The arguments follow the lookup's parameter order: both fields, then the mask, then null for
    // the marker.
    return localConstructor.newInstance(name, slug, mask, null)
  }

  override fun toJson(
    writer: JsonWriter,
    value: FollowingUser?
  ) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"FollowingUser"})"
}
