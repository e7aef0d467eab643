/*
 * Converts PersonalizationListResponse to and from a JSON object with the keys code, data,
 * message, meta and success. The constructor asks the Moshi instance for one adapter per field
 * type, and fromJson and toJson pass each field's value to those adapters. Every field is
 * nullable, so decoding never rejects an absent or null key, and the built object carries null for
 * it.
 */
package id.kompas.app.service.model.personalization

import id.kompas.app.refactor.data.remote.dto.shared.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PersonalizationListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalizationListResponse>() {

    /**
     * Key order here sets the indices that selectName returns in fromJson, so reordering these
     * strings means renumbering the when branches; for example, "meta" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "data",
        "message", "meta", "success"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "code"
    )

    private val nullableListOfDataAdapter:
            JsonAdapter<List<PersonalizationListResponse.Data>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PersonalizationListResponse.Data::class.java
            ),
            emptySet(), "data"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "message"
        )

    private val nullableMetaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(
            Meta::class.java, emptySet(), "meta"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(),
            "success"
        )

    /**
     * Capacity 49 is the exact length of the result: 21 characters of prefix, 27 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PersonalizationListResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalizationListResponse {
        var code: Int? = null
        var data: List<PersonalizationListResponse.Data>? = null
        var message: String? = null
        var meta: Meta? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped together with their value, so extra
            // fields in the input are ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> data = nullableListOfDataAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> meta = nullableMetaAdapter.fromJson(reader)
                4 -> success = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys that never appeared leave their local at null, so {"success":true} yields an object
        // with only success set.
        return PersonalizationListResponse(
            code = code,
            data = data,
            message = message,
            meta = meta,
            success = success
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizationListResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // All five names are written even for null fields; whether those null entries appear in
        // the output depends on the writer's serializeNulls setting.
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfDataAdapter.toJson(writer, value_.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
