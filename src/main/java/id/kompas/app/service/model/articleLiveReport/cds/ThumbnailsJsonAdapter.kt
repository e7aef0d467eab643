/*
 * Reads and writes the Thumbnails JSON object, whose only known key is "sizes", handing its value
 * to a nullable Sizes adapter from the given Moshi. fromJson records in a bit mask whether the key
 * appeared and picks a constructor from that, while toJson always writes the key.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "NAME_SHADOWING",
  "ReplaceArrayOfWithLiteral",
  "SpellCheckingInspection",
  "unused",
  "UNUSED_ANONYMOUS_PARAMETER",
  "UNUSED_VARIABLE",
)
class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sizes")

  private val nullableSizesAdapter: JsonAdapter<Sizes?> = moshi.adapter(Sizes::class.java,
      emptySet(), "sizes")

  @Volatile
  private var constructorRef: Constructor<Thumbnails>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Thumbnails").append(')')
  }

  override fun fromJson(reader: JsonReader): Thumbnails? {
    var sizes: Sizes? = null
    // Bit 0 stays set until "sizes" is read; an explicit JSON null still clears it, so the null is
    // kept rather than replaced by a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { 
            sizes = nullableSizesAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
        }
        -1 -> { 
            // Keys other than "sizes" are discarded with their values, so extra fields do not fail
            // the read.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means sizes was present. Otherwise, e.g. {} leaves mask0 at -1, and the cached
    // mask-taking constructor fills sizes with its declared default.
    return if (mask0 == 1.inv()) {
      Thumbnails(
        sizes = sizes
      )
    } else {
      val localConstructorRef = constructorRef
      val constructorRef =
          localConstructorRef ?: Thumbnails::class.java.getDeclaredConstructor(Sizes::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      constructorRef.newInstance(
        sizes,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Thumbnails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sizes")
    nullableSizesAdapter.toJson(writer, value_.sizes)
    writer.endObject()
  }
}
