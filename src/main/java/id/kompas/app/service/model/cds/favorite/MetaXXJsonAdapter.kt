/*
 * Converts between a JSON object and a MetaXX using Moshi. fromJson matches keys against the
 * options table, keeps the one known value in a local and skips every other key, then builds
 * MetaXX after the object closes. toJson writes that single photographerName field through the
 * same string adapter.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class MetaXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaXX>() {

    /**
     * Index 0 of this table is what selectName returns for photographerName, so the when branch
     * for 0 depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photographerName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "photographerName")

    override fun toString(): String = "GeneratedJsonAdapter(${"MetaXX"})"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MetaXX {
        var _reader = reader
        _reader.beginObject()
        var photographerName: String? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A JSON null here fails at once, while an absent key is caught only after the
                // loop; a repeated key overwrites the earlier value.
                0 -> photographerName = stringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull(
                        "photographerName", "photographerName", _reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // This runs after endObject, so an input of {} fails with a missing-property error instead
        // of building a MetaXX with no name.
        return MetaXX(
            photographerName = photographerName ?: throw Util.missingProperty(
                "photographerName", "photographerName", _reader
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MetaXX?) {
        // Null is refused instead of being written as JSON null; callers that need null must wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photographerName")
        stringAdapter.toJson(writer, value_.photographerName)
        writer.endObject()
    }
}
