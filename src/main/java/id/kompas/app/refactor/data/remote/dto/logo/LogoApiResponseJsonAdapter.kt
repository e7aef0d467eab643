/*
 * Reads and writes LogoApiResponse, whose only property, assets, maps string keys to
 * PlatformBundle values. fromJson requires assets: an explicit null raises unexpectedNull and an
 * absent key raises missingProperty, each a JsonDataException carrying the reader's path, while
 * any other key is skipped.
 */
package id.kompas.app.refactor.data.remote.dto.logo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LogoApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LogoApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "assets",
    )
    /**
     * Moshi's map adapter reads a JSON object, taking each key as a String and decoding each value
     * with the PlatformBundle adapter; a key given twice inside that object is rejected.
     */
    private val assetsAdapter: JsonAdapter<Map<String, PlatformBundle>> =
        moshi.adapter<Map<String, PlatformBundle>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                PlatformBundle::class.java,
            ), emptySet(), "assets",
        )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LogoApiResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LogoApiResponse {
        var assets: Map<String, PlatformBundle>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If assets appears more than once at this level, the last non-null value wins.
                0 ->
                    assets = assetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "assets",
                        "assets", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogoApiResponse(
            assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: LogoApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assets")
        assetsAdapter.toJson(writer, value_.assets)
        writer.endObject()
    }
}
