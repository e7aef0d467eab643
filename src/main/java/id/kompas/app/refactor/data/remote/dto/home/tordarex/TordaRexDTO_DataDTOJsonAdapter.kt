/*
 * Reads and writes TordaRexDTO.DataDTO, whose members "headline", "terkini" and "terpopuler" are
 * each a list of ArticleItemDTO handled by one shared list adapter. fromJson clears one mask bit
 * per member found and skips unknown names. When all three were found it calls the constructor
 * directly; otherwise it passes the mask to a cached reflective constructor that supplies defaults
 * for the missing ones. toJson writes the three names in fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TordaRexDTO_DataDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TordaRexDTO.DataDTO>() {
  /**
   * Option order sets both the selectName index and the mask bit: headline is index 0 and bit 0x1,
   * terkini 1 and 0x2, terpopuler 2 and 0x4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "terkini",
      "terpopuler")

  /**
   * One adapter serves all three members because they share the same list element type.
   */
  private val articleListAdapter: JsonAdapter<List<TordaRexDTO.DataDTO.ArticleItemDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TordaRexDTO.DataDTO.ArticleItemDTO::class.java), emptySet(), "headline")

  @Volatile
  private var constructorRef: Constructor<TordaRexDTO.DataDTO>? = null

  public override fun fromJson(reader: JsonReader): TordaRexDTO.DataDTO {
    var headline: List<TordaRexDTO.DataDTO.ArticleItemDTO>? = null
    var terkini: List<TordaRexDTO.DataDTO.ArticleItemDTO>? = null
    var terpopuler: List<TordaRexDTO.DataDTO.ArticleItemDTO>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          headline = articleListAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          terkini = articleListAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          terpopuler = articleListAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with the low three bits cleared. Example: only headline and terpopuler present
    // gives -1 and ~0x1 and ~0x4 = -6, so the reflective path runs and terkini gets its default.
    return if (mask0 == -8) {
      TordaRexDTO.DataDTO(
          headline = headline,
          terkini = terkini,
          terpopuler = terpopuler
      )
    } else {
      // Absent properties are flagged in the mask so the synthetic constructor applies their defaults.
      val localConstructor: Constructor<TordaRexDTO.DataDTO> = this.constructorRef ?:
          TordaRexDTO.DataDTO::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared property order, then the mask, then null for the marker
      // parameter; they must match the parameter types passed to getDeclaredConstructor above.
      localConstructor.newInstance(
          headline,
          terkini,
          terpopuler,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TordaRexDTO.DataDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headline")
    articleListAdapter.toJson(writer, value.headline)
    writer.name("terkini")
    articleListAdapter.toJson(writer, value.terkini)
    writer.name("terpopuler")
    articleListAdapter.toJson(writer, value.terpopuler)
    writer.endObject()
  }

  /**
   * Capacity 42 is 21 plus "TordaRexDTO.DataDTO" (20) plus 1.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TordaRexDTO.DataDTO").append(')') }
}
