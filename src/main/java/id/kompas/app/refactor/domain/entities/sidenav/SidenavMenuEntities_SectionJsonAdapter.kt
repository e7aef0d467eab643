/*
 * Converts one menu section between JSON and Section, using the same mask scheme as the root
 * adapter. sectionTitle and isShownOnAndroid have no defaults, so they take null when absent or
 * null. Only rubrics is tracked in the mask, at bit 2 for parameter index 2. Each rubric goes
 * through the adapter Moshi supplies for Rubric, and toJson writes the fields in declaration
 * order.
 */
package id.kompas.app.refactor.domain.entities.sidenav

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric
import java.lang.reflect.Constructor

public class SidenavMenuEntities_SectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Section>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sectionTitle", "isShownOnAndroid",
      "rubrics")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "sectionTitle")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isShownOnAndroid")

  private val rubricsAdapter: JsonAdapter<List<SidenavMenuEntities.Section.Rubric>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Rubric::class.java), emptySet(), "rubrics")

  /**
   * Cached reflective defaults constructor, filled on the first section that lacks rubrics.
   */
  @Volatile
  private var constructorRef: Constructor<Section>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SidenavMenuEntities.Section").append(')')
  }

  public override fun fromJson(reader: JsonReader): Section {
    var sectionTitle: String? = null
    var isShownOnAndroid: Boolean? = null
    var rubrics: List<SidenavMenuEntities.Section.Rubric>? = null
    // Starts with every bit set; clearing bit 2 (mask 0xfffffffb) records that rubrics was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // The result is stored without a null check because sectionTitle is nullable and has no
        // default to fall back on.
        0 -> sectionTitle = stringAdapter.fromJson(reader)
        1 -> {
          isShownOnAndroid = nullableBooleanAdapter.fromJson(reader)
        }
        2 -> {
          // A JSON null for rubrics throws instead of falling back to the empty list.
          rubrics = rubricsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("rubrics", "rubrics", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"sectionTitle":"A"} leaves mask0 at -1, so this check fails and the reflective
    // path runs with bit 2 set, giving rubrics = emptyList().
    if (mask0 == 0xfffffffb.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly.
      return Section(
        sectionTitle = sectionTitle,
        isShownOnAndroid = isShownOnAndroid,
        rubrics = rubrics!!
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Section> = this.constructorRef ?:
        Section::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      sectionTitle,
      isShownOnAndroid,
      rubrics,
      mask0,
      null
    )  // The last argument stands for the default-constructor marker, which is ignored.
  }

  public override fun toJson(writer: JsonWriter, value_: Section?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sectionTitle")
    stringAdapter.toJson(writer, value_.sectionTitle)
    writer.name("isShownOnAndroid")
    nullableBooleanAdapter.toJson(writer, value_.isShownOnAndroid)
    writer.name("rubrics")
    rubricsAdapter.toJson(writer, value_.rubrics)
    writer.endObject()
  }
}
