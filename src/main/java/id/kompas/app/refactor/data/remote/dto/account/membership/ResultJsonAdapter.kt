/*
 * Maps JSON to Result by reading the optional user and active keys through delegate adapters and
 * tracking which keys appeared in a two-bit mask. When both keys appear, the public constructor is
 * called. Otherwise a cached reflective defaults constructor receives the mask, so absent
 * properties take their declared defaults.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
  /**
   * Indexes 0 and 1 correspond to mask bits 0 and 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "active")

  private val userAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "user")

  /**
   * Built as a parameterized List of Active so that each array element is decoded by the Active
   * adapter.
   */
  private val listOfActiveAdapter: JsonAdapter<List<Active>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Active::class.java), emptySet(), "active")

  @Volatile
  private var cachedConstructor: Constructor<Result>? = null

  override fun fromJson(reader: JsonReader): Result {
    var user: User? = null
    var active: List<Active>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          user = userAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          active = listOfActiveAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"active":[]} clears only bit 1, giving 0xfffffffd, which differs from 0xfffffffc.
    // The reflective path runs and user gets its default null, the same value a direct call would
    // give, but reached through reflection.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Result(user, active)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.cachedConstructor ?:
          Result::class.java.getDeclaredConstructor(User::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.cachedConstructor = it }
      // The trailing null fills the marker parameter that singles out the defaults constructor.
      val inst = localConstructor.newInstance(user, active, mask, null)
      return inst
    }
  }

  override fun toJson(writer: JsonWriter, value_: Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("active")
    listOfActiveAdapter.toJson(writer, value_.active)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(28).append("GeneratedJsonAdapter(").append("Result").append(')').toString()
  }
}
