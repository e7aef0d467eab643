/*
 * Converts CheckTokenMethod to and from a JSON object keyed Hash and Name. It uses a boxed-integer
 * adapter for Hash and a nullable string adapter for Name, both fetched from Moshi once. fromJson
 * fills locals in whatever order the keys arrive and builds the class at the end. toJson writes
 * Hash, then Name.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckTokenMethodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckTokenMethod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Hash", "Name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "hash")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): CheckTokenMethod {
    var hash: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hash = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckTokenMethod(
        hash = hash,
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckTokenMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Hash")
    // A null hash still passes through the adapter. With a writer that does not serialize nulls,
    // Moshi drops the pending Hash name along with the value.
    nullableIntAdapter.toJson(writer, value_.hash)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CheckTokenMethod").append(')') }
}
