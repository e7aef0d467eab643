/*
 * Reads and writes Sizes as a JSON object with six optional keys, handing each value to the
 * adapter for its size type. fromJson makes one pass over the object, storing each recognized
 * value and clearing one bit of mask0 for each key it sees. The final mask decides between the
 * public constructor and a reflective one that fills in defaults; that reflective constructor is
 * looked up on first need and cached in constructorRef. toJson writes the six keys back in a fixed
 * order.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sizes>() {
    
    /**
     * The key order fixes the indexes that selectName returns, from large at 0 to thumbnailMedium
     * at 5, and these indexes match the when branches and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("large", "medium",
            "mediumLarge", "postThumbnail", "thumbnail", "thumbnailMedium")
    
    /**
     * Each size type gets its own nested adapter, obtained from moshi once when this adapter is
     * built and reused by both fromJson and toJson.
     */
    private val nullableLargeAdapter: JsonAdapter<Large?> = moshi.adapter(Large::class.java, emptySet(),
            "large")
    
    private val nullableMediumAdapter: JsonAdapter<Medium?> = moshi.adapter(Medium::class.java,
            emptySet(), "medium")
    
    private val nullableMediumLargeAdapter: JsonAdapter<MediumLarge?> = moshi.adapter(MediumLarge::class.java,
            emptySet(), "mediumLarge")
    
    private val nullablePostThumbnailAdapter: JsonAdapter<PostThumbnail?> =
            moshi.adapter(PostThumbnail::class.java, emptySet(), "postThumbnail")
    
    private val nullableThumbnailAdapter: JsonAdapter<Thumbnail?> = moshi.adapter(Thumbnail::class.java,
            emptySet(), "thumbnail")
    
    private val nullableThumbnailMediumAdapter: JsonAdapter<ThumbnailMedium?> =
            moshi.adapter(ThumbnailMedium::class.java, emptySet(), "thumbnailMedium")
    
    /**
     * Volatile, so a constructor stored by one thread is visible to the others; two threads may
     * still both look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Sizes>? = null
    
    override fun fromJson(reader: JsonReader): Sizes {
        reader.beginObject()
        var large: Large? = null
        var medium: Medium? = null
        var mediumLarge: MediumLarge? = null
        var postThumbnail: PostThumbnail? = null
        var thumbnail: Thumbnail? = null
        var thumbnailMedium: ThumbnailMedium? = null
        // Every bit starts set, and bit i is cleared when the key at index i is read, even if its
        // value is JSON null, so a bit that is still set means the key was absent. A repeated key
        // overwrites the earlier value and clears the same bit again.
        var mask0 = -1
        while (reader.hasNext()) {
            
            when (reader.selectName(options)) {
                0 -> {
                    large = nullableLargeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    medium = nullableMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mediumLarge = nullableMediumLargeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    postThumbnail = nullablePostThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    thumbnail = nullableThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    thumbnailMedium = nullableThumbnailMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all six keys are present, the low six bits are cleared, leaving 0xffffffc0. For
        // example, {"medium":{...}} clears only bit 1, which leaves 0xfffffffd and takes the
        // reflective branch.
        return if (mask0 == 0xffffffc0.toInt()) {
            Sizes(
                    large = large,
                    medium = medium,
                    mediumLarge = mediumLarge,
                    postThumbnail = postThumbnail,
                    thumbnail = thumbnail,
                    thumbnailMedium = thumbnailMedium
            )
        } else {
            // Missing fields take their defaults through the synthetic constructor.
            val localConstructor: Constructor<Sizes> = this.constructorRef
                    ?: Sizes::class.java.getDeclaredConstructor(Large::class.java, Medium::class.java,
                            MediumLarge::class.java, PostThumbnail::class.java, Thumbnail::class.java,
                            ThumbnailMedium::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask argument tells the synthetic constructor which parameters to replace with
            // their declared defaults. Every default in Sizes is null, so an absent key and an
            // explicit null produce the same object.
            localConstructor.newInstance(large, medium, mediumLarge, postThumbnail, thumbnail,
                thumbnailMedium, mask0, null)
        }
    }
    
    /**
     * Writes every property in the same order as options, using the same nested adapters that
     * fromJson reads with.
     */
    override fun toJson(writer: JsonWriter, value_: Sizes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("large")
        nullableLargeAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableMediumAdapter.toJson(writer, value_.medium)
        writer.name("mediumLarge")
        nullableMediumLargeAdapter.toJson(writer, value_.mediumLarge)
        writer.name("postThumbnail")
        nullablePostThumbnailAdapter.toJson(writer, value_.postThumbnail)
        writer.name("thumbnail")
        nullableThumbnailAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnailMedium")
        nullableThumbnailMediumAdapter.toJson(writer, value_.thumbnailMedium)
        writer.endObject()
    }
    
    /**
     * A capacity of 27 is the exact length: 21 characters for "GeneratedJsonAdapter(", 5 for
     * "Sizes" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Sizes").append(')')
        }
    }
}
