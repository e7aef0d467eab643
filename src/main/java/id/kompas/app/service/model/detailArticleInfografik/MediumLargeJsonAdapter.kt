/*
 * Converts JSON objects with the keys height, mime-type, permalink and width to and from
 * MediumLarge through Moshi. fromJson reads the keys in any order into local variables and records
 * in a bit mask which keys appeared. It then builds the object with the primary constructor when
 * all four keys were present, and otherwise with a defaults constructor that it finds by
 * reflection and caches in constructorRef. toJson writes all four keys in a fixed order. Both
 * directions share delegate adapters that are built once from the Moshi instance.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediumLargeJsonAdapter(moshi: Moshi) : JsonAdapter<MediumLarge>() {

    /**
     * selectName returns the index of the key in this list, and the when branches in fromJson
     * match on those indices, so the key order here must stay in step with them.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("height", "mime-type", "permalink", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "height")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "mimeType")

    /**
     * Filled on the first read that lacks a key; concurrent first reads may each look it up, and
     * the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<MediumLarge>? = null

    override fun fromJson(reader: JsonReader): MediumLarge? {
        // Starts with all bits set, and clearing bit i marks property i as present, so a key given
        // as an explicit null still counts as supplied and yields null instead of the default.
        var mask0 = -1
        reader.beginObject()
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    mimeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    permalink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read: call the primary constructor; otherwise the defaults constructor fills in the rest
        return if (mask0 == 0xfffffff0.toInt()) {
            MediumLarge(
                    height,
                    mimeType,
                    permalink,
                    width
            )
        } else {
            // The arguments are the four properties, the mask and a marker; for example, with only
            // height and width present the mask is 0xFFFFFFF6, so mimeType and permalink take
            // their declared defaults.
            val localConstructor: Constructor<MediumLarge> = this.constructorRef ?:
            MediumLarge::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    height,
                    mimeType,
                    permalink,
                    width,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediumLarge?) {
        if (value_ == null) {
            // A null value is rejected here, so callers that need nulls must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MediumLarge)"
    }
}
