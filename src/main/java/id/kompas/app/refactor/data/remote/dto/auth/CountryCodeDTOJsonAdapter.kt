/*
 * Converts CountryCodeDTO to and from JSON by routing each of its five keys to a field adapter
 * that is taken from the Moshi instance at construction. fromJson reads keys in any order into
 * nullable locals and builds the object only after the closing brace is consumed. toJson writes
 * all five keys in a fixed order. The options list and the when branches share index positions, so
 * adding or reordering a key means changing both.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import id.kompas.app.refactor.data.remote.dto.shared.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class CountryCodeDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryCodeDTO>() {
    /**
     * The position of each name here is the index selectName returns, and the branches in fromJson
     * rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message", "meta",
            "success")

    private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "code")

    /**
     * Built from a parameterized List type so that each element is read with the adapter Moshi
     * holds for CountryCodeData.
     */
    private val dataAdapter: JsonAdapter<List<CountryCodeData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CountryCodeData::class.java), emptySet(),
            "mData")

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

    private val successAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CountryCodeDTO").append(')')
    }

    public override fun fromJson(reader: JsonReader): CountryCodeDTO {
        // A key missing from the JSON leaves its local null, and the DTO then receives null for
        // that field.
        var code: Int? = null
        var data: List<CountryCodeData>? = null
        var message: String? = null
        var meta: Meta? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> code = this.codeAdapter.fromJson(reader)
                1 -> data = this.dataAdapter.fromJson(reader)
                2 -> message = this.messageAdapter.fromJson(reader)
                3 -> meta = this.metaAdapter.fromJson(reader)
                4 -> success = this.successAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CountryCodeDTO(
                code = code,
                mData = data,
                message = message,
                meta = meta,
                success = success
        )
    }

    public override fun toJson(writer: JsonWriter, `value_`: CountryCodeDTO?) {
        // A null DTO is rejected with an exception rather than written as JSON null.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.codeAdapter.toJson(writer, `value_`.code)
        writer.name("data")
        this.dataAdapter.toJson(writer, `value_`.mData)
        writer.name("message")
        this.messageAdapter.toJson(writer, `value_`.message)
        writer.name("meta")
        this.metaAdapter.toJson(writer, `value_`.meta)
        writer.name("success")
        this.successAdapter.toJson(writer, `value_`.success)
        writer.endObject()
    }
}
