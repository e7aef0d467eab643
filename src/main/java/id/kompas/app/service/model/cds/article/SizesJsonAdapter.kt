/*
 * Converts between a JSON object and Sizes, whose six ImageSize properties may each be null or
 * absent. fromJson reads names in any order, passes every value through one shared ImageSize
 * adapter and records in a bitmask which names appeared. When all six appeared it calls the normal
 * constructor; otherwise it calls a reflected constructor that fills defaults for the rest. toJson
 * writes all six names in a fixed order.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizesJsonAdapter(moshi: Moshi) : JsonAdapter<Sizes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("large", "medium", "mediumLarge",
            "postThumbnail", "thumbnail", "thumbnailMedium")
    /**
     * One adapter is shared by all six properties because they have the same type.
     */
    private val nullableImageSizeAdapter: JsonAdapter<ImageSize> = moshi.adapter(ImageSize::class.java, emptySet(), "large")

    /**
     * Caches the defaults constructor after its first reflective lookup. Volatile makes the stored
     * reference visible across threads; two threads racing on first use both look it up and store
     * an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Sizes>? = null

    override fun fromJson(reader: JsonReader): Sizes {
        reader.beginObject()
        // Each bit cleared in mask0 marks a property that was present in the JSON.
        var mask0 = -1
        var large: ImageSize? = null
        var medium: ImageSize? = null
        var mediumLarge: ImageSize? = null
        var postThumbnail: ImageSize? = null
        var thumbnail: ImageSize? = null
        var thumbnailMedium: ImageSize? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated name clears the same bit again and overwrites the earlier value,
                    // so the last occurrence wins; a name given with a JSON null still counts as
                    // present and keeps whatever the adapter returned.
                    mask0 = mask0 and 0x1.inv()
                    large = nullableImageSizeAdapter.fromJson(reader)
                }
                1 -> {
                    mask0 = mask0 and 0x2.inv()
                    medium = nullableImageSizeAdapter.fromJson(reader)
                }
                2 -> {
                    mask0 = mask0 and 0x4.inv()
                    mediumLarge = nullableImageSizeAdapter.fromJson(reader)
                }
                3 -> {
                    mask0 = mask0 and 0x8.inv()
                    postThumbnail = nullableImageSizeAdapter.fromJson(reader)
                }
                4 -> {
                    mask0 = mask0 and 0x10.inv()
                    thumbnail = nullableImageSizeAdapter.fromJson(reader)
                }
                5 -> {
                    mask0 = mask0 and 0x20.inv()
                    thumbnailMedium = nullableImageSizeAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The value -1 with its six low bits cleared is -64, so the direct path needs every name
        // present. For example, only large and thumbnail gives -1 & ~0x1 & ~0x10 = -18, which
        // takes the constructor path below.
        return when {
            // All six properties were present: no defaults needed.
            mask0 == -64 -> Sizes(large, medium, mediumLarge, postThumbnail, thumbnail, thumbnailMedium)
            else -> {
                // Use the synthetic defaults constructor so absent properties get their default values.
                val localConstructor: Constructor<Sizes> = this.constructorRef
                        ?: Sizes::class.java.getDeclaredConstructor(ImageSize::class.java, ImageSize::class.java,
                                ImageSize::class.java, ImageSize::class.java, ImageSize::class.java, ImageSize::class.java, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }
                // The bits of mask0 still set mark the arguments the constructor replaces with
                // defaults, and the trailing null fills the marker parameter.
                localConstructor.newInstance(large, medium, mediumLarge, postThumbnail, thumbnail, thumbnailMedium, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Sizes?) {
        // Null is rejected rather than written, so a nullable Sizes must be written through a
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written whatever its value, and how a null value is emitted is left to the
        // ImageSize adapter and the writer.
        writer.name("large")
        nullableImageSizeAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableImageSizeAdapter.toJson(writer, value_.medium)
        writer.name("mediumLarge")
        nullableImageSizeAdapter.toJson(writer, value_.mediumLarge)
        writer.name("postThumbnail")
        nullableImageSizeAdapter.toJson(writer, value_.postThumbnail)
        writer.name("thumbnail")
        nullableImageSizeAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnailMedium")
        nullableImageSizeAdapter.toJson(writer, value_.thumbnailMedium)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 27 is the exact length of the result: 21 characters of prefix, 5 for Sizes
        // and 1 for the closing parenthesis.
        return StringBuilder(27)
                .append("GeneratedJsonAdapter(").append("Sizes").append(')')
                .toString()
    }
}
