/*
 * Reads and writes CheckTokenClaims as JSON with Moshi. The constructor has no defaults, so
 * fromJson always calls it directly, and any key missing from the JSON simply yields null for that
 * property.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckTokenClaimsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckTokenClaims>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "exp", "iat", "iss")
    /**
     * The nested data object is handed to whatever adapter Moshi supplies for CheckTokenDataX.
     */
    private val nullableCheckTokenDataXAdapter: JsonAdapter<CheckTokenDataX?> = moshi.adapter(CheckTokenDataX::class.java, emptySet(), "data")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "exp")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iss")

    override fun fromJson(reader: JsonReader): CheckTokenClaims {
        var localData: CheckTokenDataX? = null
        var localExp: Int? = null
        var localIat: Int? = null
        var localIss: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order; unknown keys are skipped with their value, and a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localData = nullableCheckTokenDataXAdapter.fromJson(reader)

                }
                1 -> {
                    localExp = nullableIntAdapter.fromJson(reader)

                }
                2 -> {
                    localIat = nullableIntAdapter.fromJson(reader)

                }
                3 -> {
                    localIss = nullableStringAdapter.fromJson(reader)

                }
                else -> {}
            }
        }
        reader.endObject()
        // All four parameters are nullable, so absent keys and explicit nulls both arrive here as
        // null and no presence check is needed.
        return CheckTokenClaims(
                `data` = localData,
                exp = localExp,
                iat = localIat,
                iss = localIss
        )
    }


    override fun toJson(writer: JsonWriter,
                        value_: CheckTokenClaims?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written in options order; null values follow the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("data")
        nullableCheckTokenDataXAdapter.toJson(writer, value_.data)
        writer.name("exp")
        nullableIntAdapter.toJson(writer, value_.exp)
        writer.name("iat")
        nullableIntAdapter.toJson(writer, value_.iat)
        writer.name("iss")
        nullableStringAdapter.toJson(writer, value_.iss)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the result: 21 for the prefix, 16 for "CheckTokenClaims" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CheckTokenClaims").append(')')
    }
}
