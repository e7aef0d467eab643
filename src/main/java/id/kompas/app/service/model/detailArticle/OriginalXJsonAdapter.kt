/*
 * Reads and writes OriginalX as a JSON object keyed "mime-type" and "permalink". Each recognised
 * key is decoded by the shared String adapter and clears its own mask bit; unrecognised keys are
 * skipped. A fully populated object goes straight to the constructor. A partial one goes through
 * the default-arguments constructor, which is looked up once, kept in constructorRef, and fills
 * absent fields with "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class OriginalXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OriginalX>() {

    /**
     * selectName returns 0 or 1 from this list, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mime-type", "permalink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimetype")

    /**
     * The capacity is 31: 21 prefix characters, 9 for "OriginalX" and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("OriginalX").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginalX {
        reader.beginObject()
        var mimetype: String? = null
        var permalink: String? = null
        // Each bit still set marks a property that was absent and takes its default
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    // If "permalink" appears twice, the later value overwrites the earlier one.
                    // Its bit is already clear, so only the last value is kept.
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both bits were cleared. If "mime-type" alone is missing, mask is
        // 0xFFFFFFFE and only mimetype defaults to "-".
        return if (mask == 0xFFFFFFFC.toInt()) {
            OriginalX(
                mimetype = mimetype,
                permalink = permalink
            )
        } else {
            // Missing properties: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<OriginalX> = this.constructorRef ?:
                OriginalX::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask comes after the two fields, matching the parameter order of the looked-up
            // constructor; the null fills the marker slot.
            localConstructor.newInstance(
                mimetype,
                permalink,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OriginalX?) {
        // A null value throws here; nullSafe() is needed to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value.permalink)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<OriginalX>? = null
}
