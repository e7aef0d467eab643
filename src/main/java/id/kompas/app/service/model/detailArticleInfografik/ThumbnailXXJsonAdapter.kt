/*
 * Converts JSON objects with the keys height, mime-type, permalink and width to and from
 * ThumbnailXX. While reading, each key it finds clears one bit of a mask. When all four keys are
 * present, the primary constructor builds the result. Otherwise the cached synthetic defaults
 * constructor receives the mask, so each absent property gets its declared default: 0 for the
 * numbers and "-" for the strings. Writing always emits all four names in a fixed order.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailXXJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailXX>() {

    @Volatile
    private var constructorRef: Constructor<ThumbnailXX>? = null

    /**
     * The index of each name here must match its when branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "height",
        "mime-type",
        "permalink",
        "width"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mimeType")

    
    override fun fromJson(reader: JsonReader): ThumbnailXX {
        // An explicit JSON null still clears its bit, so {"height":null} gives a null height, not
        // 0.
        var localBitField0: Int = -1
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {

                    // Unknown keys and their whole values, nested ones included, are skipped so
                    // the loop stays on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {

                    height = nullableIntAdapter.fromJson(reader)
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
            ThumbnailXX(
                height = height,
                mimeType = mimeType,
                permalink = permalink,
                width = width
            )
        } else {
            // Example: {"permalink":"p"} clears only 0x4, which gives 0xFFFFFFFB. Height and width
            // become 0 and mimeType becomes "-", while permalink stays "p".
            val localConstructor: Constructor<ThumbnailXX> = this.constructorRef ?:
                ThumbnailXX::class.java.getDeclaredConstructor(java.lang.Integer::class.javaObjectType,
                String::class.java, String::class.java, java.lang.Integer::class.javaObjectType,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // This caches the lookup so that later partial objects skip reflection.
                this.constructorRef = it
            }
            // The arguments follow the declared order, then the mask, then null for the marker
            // parameter that only sets this constructor apart.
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

    
    override fun toJson(writer: JsonWriter, value_: ThumbnailXX?) {
        if (value_ == null) {
            // A null ThumbnailXX is refused; callers that need nulls must wrap the adapter with
            // nullSafe.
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
     * The capacity of 33 is the length of "GeneratedJsonAdapter(ThumbnailXX)": 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ThumbnailXX").append(')')
    }
}
