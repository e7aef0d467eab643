/*
 * Maps Original to a JSON object with keys "mime-type" and "permalink", both decoded through one
 * shared String adapter. fromJson clears bit 0 for "mime-type" and bit 1 for "permalink". With
 * both keys seen it calls the constructor directly. Otherwise the cached default-arguments
 * constructor receives the mask and fills the absent fields with "-". toJson writes both keys in
 * options order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class OriginalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Original>() {

    /**
     * Index 0 maps to mimetype and index 1 to permalink, matching both the mask bits and the
     * constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mime-type", "permalink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimetype")

    /**
     * Capacity 30 is 21 prefix characters, 8 for "Original" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Original").append(')')
    }

    override fun fromJson(reader: JsonReader): Original {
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
                    // A "mime-type" key with a JSON null value keeps mimetype null. The "-"
                    // default applies only when the key is missing.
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

        // Both keys seen gives 0xFFFFFFFC. With only "permalink" present, mask is 0xFFFFFFFE and
        // mimetype becomes "-".
        return if (mask == 0xFFFFFFFC.toInt()) {
            Original(
                mimetype = mimetype,
                permalink = permalink
            )
        } else {
            // Missing properties: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<Original> = this.constructorRef ?:
                Original::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // For an empty object the mask stays -1, so both bits are set and both fields become
            // "-".
            localConstructor.newInstance(
                mimetype,
                permalink,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Original?) {
        // Rejects a null Original instead of writing JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value.mimetype)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value.permalink)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Original>? = null
}
