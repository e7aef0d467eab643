/*
 * Reads and writes Sizes as a JSON object whose only known key is postThumbnail, handing the value
 * to a nullable ThumbnailSize adapter. Other keys are skipped, and a missing key keeps the Sizes
 * default.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Sizes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("postThumbnail")

  private val nullableThumbnailSizeAdapter: JsonAdapter<ThumbnailSize?> =
      moshi.adapter(ThumbnailSize::class.java, emptySet(), "postThumbnail")

  @Volatile
  private var constructorRef: Constructor<Sizes>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Sizes").append(')') }

  override fun fromJson(reader: JsonReader): Sizes {
    var postThumbnail: ThumbnailSize? = null
    // Only bit 1 is used. It is cleared when postThumbnail is read, so -2 means the key was
    // present and -1 means it was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          postThumbnail = nullableThumbnailSizeAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null postThumbnail arrives here with mask -2 and yields null, not the default
    // empty ThumbnailSize.
    return if (mask0 == -2) {
      Sizes(
          postThumbnail = postThumbnail
      )
    } else {
      // Reached only when the key was absent; the cached constructor receives mask -1 and builds
      // the default ThumbnailSize.
      val localConstructor = this.constructorRef ?:
          Sizes::class.java.getDeclaredConstructor(ThumbnailSize::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          postThumbnail,
          mask0,
          null
      )
    }
  }

  /**
   * availableThumbnail is not written, because it is a computed property outside the constructor.
   */
  override fun toJson(writer: JsonWriter, value: Sizes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("postThumbnail")
    nullableThumbnailSizeAdapter.toJson(writer, value.postThumbnail)
    writer.endObject()
  }
}
