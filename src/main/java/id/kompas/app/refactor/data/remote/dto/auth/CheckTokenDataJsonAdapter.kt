/*
 * Reads and writes CheckTokenData as a JSON object with capitalised keys: Claims, Header, Method,
 * Raw, Signature and Valid. The nested claims, header and method objects go to adapters obtained
 * from Moshi at construction, and the string and boolean fields go to shared nullable adapters.
 * fromJson collects each field into a local variable while scanning keys in any order, and only
 * then builds the data class. toJson emits all six keys in the options order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckTokenDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckTokenData>() {
  /**
   * Key matching is case-sensitive, so a lower-case "claims" gives -1 and is skipped. The index of
   * each name must stay aligned with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Claims", "Header", "Method",
      "Raw", "Signature", "Valid")

  private val nullableCheckTokenClaimsAdapter: JsonAdapter<CheckTokenClaims?> =
      moshi.adapter<CheckTokenClaims?>(CheckTokenClaims::class.java, emptySet(),
      "checkTokenClaims")

  private val nullableCheckTokenHeaderAdapter: JsonAdapter<CheckTokenHeader?> =
      moshi.adapter<CheckTokenHeader?>(CheckTokenHeader::class.java, emptySet(),
      "checkTokenHeader")

  private val nullableCheckTokenMethodAdapter: JsonAdapter<CheckTokenMethod?> =
      moshi.adapter<CheckTokenMethod?>(CheckTokenMethod::class.java, emptySet(),
      "checkTokenMethod")

  /**
   * One adapter serves both Raw and Signature, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "raw")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "valid")

  override fun fromJson(reader: JsonReader): CheckTokenData {
    var checkTokenClaims: CheckTokenClaims? = null
    var checkTokenHeader: CheckTokenHeader? = null
    var checkTokenMethod: CheckTokenMethod? = null
    var raw: String? = null
    var signature: String? = null
    var valid: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> checkTokenClaims = nullableCheckTokenClaimsAdapter.fromJson(reader)
        1 -> checkTokenHeader = nullableCheckTokenHeaderAdapter.fromJson(reader)
        2 -> checkTokenMethod = nullableCheckTokenMethodAdapter.fromJson(reader)
        3 -> raw = nullableStringAdapter.fromJson(reader)
        4 -> signature = nullableStringAdapter.fromJson(reader)
        5 -> valid = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckTokenData(
        checkTokenClaims = checkTokenClaims,
        checkTokenHeader = checkTokenHeader,
        checkTokenMethod = checkTokenMethod,
        raw = raw,
        signature = signature,
        valid = valid
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckTokenData?) {
    if (value_ == null) {
      // Throwing here keeps this adapter for non-null values only; wrapping it with nullSafe()
      // writes a JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Claims")
    nullableCheckTokenClaimsAdapter.toJson(writer, value_.checkTokenClaims)
    writer.name("Header")
    nullableCheckTokenHeaderAdapter.toJson(writer, value_.checkTokenHeader)
    writer.name("Method")
    nullableCheckTokenMethodAdapter.toJson(writer, value_.checkTokenMethod)
    writer.name("Raw")
    nullableStringAdapter.toJson(writer, value_.raw)
    writer.name("Signature")
    nullableStringAdapter.toJson(writer, value_.signature)
    writer.name("Valid")
    nullableBooleanAdapter.toJson(writer, value_.valid)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CheckTokenData").append(')') }
}
