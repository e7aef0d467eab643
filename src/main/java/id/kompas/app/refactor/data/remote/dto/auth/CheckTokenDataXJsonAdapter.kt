/*
 * Converts CheckTokenDataX to and from a JSON object with the keys email, id, rt and scope.
 * Adapters for strings, boxed integers and a List<String> type built with
 * Types.newParameterizedType are fetched from Moshi once. fromJson reuses them to fill locals key
 * by key, and toJson reuses them to write the four keys in order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CheckTokenDataXJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckTokenDataX>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "id", "rt", "scope")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "email")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, which accepts JSON null. A
   * number with a fraction, such as 1.5, fails with Moshi's data exception rather than being
   * truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "rt")

  /**
   * The element type is String, so scope entries may be null, but the element adapter rejects
   * entries that are not strings.
   */
  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter<List<String?>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "scope")

  override fun fromJson(reader: JsonReader): CheckTokenDataX {
    var email: String? = null
    var id: String? = null
    var rt: Int? = null
    var scope: List<String?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> rt = nullableIntAdapter.fromJson(reader)
        3 -> scope = nullableListOfNullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckTokenDataX(
        email = email,
        id = id,
        rt = rt,
        scope = scope
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckTokenDataX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("rt")
    nullableIntAdapter.toJson(writer, value_.rt)
    writer.name("scope")
    nullableListOfNullableStringAdapter.toJson(writer, value_.scope)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CheckTokenDataX").append(')') }
}
