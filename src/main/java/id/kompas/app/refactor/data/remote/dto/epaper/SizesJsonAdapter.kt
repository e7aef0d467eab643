/*
 * Converts Sizes objects to and from JSON with Moshi, using one delegate per property that is
 * resolved from Moshi when the adapter is built. fromJson reads keys in any order and records in
 * mask0 which of the eight properties appeared. It calls the Sizes constructor directly only when
 * all eight were present. Otherwise it passes the mask to a cached reflective default-argument
 * constructor so missing ones take their null defaults, and toJson writes all eight keys in
 * declaration order.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SizesJsonAdapter(moshi: Moshi) : JsonAdapter<Sizes>() {

    /**
     * Index i is what selectName returns for the key, the case taken in fromJson and the bit 1 shl
     * i in mask0; here the key strings equal the property names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "mediumLarge",
            "postThumbnail",
            "thumbnail",
            "original",
            "large",
            "thumbnailMedium",
            "thumbnailSquareMedium",
            "medium",
        )

    private val mediumLargeAdapter: JsonAdapter<MediumLarge?> =
        moshi.adapter(
            MediumLarge::class.java,
            emptySet(),
            "mediumLarge",
        )

    private val postThumbnailAdapter: JsonAdapter<PostThumbnail?> =
        moshi.adapter(
            PostThumbnail::class.java,
            emptySet(),
            "postThumbnail",
        )

    private val thumbnailAdapter: JsonAdapter<Thumbnail?> =
        moshi.adapter(
            Thumbnail::class.java,
            emptySet(),
            "thumbnail",
        )

    /**
     * Original is typed Any, so fromJson yields Moshi's untyped values such as maps, lists,
     * strings, doubles or booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "original",
        )

    private val largeAdapter: JsonAdapter<Large?> =
        moshi.adapter(
            Large::class.java,
            emptySet(),
            "large",
        )

    private val thumbnailMediumAdapter: JsonAdapter<ThumbnailMedium?> =
        moshi.adapter(
            ThumbnailMedium::class.java,
            emptySet(),
            "thumbnailMedium",
        )

    private val thumbnailSquareMediumAdapter: JsonAdapter<ThumbnailSquareMedium?> =
        moshi.adapter(
            ThumbnailSquareMedium::class.java,
            emptySet(),
            "thumbnailSquareMedium",
        )

    private val mediumAdapter: JsonAdapter<Medium?> =
        moshi.adapter(
            Medium::class.java,
            emptySet(),
            "medium",
        )

    /**
     * Default-argument constructor of Sizes: eight property types, an int mask and Moshi's marker
     * type. It is found on the first read that lacks a key and reused afterwards; concurrent first
     * reads may each look it up, and the last write is kept.
     */
    @Volatile
    private var cachedConstructor: Constructor<Sizes>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): Sizes {
        // All bits start set. Each key read clears bit 1 shl index, so bits 0 to 7 record which
        // properties were present, and bits 8 to 31 never change.
        var mask0 = -1
        var mediumLarge: MediumLarge? = null
        var postThumbnail: PostThumbnail? = null
        var thumbnail: Thumbnail? = null
        var original: Any? = null
        var large: Large? = null
        var thumbnailMedium: ThumbnailMedium? = null
        var thumbnailSquareMedium: ThumbnailSquareMedium? = null
        var medium: Medium? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(
                options
            )) {
                -1 -> {
                    // An unknown key is skipped along with its entire value, keeping the reader
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> mediumLarge = mediumLargeAdapter.fromJson(
                    reader
                ).also {
                    // The also block runs after the delegate returns, even when it returns null,
                    // so an explicit JSON null still counts as present. Duplicate keys just
                    // overwrite the value.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> postThumbnail = postThumbnailAdapter.fromJson(
                    reader
                ).also {
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> thumbnail = thumbnailAdapter.fromJson(
                    reader
                ).also {
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> original = nullableAnyAdapter.fromJson(
                    reader
                ).also {
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> large = largeAdapter.fromJson(
                    reader
                ).also {
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> thumbnailMedium = thumbnailMediumAdapter.fromJson(
                    reader
                ).also {
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> thumbnailSquareMedium = thumbnailSquareMediumAdapter.fromJson(
                    reader
                ).also {
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> medium = mediumAdapter.fromJson(
                    reader
                ).also {
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF00 is -1 with bits 0 through 7 cleared, meaning all eight keys appeared. With
        // only thumbnail and medium present, bits 2 and 7 are cleared, giving 0xFFFFFF7B and the
        // reflective branch. Since every default is null, both branches yield null for absent
        // keys.
        if (mask0 == 0xFFFFFF00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Sizes(
                mediumLarge = mediumLarge,
                postThumbnail = postThumbnail,
                thumbnail = thumbnail,
                original = original,
                large = large,
                thumbnailMedium = thumbnailMedium,
                thumbnailSquareMedium = thumbnailSquareMedium,
                medium = medium
            )
        } else {
            // Reflection with bitmask needed, invoke the cached constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Sizes> = this.cachedConstructor
                ?: Sizes::class.java.getDeclaredConstructor(
                    MediumLarge::class.java,
                    PostThumbnail::class.java,
                    Thumbnail::class.java,
                    Any::class.java,
                    Large::class.java,
                    ThumbnailMedium::class.java,
                    ThumbnailSquareMedium::class.java,
                    Medium::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // Set bits in mask0 make the constructor use the null defaults for absent properties;
            // the final null fills the marker parameter.
            return localConstructor.newInstance(
                mediumLarge,
                postThumbnail,
                thumbnail,
                original,
                large,
                thumbnailMedium,
                thumbnailSquareMedium,
                medium,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eight keys in declaration order, handing null property values to the delegates; a
     * null Sizes itself throws instead.
     */
    override fun toJson(writer: JsonWriter, value_: Sizes?): Unit {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("mediumLarge")
        mediumLargeAdapter.toJson(
            writer,
            value_.mediumLarge
        )
        writer.name("postThumbnail")
        postThumbnailAdapter.toJson(
            writer,
            value_.postThumbnail
        )
        writer.name("thumbnail")
        thumbnailAdapter.toJson(
            writer,
            value_.thumbnail
        )
        writer.name("original")
        nullableAnyAdapter.toJson(
            writer,
            value_.original
        )
        writer.name("large")
        largeAdapter.toJson(
            writer,
            value_.large
        )
        writer.name("thumbnailMedium")
        thumbnailMediumAdapter.toJson(
            writer,
            value_.thumbnailMedium
        )
        writer.name("thumbnailSquareMedium")
        thumbnailSquareMediumAdapter.toJson(
            writer,
            value_.thumbnailSquareMedium
        )
        writer.name("medium")
        mediumAdapter.toJson(writer, value_.medium)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact length: 21 for GeneratedJsonAdapter( plus 5 for Sizes plus 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Sizes").append(')')
    }
}
