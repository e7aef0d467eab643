/*
 * Converts SizesX to and from a JSON object with Moshi, routing all six fields through one
 * nullable ImageInfo adapter taken from the Moshi instance. fromJson reads fields by name, skips
 * unknown names, and records in a bit mask which fields appeared. toJson writes all six names
 * every time, nulls included. When every field was read it calls the primary constructor;
 * otherwise it calls the Kotlin default-arguments constructor, found by reflection on first need
 * and cached for later calls.
 */
package id.kompas.app.service.model.cds.detail.defaults

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SizesXJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SizesX>() {
    /**
     * The order of these names fixes the indexes that selectName returns, so it must match the
     * branches 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("large",
            "medium",
            "mediumLarge",
            "postThumbnail",
            "thumbnail",
            "thumbnailMedium")

    /**
     * One adapter serves all six fields because they share the type ImageInfo.
     */
    private val nullableImageInfoAdapter: JsonAdapter<ImageInfo?> =
            moshi.adapter(ImageInfo::class.java, emptySet(), "large")


    /**
     * Volatile so that a constructor cached by one thread is visible to others; a race only
     * repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SizesX>? = null

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("SizesX").append(')') }

    override fun fromJson(reader: JsonReader): SizesX {
        var large: ImageInfo? = null
        var medium: ImageInfo? = null
        var mediumLarge: ImageInfo? = null
        var postThumbnail: ImageInfo? = null
        var thumbnail: ImageInfo? = null
        var thumbnailMedium: ImageInfo? = null
        // All bits start set and each field read clears its own bit, so a set bit tells the
        // constructor to use that parameter's default. For example, reading only medium clears 0x2
        // and leaves -3.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    large = nullableImageInfoAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    medium = nullableImageInfoAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    mediumLarge = nullableImageInfoAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    postThumbnail = nullableImageInfoAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    thumbnail = nullableImageInfoAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    thumbnailMedium = nullableImageInfoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // An unmatched key returns -1; skipping both the name and its value keeps the
                    // reader aligned for the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, meaning all six fields were read and no default
        // is needed.
        if (mask == -64) {
            return SizesX(
                    large = large,
                    medium = medium,
                    mediumLarge = mediumLarge,
                    postThumbnail = postThumbnail,
                    thumbnail = thumbnail,
                    thumbnailMedium = thumbnailMedium
            )
        } else {
            // The synthetic constructor takes the six values, then the mask, then a marker
            // argument; the mask decides which parameters get their declared default.
            val localConstructor: Constructor<SizesX> = this.constructorRef ?:
                    SizesX::class.java.getDeclaredConstructor(
                            ImageInfo::class.java, ImageInfo::class.java, ImageInfo::class.java,
                            ImageInfo::class.java, ImageInfo::class.java,
                            ImageInfo::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    large, medium, mediumLarge, postThumbnail, thumbnail, thumbnailMedium, mask,
                    /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SizesX?) {
        // A null value is refused here; callers must wrap the adapter with nullSafe() to write
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("large")
        nullableImageInfoAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableImageInfoAdapter.toJson(writer, value_.medium)
        writer.name("mediumLarge")
        nullableImageInfoAdapter.toJson(writer, value_.mediumLarge)
        writer.name("postThumbnail")
        nullableImageInfoAdapter.toJson(writer, value_.postThumbnail)
        writer.name("thumbnail")
        nullableImageInfoAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnailMedium")
        nullableImageInfoAdapter.toJson(writer, value_.thumbnailMedium)
        writer.endObject()
    }
}
