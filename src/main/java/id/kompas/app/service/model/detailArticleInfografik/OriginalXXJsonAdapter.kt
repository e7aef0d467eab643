/*
 * Translates between OriginalXX and a JSON object keyed by mime-type and permalink. While reading,
 * each known key fills its variable and clears one bit of a mask, and other keys are discarded.
 * After the object closes, the mask chooses between the plain constructor and a reflectively
 * looked-up one that applies the declared defaults. toJson always emits both names, in the same
 * order as options.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OriginalXXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OriginalXX>() {
    private val options = JsonReader.Options.of("mime-type", "permalink")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "mimeType")

    @Volatile
    private var constructorRef: Constructor<OriginalXX>? = null

    /**
     * Key order in the JSON does not matter, because each value goes to its own variable and bit.
     * If a key appears twice, the last value wins.
     */
    override fun fromJson(reader: JsonReader): OriginalXX {
        var mimeType: String? = null
        var permalink: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffc.toInt()) {
            return OriginalXX(mimeType, permalink)
        } else {
            val localConstructor = constructorRef ?:
                OriginalXX::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing mask tells the constructor which parameters to default, and the null
            // fills the marker slot that the lookup above requested.
            return localConstructor.newInstance(mimeType, permalink, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OriginalXX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("mime-type")
            value_.let { nullableStringAdapter.toJson(writer, value_.mimeType) }
            writer.name("permalink")
            value_.let { nullableStringAdapter.toJson(writer, value_.permalink) }
            writer.endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(OriginalXX)"
}
