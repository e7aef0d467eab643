/*
 * Reads and writes Sizes objects as JSON for Moshi, with one child adapter per image variant.
 * fromJson walks the object's keys, matching each against options by index, hands the value to
 * that variant's adapter and clears one bit of mask0 for every key seen. When all eleven keys
 * appeared, it calls the Sizes constructor directly. Otherwise it calls the Kotlin defaults
 * constructor through reflection, found once and cached in constructorRef, so unread parameters
 * take their declared defaults. toJson writes the eleven keys in the same order as options.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class SizesJsonAdapter(moshi: Moshi) : JsonAdapter<Sizes>() {

    /**
     * The order here fixes the indices that selectName returns, so it must match the when branches
     * and mask bits in fromJson; "post-thumbnail" is the JSON spelling of post_thumbnail.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("large", "medium", "medium_large",
            "original", "post-thumbnail", "shop_catalog", "shop_single", "shop_thumbnail", "thumbnail",
            "thumbnail_medium", "wc_order_status_icon")

    /**
     * Child adapters are resolved once per SizesJsonAdapter from the given Moshi instance and
     * reused for every read and write.
     */
    private val nullableLargeAdapter : JsonAdapter<Large?> = moshi.adapter(Large::class.java, emptySet(), "large")

    private val nullableMediumAdapter : JsonAdapter<Medium?> = moshi.adapter(Medium::class.java, emptySet(), "medium")

    private val nullableMediumLargeAdapter : JsonAdapter<MediumLarge?> = moshi.adapter(MediumLarge::class.java, emptySet(), "medium_large")

    private val nullableOriginalAdapter : JsonAdapter<Original?> = moshi.adapter(Original::class.java, emptySet(), "original")

    private val nullablePostThumbnailAdapter : JsonAdapter<PostThumbnail?> = moshi.adapter(PostThumbnail::class.java, emptySet(), "post_thumbnail")

    private val nullableShopCatalogAdapter : JsonAdapter<ShopCatalog?> = moshi.adapter(ShopCatalog::class.java, emptySet(), "shop_catalog")

    private val nullableShopSingleAdapter : JsonAdapter<ShopSingle?> = moshi.adapter(ShopSingle::class.java, emptySet(), "shop_single")

    private val nullableShopThumbnailAdapter : JsonAdapter<ShopThumbnail?> = moshi.adapter(ShopThumbnail::class.java, emptySet(), "shop_thumbnail")

    private val nullableThumbnailAdapter : JsonAdapter<Thumbnail?> = moshi.adapter(Thumbnail::class.java, emptySet(), "thumbnail")

    private val nullableThumbnailMediumAdapter : JsonAdapter<ThumbnailMedium?> = moshi.adapter(ThumbnailMedium::class.java, emptySet(), "thumbnail_medium")

    private val nullableWcOrderStatusIconAdapter : JsonAdapter<WcOrderStatusIcon?> = moshi.adapter(WcOrderStatusIcon::class.java, emptySet(), "wc_order_status_icon")

    @Volatile
    private var constructorRef : Constructor<Sizes>? = null

    /**
     * Capacity 27 is exactly the length of "GeneratedJsonAdapter(Sizes)": 21 + 5 + 1 characters.
     */
    override fun toString() : String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Sizes").append(')')
    }
    /**
     * Each variant starts null and is overwritten only when its key is read; a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader) : Sizes {
        var large : Large? = null
        var medium : Medium? = null
        var mediumLarge : MediumLarge? = null
        var original : Original? = null
        var postThumbnail : PostThumbnail? = null
        var shopCatalog : ShopCatalog? = null
        var shopSingle : ShopSingle? = null
        var shopThumbnail : ShopThumbnail? = null
        var thumbnail: Thumbnail? = null
        var thumbnailMedium: ThumbnailMedium? = null
        var wcOrderStatusIcon: WcOrderStatusIcon? = null
        // A set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a name in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    large = nullableLargeAdapter.fromJson(reader)
                    // Clearing bit 0 records that large was read; each later branch clears the
                    // next bit, up to 0x400 for the eleventh key.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    medium = nullableMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    mediumLarge = nullableMediumLargeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    original = nullableOriginalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    postThumbnail = nullablePostThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    shopCatalog = nullableShopCatalogAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    shopSingle = nullableShopSingleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    shopThumbnail = nullableShopThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    thumbnail = nullableThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    thumbnailMedium = nullableThumbnailMediumAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    wcOrderStatusIcon = nullableWcOrderStatusIconAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the JSON don't cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject expects the reader at the object's closing brace, which the loop reaches by
        // consuming every key and value.
        reader.endObject()
        // 0xfffff800 is -1 with its low eleven bits cleared, the state after all eleven keys were
        // read; then every argument is known and no defaults are needed.
        return if (mask0 == 0xfffff800.toInt()) {
            Sizes(
                    large = large,
                    medium = medium,
                    medium_large = mediumLarge,
                    original = original,
                    post_thumbnail = postThumbnail,
                    shop_catalog = shopCatalog,
                    shop_single = shopSingle,
                    shop_thumbnail = shopThumbnail,
                    thumbnail = thumbnail,
                    thumbnail_medium = thumbnailMedium,
                    wc_order_status_icon = wcOrderStatusIcon
            )
        } else {
            // Takes the eleven property types plus an Int mask and a marker type, the shape of the
            // constructor Kotlin makes for default arguments. Example: if only large and thumbnail
            // were read, mask0 is 0xfffffefe, so the nine bits still set make that constructor use
            // their declared defaults.
            val localConstructor = constructorRef ?: Sizes::class.java.getDeclaredConstructor(
                    Large::class.java,
                    Medium::class.java,
                    MediumLarge::class.java,
                    Original::class.java,
                    PostThumbnail::class.java,
                    ShopCatalog::class.java,
                    ShopSingle::class.java,
                    ShopThumbnail::class.java,
                    Thumbnail::class.java,
                    ThumbnailMedium::class.java,
                    WcOrderStatusIcon::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                    large,
                    medium,
                    mediumLarge,
                    original,
                    postThumbnail,
                    shopCatalog,
                    shopSingle,
                    shopThumbnail,
                    thumbnail,
                    thumbnailMedium,
                    wcOrderStatusIcon,
                    mask0,
                    null
            )
        }
    }

    /**
     * value_ must be non-null; a null Sizes can be written only when this adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Sizes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null; how that null is emitted is left to
        // the child adapter and the writer.
        writer.beginObject()
        writer.name("large")
        nullableLargeAdapter.toJson(writer, value_.large)
        writer.name("medium")
        nullableMediumAdapter.toJson(writer, value_.medium)
        writer.name("medium_large")
        nullableMediumLargeAdapter.toJson(writer, value_.medium_large)
        writer.name("original")
        nullableOriginalAdapter.toJson(writer, value_.original)
        writer.name("post-thumbnail")
        nullablePostThumbnailAdapter.toJson(writer, value_.post_thumbnail)
        writer.name("shop_catalog")
        nullableShopCatalogAdapter.toJson(writer, value_.shop_catalog)
        writer.name("shop_single")
        nullableShopSingleAdapter.toJson(writer, value_.shop_single)
        writer.name("shop_thumbnail")
        nullableShopThumbnailAdapter.toJson(writer, value_.shop_thumbnail)
        writer.name("thumbnail")
        nullableThumbnailAdapter.toJson(writer, value_.thumbnail)
        writer.name("thumbnail_medium")
        nullableThumbnailMediumAdapter.toJson(writer, value_.thumbnail_medium)
        writer.name("wc_order_status_icon")
        nullableWcOrderStatusIconAdapter.toJson(writer, value_.wc_order_status_icon)
        writer.endObject()
    }
}
