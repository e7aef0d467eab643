/*
 * Converts JSON objects with the keys height, mime-type, permalink and width to and from
 * ThumbnailX. fromJson reads the keys in any order and records in a bit mask which ones it saw. It
 * calls the primary constructor only when all four were present; otherwise it calls the Kotlin
 * defaults constructor through reflection, so ThumbnailX's own defaults fill the absent ones.
 * toJson writes the four properties back under the same JSON names.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailXJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailX>() {

    @Volatile
    private var constructorRef: Constructor<ThumbnailX>? = null

    /**
     * selectName returns each name's index in this list, and the when branches below depend on
     * that index, so reordering the list would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "height",
        "mime-type",
        "permalink",
        "width"
    )

    /**
     * One Int adapter serves both height and width, and one String adapter serves both mimeType
     * and permalink.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    
    override fun fromJson(reader: JsonReader): ThumbnailX {
        // Every bit starts set, and each branch clears only its own bit; a key given as JSON null
        // still counts as present, so it yields null and not the default.
        var localBitField0: Int = -1
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {

                    height = nullableIntAdapter.fromJson(reader)
                    // If a key appears twice, the later value wins; clearing a bit that is already
                    // clear changes nothing.
                    localBitField0 = localBitField0 and 0x1.inv()
                }
                1 -> {

                    mimeType = nullableStringAdapter.fromJson(reader)
                    localBitField0 = localBitField0 and 0x2.inv()
                }
                2 -> {

                    permalink = nullableStringAdapter.fromJson(reader)
                    localBitField0 = localBitField0 and 0x4.inv()
                }
                3 -> {

                    width = nullableIntAdapter.fromJson(reader)
                    localBitField0 = localBitField0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // A bit still set marks a property missing from the JSON; then the defaults constructor fills it in.
        return if (localBitField0 == 0xfffffff0.toInt()) {
            ThumbnailX(
                height = height,
                mimeType = mimeType,
                permalink = permalink,
                width = width
            )
        } else {
            // For example, JSON with only height and width clears 0x1 and 0x8, which leaves
            // 0xFFFFFFF6. That is not 0xFFFFFFF0, so this branch runs, and the bits 0x2 and 0x4,
            // still set, make mimeType and permalink take their defaults.
            val localConstructor: Constructor<ThumbnailX> = this.constructorRef ?:
                ThumbnailX::class.java.getDeclaredConstructor(java.lang.Integer::class.javaObjectType,
                String::class.java, String::class.java, java.lang.Integer::class.javaObjectType,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The constructor is looked up once and cached for later calls; if two threads
                // make the first call together, each may repeat the lookup.
                this.constructorRef = it
            }
            localConstructor.newInstance(
                height,
                mimeType,
                permalink,
                width,
                localBitField0,
                null
            )
        }
    }

    
    override fun toJson(writer: JsonWriter, value_: ThumbnailX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mime-type")
        this.nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        this.nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }

    
    /**
     * The capacity of 32 is the exact length of "GeneratedJsonAdapter(ThumbnailX)": 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ThumbnailX").append(')')
    }
}
