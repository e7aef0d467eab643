/*
 * Converts between a JSON object with a single "data" key and SubscriptionDTO, handing the nested
 * value to the Moshi adapter for Data. fromJson scans every key, keeps the last "data" value it
 * meets, and skips any other key with its value. It builds the DTO only after the closing brace.
 * toJson writes the same single key back.
 */
package id.kompas.app.refactor.data.remote.dto.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class SubscriptionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(id.kompas.app.refactor.data.remote.dto.subscription.Data::class.java, emptySet(), "mData")

    /**
     * The capacity of 37 is the exact label length: 21 for the prefix, 15 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SubscriptionDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionDTO {
        var mData: Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under "data" throws here, naming the property mData and the key
                    // data. An absent key is caught later, at construction.
                    mData = dataAdapter.fromJson(reader) ?: throw unexpectedNull("mData", "data", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionDTO(
            mData ?: throw missingProperty("mData", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, struct: SubscriptionDTO?) {
        if (struct == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, struct.mData)

        writer.endObject()
    }
}
