package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi adapter for [Thumbnails] to read/write JSON with custom names and optional fields.
 */
class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {
  
  /**
   * JsonReader.Options covering the exact JSON keys to map to fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("large", "medium", "medium_large",
      "meta", "original", "post-thumbnail", "sizes", "thumbnail", "thumbnail_medium")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableLargeAdapter: JsonAdapter<Large?> = moshi.adapter(Large::class.java, emptySet(), "large")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableMediumAdapter: JsonAdapter<Medium?> = moshi.adapter(Medium::class.java, emptySet(), "medium")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableMediumLargeAdapter: JsonAdapter<MediumLarge?> = moshi.adapter(MediumLarge::class.java, emptySet(), "mediumLarge")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableMetaXAdapter: JsonAdapter<MetaX?> = moshi.adapter(MetaX::class.java, emptySet(), "meta")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableOriginalAdapter: JsonAdapter<Original?> = moshi.adapter(Original::class.java, emptySet(), "original")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullablePostThumbnailAdapter: JsonAdapter<PostThumbnail?> = moshi.adapter(PostThumbnail::class.java, emptySet(), "postThumbnail")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableSizesAdapter: JsonAdapter<Sizes?> = moshi.adapter(Sizes::class.java, emptySet(), "sizes")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableThumbnailXAdapter: JsonAdapter<ThumbnailX?> = moshi.adapter(ThumbnailX::class.java, emptySet(), "thumbnail")
  
  /**
   * Per-type adapters. Each is resolved from [Moshi].
   */
  private val nullableThumbnailMediumAdapter: JsonAdapter<ThumbnailMedium?> = moshi.adapter(ThumbnailMedium::class.java, emptySet(), "thumbnailMedium")
  
  /**
   * Cached internal constructor used when some fields are absent and default values needed.
   */
  @Volatile
  private var constructorRef: Constructor<Thumbnails>? = null

  /**
   * - start:
   *   - Consumes a JSON object (`beginObject`/`endObject`).
   *   - Walks keys using `selectName` and a precomputed `JsonReader.Options`.
   * - per field:
   *   - Reads values with adapters; clears the corresponding bit in a bitmask (`mask`) when present.
   *   - Unknown keys: `skipName()` then `skipValue()` to ignore them.
   * - end / constructor choice:
   *   - If all nine fields were present (`mask == 0xFFFFFE00`), call the 9-arg constructor.
   *   - Otherwise, resolve the synthetic defaults constructor (lazily cached) with signature:
   *     - Params: the 9 nullable field types, `Int` (mask), `Util.DEFAULT_CONSTRUCTOR_MARKER`.
   */
  override fun fromJson(reader: JsonReader): Thumbnails {
    var large: Large? = null
    var medium: Medium? = null
    var mediumLarge: MediumLarge? = null
    var meta: MetaX? = null
    var `original`: Original? = null
    var postThumbnail: PostThumbnail? = null
    var sizes: Sizes? = null
    var thumbnail: ThumbnailX? = null
    var thumbnailMedium: ThumbnailMedium? = null
    // All bits start set, which means "use default". Key i clears bit i, from 0x1 for large up to
    // 0x100 for thumbnailMedium. A repeated key keeps the last value read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the key order in options. Reordering either side changes which field and
      // which bit a key reaches.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is consumed whole, including any nested object or array,
          // so the loop resumes at the next name.
          reader.skipValue()
        }
        0 -> {
          // Each nested value is read by its own adapter. A JSON null yields null and still clears
          // the bit.
          large = nullableLargeAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          medium = nullableMediumAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          mediumLarge = nullableMediumLargeAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          meta = nullableMetaXAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          original = nullableOriginalAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          postThumbnail = nullablePostThumbnailAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          sizes = nullableSizesAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        7 -> {
          thumbnail = nullableThumbnailXAdapter.fromJson(reader)
          mask = mask and 0xFFFFFF7F.toInt()
        }
        8 -> {
          thumbnailMedium = nullableThumbnailMediumAdapter.fromJson(reader)
          mask = mask and 0xFFFFFEFF.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFE00 is -1 with the nine low bits cleared, so it is reached only when every key
    // appeared at least once. For example, input with only large and sizes gives -1 & ~0x1 & ~0x40
    // = 0xFFFFFFBE, which takes the reflective path. Because every default is null, that path
    // gives the same result as passing nulls directly.
    if (mask == 0xFFFFFE00.toInt()) {
      return Thumbnails(
        large = large,
        medium = medium,
        mediumLarge = mediumLarge,
        meta = meta,
        `original` = `original`,
        postThumbnail = postThumbnail,
        sizes = sizes,
        thumbnail = thumbnail,
        thumbnailMedium = thumbnailMedium
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor when some fields are missing.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Thumbnails> = this.constructorRef ?:
          Thumbnails::class.java.getDeclaredConstructor(Large::class.java, Medium::class.java,
          MediumLarge::class.java, MetaX::class.java, Original::class.java, PostThumbnail::class.java,
          Sizes::class.java, ThumbnailX::class.java, ThumbnailMedium::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask fills the primitive int parameter and null fills the marker slot. The constructor
      // is cached after the first lookup, and concurrent first calls may each repeat that lookup.
      return localConstructor.newInstance(large, medium, mediumLarge, meta, `original`,
          postThumbnail, sizes, thumbnail, thumbnailMedium, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Thumbnails?) {
    if (value == null) {
      // Null is rejected here, so nullable values have to go through a nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options and use the same JSON keys, so reading this
    // output back fills every field.
    writer.beginObject()
    writer.name("large")
    nullableLargeAdapter.toJson(writer, value.large)
    writer.name("medium")
    nullableMediumAdapter.toJson(writer, value.medium)
    writer.name("medium_large")
    nullableMediumLargeAdapter.toJson(writer, value.mediumLarge)
    writer.name("meta")
    nullableMetaXAdapter.toJson(writer, value.meta)
    writer.name("original")
    nullableOriginalAdapter.toJson(writer, value.`original`)
    writer.name("post-thumbnail")
    nullablePostThumbnailAdapter.toJson(writer, value.postThumbnail)
    writer.name("sizes")
    nullableSizesAdapter.toJson(writer, value.sizes)
    writer.name("thumbnail")
    nullableThumbnailXAdapter.toJson(writer, value.thumbnail)
    writer.name("thumbnail_medium")
    nullableThumbnailMediumAdapter.toJson(writer, value.thumbnailMedium)
    writer.endObject()
  }

  /**
   * A capacity of 32 fits exactly: "GeneratedJsonAdapter(" is 21 characters, "Thumbnails" is 10
   * and ")" is 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Thumbnails").append(')')
  }
}
