/*
 * Converts DevResponse to and from JSON with Moshi, passing the list itself to a Moshi-supplied
 * List<String> adapter. fromJson records in a bitmask whether "data" appeared. It then builds the
 * object with the plain constructor, or, when "data" was absent, with a defaults constructor found
 * by reflection and cached in a volatile field.
 */
package id.kompas.app.refactor.data.remote.dto.dev

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DevResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<DevResponse>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DevResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): DevResponse {
      var data: List<String>? = null
      // Bits still set mark properties missing from the JSON
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName returns 0 for "data" and -1 for any other name, which is then skipped
          // together with its value.
          when (reader.selectName(options)) {
              0 -> {
                  // An explicit JSON null is rejected because data is non-null; only an absent key
                  // falls back to emptyList.
                  data = listOfStringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("data_", "data", reader)
                  mask0 = mask0 and 1.inv()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -2 is -1 with only bit 0 cleared, so data was read and the plain constructor is enough.
      if (mask0 == -2) {
          return DevResponse(
              data = data as List<String>
          )
      }
      // The defaults constructor fills in the missing properties
      val localConstructor: Constructor<DevResponse> = this.constructorRef
          ?: DevResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Here mask0 is still -1, so its set bit 0 tells the constructor to use emptyList; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(data, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DevResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      listOfStringAdapter.toJson(writer, value_.data)
      writer.endObject()
  }
}
