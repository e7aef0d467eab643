/*
 * Converts Sizes to and from JSON objects, handing each variant to its own adapter obtained from
 * Moshi. fromJson accepts keys in any order, decodes each known one and clears its bit in a mask.
 * It then builds Sizes either directly or through the Kotlin defaults constructor. toJson writes
 * all seven fields under their JSON names, in the same order as options.
 */
package id.kompas.app.service.model.article

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SizesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Sizes>() {
  /**
   * Positions 0 to 6 here must match the when branches in fromJson and the bits 0x1 through 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("large", "medium",
      "medium_large", "original", "post_thumbnail", "thumbnail", "thumbnailMedium")

  /**
   * Each nested adapter is created once per SizesJsonAdapter and reused for every object read or
   * written.
   */
  private val nullableLargeAdapter: JsonAdapter<Large?> = moshi.adapter(Large::class.java,
      emptySet(), "large")

  private val nullableMediumAdapter: JsonAdapter<Medium?> = moshi.adapter(Medium::class.java,
      emptySet(), "medium")

  private val nullableMediumLargeAdapter: JsonAdapter<MediumLarge?> = moshi.adapter(MediumLarge::class.java,
      emptySet(), "mediumLarge")

  private val nullableOriginalXAdapter: JsonAdapter<OriginalX?> = moshi.adapter(OriginalX::class.java,
      emptySet(), "original")

  private val nullablePostThumbnailXAdapter: JsonAdapter<PostThumbnailX?> =
      moshi.adapter(PostThumbnailX::class.java, emptySet(), "postThumbnail")

  private val nullableThumbnailAdapter: JsonAdapter<Thumbnail?> = moshi.adapter(Thumbnail::class.java,
      emptySet(), "thumbnail")

  private val nullableThumbnailMediumAdapter: JsonAdapter<ThumbnailMedium?> =
      moshi.adapter(ThumbnailMedium::class.java, emptySet(), "thumbnailMedium")

  @Volatile
  private var constructorRef: Constructor<Sizes>? = null

  override fun fromJson(reader: JsonReader): Sizes {
    var large: Large? = null
    var medium: Medium? = null
    var mediumLarge: MediumLarge? = null
    var original: OriginalX? = null
    var postThumbnail: PostThumbnailX? = null
    var thumbnail: Thumbnail? = null
    var thumbnailMedium: ThumbnailMedium? = null
    reader.beginObject()
    // All bits start set; reading key n clears bit 1 shl n, and unknown keys change nothing, so an
    // empty object leaves mask0 at -1.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      0 -> {
          large = nullableLargeAdapter.fromJson(reader)
          mask0 = mask0 and (0x1).inv()
        }
      1 -> {
          medium = nullableMediumAdapter.fromJson(reader)
          mask0 = mask0 and (0x2).inv()
        }
      2 -> {
          mediumLarge = nullableMediumLargeAdapter.fromJson(reader)
          mask0 = mask0 and (0x4).inv()
        }
      3 -> {
          original = nullableOriginalXAdapter.fromJson(reader)
          mask0 = mask0 and (0x8).inv()
        }
      4 -> {
          postThumbnail = nullablePostThumbnailXAdapter.fromJson(reader)
          mask0 = mask0 and (0x10).inv()
        }
      5 -> {
          thumbnail = nullableThumbnailAdapter.fromJson(reader)
          mask0 = mask0 and (0x20).inv()
        }
      6 -> {
          thumbnailMedium = nullableThumbnailMediumAdapter.fromJson(reader)
          mask0 = mask0 and (0x40).inv()
        }
      }
    }
    reader.endObject()
    // With seven fields, the low seven bits are clear only when every key appeared, giving
    // 0xffffff80. Every default is null, so a missing key and an explicit null give the same
    // result. For example, if only "large" is present, the mask is 0xfffffffe and the other six
    // fields are null.
    return if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Sizes(
          large = large,
          medium = medium,
          mediumLarge = mediumLarge,
          original = original,
          postThumbnail = postThumbnail,
          thumbnail = thumbnail,
          thumbnailMedium = thumbnailMedium
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Sizes> = this.constructorRef ?:
          Sizes::class.java.getDeclaredConstructor(Large::class.java, Medium::class.java,
          MediumLarge::class.java, OriginalX::class.java, PostThumbnailX::class.java,
          Thumbnail::class.java, ThumbnailMedium::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are the seven values, then mask0 marking which ones to replace with defaults,
      // then null for the marker parameter in the constructor's signature.
      localConstructor.newInstance(
          large,
          medium,
          mediumLarge,
          original,
          postThumbnail,
          thumbnail,
          thumbnailMedium,
          mask0,
          null
      )
    }
  }

  /**
   * A null value fails with IllegalArgumentException; wrapping the adapter with nullSafe writes
   * JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: Sizes?) {
    requireNotNull(value_) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }

    writer.beginObject()
    writer.name("large")
    nullableLargeAdapter.toJson(writer, value_.large)

    writer.name("medium")
    nullableMediumAdapter.toJson(writer, value_.medium)

    writer.name("medium_large")
    nullableMediumLargeAdapter.toJson(writer, value_.mediumLarge)

    writer.name("original")
    nullableOriginalXAdapter.toJson(writer, value_.original)

    writer.name("post_thumbnail")
    nullablePostThumbnailXAdapter.toJson(writer, value_.postThumbnail)

    writer.name("thumbnail")
    nullableThumbnailAdapter.toJson(writer, value_.thumbnail)

    writer.name("thumbnailMedium")
    nullableThumbnailMediumAdapter.toJson(writer, value_.thumbnailMedium)

    writer.endObject()
  }

  /**
   * Capacity 27 is the exact length of "GeneratedJsonAdapter(Sizes)": 21 + 5 + 1 characters.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Sizes").append(')')
    }
}
