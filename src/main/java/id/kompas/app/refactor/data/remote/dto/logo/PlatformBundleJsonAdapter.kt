/*
 * Reads and writes PlatformBundle, which holds a single required Variant under the android key,
 * while the Variant adapter does the nested work. A null android value or a missing android key
 * makes fromJson throw a JsonDataException, and any other key is skipped.
 */
package id.kompas.app.refactor.data.remote.dto.logo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlatformBundleJsonAdapter(moshi: Moshi) : JsonAdapter<PlatformBundle>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "android",
    )
    /**
     * Resolved through Moshi, so a JSON null comes back from it as null, which fromJson then
     * rejects.
     */
    private val variantAdapter: JsonAdapter<Variant> =
        moshi.adapter<Variant>(Variant::class.java, emptySet(), "android")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PlatformBundle").append(')')
    }

    override fun fromJson(reader: JsonReader): PlatformBundle {
        var android: Variant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> android = variantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "android",
                    "android", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"ios":{}} alone skips ios, leaves android null and throws missingProperty
        // here.
        return PlatformBundle(
            android = android ?: throw Util.missingProperty("android", "android", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlatformBundle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        variantAdapter.toJson(writer, value_.android)
        writer.endObject()
    }
}
