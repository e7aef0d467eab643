/*
 * Converts between JSON and Data, mapping six optional members to constructor arguments. fromJson
 * starts every local at null, fills those whose keys appear and skips unknown members, so it never
 * throws for a missing or null field. toJson writes all six names in the order of the options
 * list. The five string fields share one String adapter and isAutoLogin uses a boxed Boolean
 * adapter, both taken once from the Moshi instance.
 */
package id.kompas.app.service.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
public class DataJsonAdapter
public constructor(
    moshi: Moshi
) : JsonAdapter<Data>() {
    private val options: JsonReader.Options =
    JsonReader.Options.of("guid", "firstName", "lastName", "isAutoLogin", "email", "registerBy")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "guid")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isAutoLogin")

      override fun fromJson(reader: JsonReader): Data {
        var guid: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var isAutoLogin: Boolean? = null
        var email: String? = null
        var registerBy: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> guid = nullableStringAdapter.fromJson(reader)
                1 -> firstName = nullableStringAdapter.fromJson(reader)
                2 -> lastName = nullableStringAdapter.fromJson(reader)
                3 -> isAutoLogin = nullableBooleanAdapter.fromJson(reader)
                4 -> email = nullableStringAdapter.fromJson(reader)
                5 -> registerBy = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key sent twice keeps its last value, because each branch simply overwrites the local.
        return Data(
              guid = guid,
              firstName = firstName,
              lastName = lastName,
              isAutoLogin = isAutoLogin,
              email = email,
              registerBy = registerBy
      )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are passed on; whether they appear as null in the output depends on the
        // writer's serializeNulls setting.
        writer.name("guid")
                nullableStringAdapter.toJson(writer, value_.guid)
            writer.name("firstName")
                nullableStringAdapter.toJson(writer, value_.firstName)
            writer.name("lastName")
                nullableStringAdapter.toJson(writer, value_.lastName)
            writer.name("isAutoLogin")
                nullableBooleanAdapter.toJson(writer, value_.isAutoLogin)
            writer.name("email")
                nullableStringAdapter.toJson(writer, value_.email)
            writer.name("registerBy")
                nullableStringAdapter.toJson(writer, value_.registerBy)
              writer.endObject()
    }

      override fun toString(): String = buildString(26) {
                append("GeneratedJsonAdapter(").append("Data").append(')')
          }
}
