/*
 * Reads and writes the root menu object as JSON and hands each section to the adapter Moshi
 * resolves for Section. fromJson records in a bit mask which defaulted constructor parameters it
 * found. When all were found, it calls the constructor directly. Otherwise it calls the synthetic
 * defaults constructor through reflection and caches that constructor for later calls.
 */
package id.kompas.app.refactor.domain.entities.sidenav

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section
import java.lang.reflect.Constructor

public class SidenavMenuEntitiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SidenavMenuEntities>() {
  /**
   * Index 0 here must match the when branch in fromJson, so reordering names means renumbering the
   * branches and mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sections")

  private val sectionsAdapter: JsonAdapter<List<SidenavMenuEntities.Section>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Section::class.java), emptySet(), "sections")

  /**
   * Looked up on the first object that lacks sections; concurrent first calls may each look it up,
   * and the stored one is reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<SidenavMenuEntities>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SidenavMenuEntities").append(')')
  }

  public override fun fromJson(reader: JsonReader): SidenavMenuEntities {
    var sections_: List<SidenavMenuEntities.Section>? = null
    // All bits start set. Bit 0 belongs to sections, which is parameter index 0, and is cleared
    // once that key is read. A bit still set tells the defaults constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for sections is rejected rather than replaced by the empty
          // default.
          sections_ = sectionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections", "sections", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly.
      return SidenavMenuEntities(
        sections = sections_!!
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SidenavMenuEntities> = this.constructorRef ?:
        SidenavMenuEntities::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // For input {} the mask stays -1, so sections_ is passed as null and the constructor
    // substitutes emptyList().
    return localConstructor.newInstance(
      sections_,
      mask0,
      null
    )  // The last argument stands for the default-constructor marker, which is ignored.
  }

  public override fun toJson(writer: JsonWriter, value_: SidenavMenuEntities?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sections")
    sectionsAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
