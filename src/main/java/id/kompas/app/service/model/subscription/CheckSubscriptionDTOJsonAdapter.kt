/*
 * Converts between JSON and CheckSubscriptionDTO. Every member is nullable, so fromJson never
 * fails on a missing or null field. It starts each local at null, fills the ones whose keys
 * appear, skips the rest and passes all four to the constructor. A nested "data" object goes
 * through the Data adapter, and toJson writes the four members in a fixed order.
 */
package id.kompas.app.service.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
public class CheckSubscriptionDTOJsonAdapter
public constructor(
    moshi: Moshi
) : JsonAdapter<CheckSubscriptionDTO>() {
    // selectName returns the index of a matching name in this list (0 for code through 3 for
    // message) or -1, so the when branches must follow this order.
    private val options: JsonReader.Options =
    JsonReader.Options.of("code", "data", "errors", "message")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<Data?> =
            moshi.adapter<Data?>(Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "errors")

      override fun fromJson(reader: JsonReader): CheckSubscriptionDTO {
        var code: Int? = null
        var data: Data? = null
        var errors: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> data = nullableDataAdapter.fromJson(reader)
                // This adapter serves both "errors" and "message" because both are nullable
                // strings.
                2 -> errors = nullableStringAdapter.fromJson(reader)
                3 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckSubscriptionDTO(
              code = code,
              data = data,
              errors = errors,
              message = message
      )
    }

    override fun toJson(writer: JsonWriter, value_: CheckSubscriptionDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
                // Null values are handed to the writer, which leaves them out unless it is set to
                // serialize nulls.
                nullableIntAdapter.toJson(writer, value_.code)
            writer.name("data")
                nullableDataAdapter.toJson(writer, value_.data)
            writer.name("errors")
                nullableStringAdapter.toJson(writer, value_.errors)
            writer.name("message")
                nullableStringAdapter.toJson(writer, value_.message)
              writer.endObject()
    }

      override fun toString(): String = buildString(42) {
                append("GeneratedJsonAdapter(").append("CheckSubscriptionDTO").append(')')
          }
}
