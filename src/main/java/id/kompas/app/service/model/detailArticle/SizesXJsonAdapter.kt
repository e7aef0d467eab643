/*
 * Reads and writes SizesX as a JSON object, handing each of its seven size entries to the Moshi
 * adapter for that entry's type. fromJson matches keys by their position in options and records in
 * a bitmask which keys appeared. It then calls either the plain constructor or a reflective
 * constructor that fills defaults for the missing ones. toJson writes all seven keys in a fixed
 * order, using the hyphenated name post-thumbnail.
 */
package id.kompas.app.service.model.detailArticle

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class SizesXJsonAdapter(moshi: Moshi) : JsonAdapter<SizesX>() {

  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("large", "medium",
      "medium_large", "original", "post-thumbnail", "thumbnail", "thumbnail_medium")

  private val nullableLargeXXAdapter: JsonAdapter<LargeXX?> =
      moshi.adapter<LargeXX?>(LargeXX::class.java, emptySet(), "large")

  private val nullableMediumXXAdapter: JsonAdapter<MediumXX?> =
      moshi.adapter<MediumXX?>(MediumXX::class.java, emptySet(), "medium")

  private val nullableMediumLargeXXAdapter: JsonAdapter<MediumLargeXX?> =
      moshi.adapter<MediumLargeXX?>(MediumLargeXX::class.java, emptySet(), "medium_large")

  private val nullableOriginalXXAdapter: JsonAdapter<OriginalXX?> =
      moshi.adapter<OriginalXX?>(OriginalXX::class.java, emptySet(), "original")

  private val nullablePostThumbnailXXAdapter: JsonAdapter<PostThumbnailXX?> =
      moshi.adapter<PostThumbnailXX?>(PostThumbnailXX::class.java, emptySet(), "post_thumbnail")

  private val nullableThumbnailXAdapter: JsonAdapter<ThumbnailX?> =
      moshi.adapter<ThumbnailX?>(ThumbnailX::class.java, emptySet(), "thumbnail")

  private val nullableThumbnailMediumXAdapter: JsonAdapter<ThumbnailMediumX?> =
      moshi.adapter<ThumbnailMediumX?>(ThumbnailMediumX::class.java, emptySet(), "thumbnail_medium")

  @Volatile
  private var constructorRef: Constructor<SizesX>? = null

  /**
   * Capacity 28 is the exact length of GeneratedJsonAdapter(SizesX).
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("SizesX").append(')')
    }

  override fun fromJson(reader: JsonReader): SizesX {
    var large: LargeXX? = null
    var medium: MediumXX? = null
    var medium_large: MediumLargeXX? = null
    var original: OriginalXX? = null
    var post_thumbnail: PostThumbnailXX? = null
    var thumbnail: ThumbnailX? = null
    var thumbnail_medium: ThumbnailMediumX? = null
    // Every bit starts set, and each key read clears its bit, so a bit still set afterwards marks
    // a property absent from the JSON; an explicit JSON null still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key is read again and overwrites the earlier value.
          large = nullableLargeXXAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          medium = nullableMediumXXAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          medium_large = nullableMediumLargeXXAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          original = nullableOriginalXXAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          post_thumbnail = nullablePostThumbnailXXAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          thumbnail = nullableThumbnailXAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          thumbnail_medium = nullableThumbnailMediumXAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Names outside options are skipped together with their values, so the reader stays
          // positioned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x7f covers the seven low bits, so equality means all seven keys were seen; with only large
    // and thumbnail present, 0x1 and 0x20 are cleared, mask0 is ~0x21 and this test fails.
    if (mask0 == 0x7f.inv()) {
      return SizesX(
        large = large,
        medium = medium,
        medium_large = medium_large,
        original = original,
        post_thumbnail = post_thumbnail,
        thumbnail = thumbnail,
        thumbnail_medium = thumbnail_medium
      )
    } else {
      // Some properties were absent: the synthetic constructor applies their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SizesX::class.java.getDeclaredConstructor(LargeXX::class.java,
          MediumXX::class.java, MediumLargeXX::class.java, OriginalXX::class.java,
          PostThumbnailXX::class.java, ThumbnailX::class.java, ThumbnailMediumX::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // For each bit still set, the constructor uses the declared default, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(large, medium, medium_large, original, post_thumbnail,
          thumbnail, thumbnail_medium, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SizesX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the order of options, whatever order they were read in.
    writer.beginObject()
    writer.name("large")
    nullableLargeXXAdapter.toJson(writer, value_.large)
    writer.name("medium")
    nullableMediumXXAdapter.toJson(writer, value_.medium)
    writer.name("medium_large")
    nullableMediumLargeXXAdapter.toJson(writer, value_.medium_large)
    writer.name("original")
    nullableOriginalXXAdapter.toJson(writer, value_.original)
    writer.name("post-thumbnail")
    nullablePostThumbnailXXAdapter.toJson(writer, value_.post_thumbnail)
    writer.name("thumbnail")
    nullableThumbnailXAdapter.toJson(writer, value_.thumbnail)
    writer.name("thumbnail_medium")
    nullableThumbnailMediumXAdapter.toJson(writer, value_.thumbnail_medium)
    writer.endObject()
  }
}
