/*
 * Converts MetaXX to and from a JSON object with the single key "photographer-name", delegating
 * the value to a PhotographerNameX adapter. fromJson clears bit 0 of the mask when the key is seen
 * and then builds MetaXX directly. If the key was absent, it uses the cached default-arguments
 * constructor, so the property takes its default of null. toJson always writes the key.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class MetaXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaXX>() {

    private val options: JsonReader.Options = JsonReader.Options.of("photographer-name")

    private val nullablePhotographerNameXAdapter: JsonAdapter<PhotographerNameX?> = moshi.adapter(PhotographerNameX::class.java, emptySet(), "photographer_name")

    /**
     * Capacity 28 matches the output: 21 for the prefix, 6 for "MetaXX" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("MetaXX").append(')')
    }

    override fun fromJson(reader: JsonReader): MetaXX {
        reader.beginObject()
        var photographer_name: PhotographerNameX? = null
        // Each bit still set marks a property that was absent and takes its default
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the direct-constructor path
                    // is taken.
                    photographer_name = nullablePhotographerNameXAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means the key was seen. If the key is absent, mask stays -1 and the defaults
        // constructor supplies null.
        return if (mask == 0xFFFFFFFE.toInt()) {
            MetaXX(
                photographer_name = photographer_name
            )
        } else {
            // Missing properties: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<MetaXX> = this.constructorRef ?:
                MetaXX::class.java.getDeclaredConstructor(PhotographerNameX::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // Receives mask -1, where only bit 0 matters for the single parameter; the final null
            // fills the marker argument.
            localConstructor.newInstance(
                photographer_name,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MetaXX?) {
        // A null MetaXX throws; wrap the adapter in nullSafe() to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("photographer-name")
        nullablePhotographerNameXAdapter.toJson(writer, value.photographer_name)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<MetaXX>? = null
}
