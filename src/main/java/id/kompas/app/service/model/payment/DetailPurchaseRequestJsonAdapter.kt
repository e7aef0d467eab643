/*
 * Converts a DetailPurchaseRequest to and from a JSON object with the single key "token", using
 * Moshi's String adapter for the value. Reading requires the token to be present and non-null, and
 * writing emits an object with just that one name.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class DetailPurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailPurchaseRequest>() {
    /**
     * This is the prepared name list, where "token" sits at index 0. The 0 branch in fromJson
     * depends on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "token")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DetailPurchaseRequest? {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here immediately instead of waiting for the missing-property
                // check. If the key repeats, the last value wins.
                0 -> token = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("token",
                    "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The token is still null here only when the key never appeared. For example, {"other":1}
        // is fully consumed and closed, then fails with a missing-property error.
        return DetailPurchaseRequest(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DetailPurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DetailPurchaseRequest)"
    }
}
