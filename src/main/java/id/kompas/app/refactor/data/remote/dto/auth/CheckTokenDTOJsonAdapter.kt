/*
 * Converts the token-check response CheckTokenDTO to and from a JSON object with the keys code,
 * data, message, meta and success. Each field goes through an adapter fetched once from the Moshi
 * instance in the constructor, so nested CheckTokenData and Meta values use whatever adapters
 * Moshi holds for them. fromJson walks the object key by key and builds the DTO only after
 * endObject. toJson writes the five keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import id.kompas.app.refactor.data.remote.dto.shared.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckTokenDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckTokenDTO>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this order. The JSON key "data" fills the checkTokenData property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message",
      "meta", "success")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableCheckTokenDataAdapter: JsonAdapter<CheckTokenData?> =
      moshi.adapter<CheckTokenData?>(CheckTokenData::class.java, emptySet(), "checkTokenData")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(Meta::class.java,
      emptySet(), "meta")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): CheckTokenDTO {
    var code: Int? = null
    var checkTokenData: CheckTokenData? = null
    var message: String? = null
    var meta: Meta? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key absent from the input leaves its field null, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader)
        1 -> checkTokenData = nullableCheckTokenDataAdapter.fromJson(reader)
        2 -> message = stringAdapter.fromJson(reader)
        3 -> meta = nullableMetaAdapter.fromJson(reader)
        4 -> success = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckTokenDTO(
        code = code,
        checkTokenData = checkTokenData,
        message = message,
        meta = meta,
        success = success
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckTokenDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableCheckTokenDataAdapter.toJson(writer, value_.checkTokenData)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value_.meta)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length of the label: 21 prefix characters, 13 for the type name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CheckTokenDTO").append(')') }
}
