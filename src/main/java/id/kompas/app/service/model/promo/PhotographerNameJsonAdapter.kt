/*
 * Reads and writes PhotographerName as a JSON object with "meta_key" and "meta_value". fromJson
 * clears one mask bit per key it finds. When both keys were found it calls the plain constructor;
 * otherwise a cached reflective constructor puts "-" in the missing field. toJson always writes
 * both keys.
 */
package id.kompas.app.service.model.promo

import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhotographerNameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotographerName>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "meta_key",
        "meta_value"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "metaKey")

    @Volatile
    private var constructorRef: Constructor<PhotographerName>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PhotographerName)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PhotographerName {
        var metaKey: String? = null
        var metaValue: String? = null
        // Bit 0 tracks "meta_key" and bit 1 tracks "meta_value". A JSON null also clears the bit,
        // so that value stays null rather than becoming "-".
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    metaKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    metaValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only "meta_key" is seen, -1 and 0xfffffffe gives 0xfffffffe, which is not
        // 0xfffffffc. Bit 1 is still set, so the defaults constructor gives metaValue "-".
        if (mask == 0xfffffffc.toInt()) {
            return PhotographerName(
                metaKey,
                metaValue
            )
        }
        // Looked up once and kept in the volatile field, so later reads that lack a key reuse it.
        val constructorRef =
            this.constructorRef ?: PhotographerName::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return constructorRef.newInstance(
            metaKey,
            metaValue,
            mask,
            null,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PhotographerName?) {
        // Null input throws; use nullSafe to write JSON null instead.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("meta_key")
        nullableStringAdapter.toJson(writer, value.metaKey)
        writer.name("meta_value")
        nullableStringAdapter.toJson(writer, value.metaValue)
        writer.endObject()
    }
}
