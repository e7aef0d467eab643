/*
 * Serialises OriginalXX as a two-key JSON object, sharing one String adapter for "mime-type" and
 * "permalink". While reading, each recognised key clears its mask bit and unknown keys are
 * skipped. The final mask decides the path: the direct constructor when both keys were seen, or
 * the reflectively found default-arguments constructor, cached in constructorRef, when any key was
 * missing. Writing always emits both keys in options order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class OriginalXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OriginalXX>() {

    /**
     * Each name's position is its branch index and its mask bit: "mime-type" is bit 0x1 and
     * "permalink" is bit 0x2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mime-type", "permalink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimetype")

    /**
     * The capacity is 32, the exact length: a 21-character prefix, 10 for "OriginalXX" and 1 for
     * ')'.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("OriginalXX").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginalXX {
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
                    // A JSON null value still counts as present, so mimetype stays null rather
                    // than becoming "-".
                    mimetype = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Only 0xFFFFFFFC, with both keys present, takes the direct constructor. An empty object
        // leaves mask at -1, so both properties become "-".
        return if (mask == 0xFFFFFFFC.toInt()) {
            OriginalXX(
                mimetype = mimetype,
                permalink = permalink
            )
        } else {
            // Missing properties: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<OriginalXX> = this.constructorRef ?:
                OriginalXX::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // With only "mime-type" present the mask is 0xFFFFFFFD, so the constructor keeps
            // mimetype and defaults permalink to "-".
            localConstructor.newInstance(
                mimetype,
                permalink,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OriginalXX?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value.permalink)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<OriginalXX>? = null
}
