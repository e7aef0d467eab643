/*
 * Converts a RevokeUserDataBody to and from a JSON object with the keys key and isFullPage. Both
 * properties are required and have no defaults, so reading needs no mask or reflected constructor.
 * It fails with a Moshi JsonDataException when either key carries null or is missing altogether,
 * and it ignores any other keys. Writing emits both names in a fixed order.
 */
package id.kompas.app.service.model.akun.raw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RevokeUserDataBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RevokeUserDataBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "isFullPage"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "key"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "isFullPage"
    )

    override fun fromJson(reader: JsonReader): RevokeUserDataBody {
        // Null here means the key has not been read yet; if it is still null after the loop,
        // missingProperty is raised.
        var key: String? = null
        var isFullPage: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value read for a present key is rejected here, before the missing-key
                    // check, so the two failures give different messages.
                    key = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "key", reader)
                }
                1 -> {
                    isFullPage = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFullPage", "isFullPage", reader)
                }
            }
        }
        reader.endObject()
        return RevokeUserDataBody(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            isFullPage = isFullPage ?: throw Util.missingProperty("isFullPage", "isFullPage", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RevokeUserDataBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("isFullPage")
        booleanAdapter.toJson(writer, value_.isFullPage)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(")
        .append("RevokeUserDataBody")
        .append(')')
        .toString()
}
