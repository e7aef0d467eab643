/*
 * Converts between JSON and TordaRexDTO by handing the "data" member to a DataDTO adapter taken
 * from the Moshi instance. Reading walks the object's names once and records in a bit mask whether
 * "data" appeared. If it did, the result comes from the plain constructor; if not, a cached
 * reflective constructor fills the default. Writing always emits the "data" name, followed by
 * whatever the nested adapter writes.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes TordaRexDTO as a JSON object with one "data" member; any other member is
 * skipped when reading.
 */
public class TordaRexDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TordaRexDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataDTOAdapter: JsonAdapter<TordaRexDTO.DataDTO?> =
      moshi.adapter(TordaRexDTO.DataDTO::class.java, emptySet(), "data")

  /**
   * Looked up only when "data" is missing, then reused; if two threads race, each runs the same
   * lookup and the later write replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<TordaRexDTO>? = null

  public override fun fromJson(reader: JsonReader): TordaRexDTO {
    var data: TordaRexDTO.DataDTO? = null
    // Starts with every bit set; bit 0 is cleared once "data" is read, so after the loop -2 means
    // present and -1 means absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataDTOAdapter.fromJson(reader)
          // The bit is cleared whenever the name appears, whatever value the nested adapter
          // returned, so a missing member and a member read as null stay distinguishable.
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      TordaRexDTO(
          data = data
      )
    } else {
      // Absent properties are flagged in the mask so the synthetic constructor applies their defaults.
      val localConstructor: Constructor<TordaRexDTO> = this.constructorRef ?:
          TordaRexDTO::class.java.getDeclaredConstructor(TordaRexDTO.DataDTO::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask -1 tells the constructor to apply the default for data; the trailing null fills
      // the DEFAULT_CONSTRUCTOR_MARKER parameter.
      localConstructor.newInstance(
          data,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TordaRexDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataDTOAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * Capacity 34 is "GeneratedJsonAdapter(" (21) plus "TordaRexDTO" (12) plus ")" (1).
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TordaRexDTO").append(')') }
}
