/*
 * Converts EBookKeyDTO to and from a JSON object with a single optional "accessKey" field.
 * fromJson reads the object and records in a bit mask whether the key appeared. It then picks the
 * plain constructor or a reflective defaults constructor, which it looks up once and caches.
 * toJson always writes the key, including when its value is null.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.key

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EBookKeyDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EBookKeyDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessKey")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "accessKey")

  /**
   * Cached lazily by fromJson; volatile so a constructor stored by one thread is seen by others,
   * and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EBookKeyDTO>? = null

  override fun fromJson(reader: JsonReader): EBookKeyDTO {
    var accessKey: String? = null
    // Bit 0 set means accessKey was not seen and its default should apply.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          accessKey = stringAdapter.fromJson(reader)
          // An explicit JSON null still counts as present, so the null is kept rather than
          // defaulted.
          mask = mask and 0x1.inv()
        }
      }
    }
    reader.endObject()
    // Only bit 0 cleared (key present) allows the direct call; for {} the mask stays -1 and the
    // reflective path runs.
    if (mask == 0xfffffffe.toInt()) {
      return EBookKeyDTO(accessKey)
    } else {
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        constructorRef = EBookKeyDTO::class.java.getDeclaredConstructor(String::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // The synthetic constructor takes the mask and fills in the default for every parameter
      // whose bit is still set.
      return constructorRef.newInstance(accessKey, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: EBookKeyDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessKey")
    stringAdapter.toJson(writer, value_.accessKey)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("EBookKeyDTO").append(')')
  }
}
