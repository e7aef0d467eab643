/*
 * Converts one rubric between JSON and Rubric, including its nested sub-rubrics through the
 * adapter Moshi supplies for SubRubric. Four nullable strings share one String adapter, and the
 * visibility flag uses a boxed Boolean adapter; none of these fields has a default. subRubrics,
 * isExpanded and isShowBadge do have defaults, so fromJson clears mask bits 5, 6 and 7 as each is
 * read and picks the direct or reflective constructor from what remains. toJson writes isExpanded
 * too, so an expanded state set on the object is kept through a write and a re-read.
 */
package id.kompas.app.refactor.domain.entities.sidenav

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities.Section.Rubric.SubRubric
import java.lang.reflect.Constructor

public class SidenavMenuEntities_Section_RubricJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Rubric>() {
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "url", "apiUrl",
      "isShownOnAndroid", "subRubrics", "isExpanded", "isShowBadge")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isShownOnAndroid")

  private val subRubricsAdapter: JsonAdapter<List<Rubric.SubRubric>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, SubRubric::class.java), emptySet(), "subRubrics")

  /**
   * Boolean::class.java is the primitive boolean class, used here for the two non-null flags.
   */
  private val primitiveBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isExpanded")

  /**
   * Cached reflective defaults constructor, looked up the first time a rubric lacks any of the
   * three defaulted keys.
   */
  @Volatile
  private var constructorRef: Constructor<Rubric>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("SidenavMenuEntities.Section.Rubric").append(')')
  }

  public override fun fromJson(reader: JsonReader): Rubric {
    var icon: String? = null
    var title: String? = null
    var url: String? = null
    var apiUrl: String? = null
    var isShownOnAndroid: Boolean? = null
    var subRubrics: List<Rubric.SubRubric>? = null
    // These start at the declared defaults. On the reflective path the constructor ignores them
    // for any key not read, because that key's mask bit stays set.
    var isExpanded: Boolean = false
    var isShowBadge: Boolean = false
    // Bits 5, 6 and 7 (0x20, 0x40, 0x80) track subRubrics, isExpanded and isShowBadge, matching
    // their parameter indices.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> icon = stringAdapter.fromJson(reader)
        1 -> {
          title = stringAdapter.fromJson(reader)
                  }
        2 -> {
          url = stringAdapter.fromJson(reader)
                  }
        3 -> {
          apiUrl = stringAdapter.fromJson(reader)
                  }
        4 -> {
          isShownOnAndroid = nullableBooleanAdapter.fromJson(reader)
        }
        5 -> {
          subRubrics = subRubricsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subRubrics", "subRubrics", reader)
          // 0xffffffdf clears bit 5 only.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // A null isExpanded in JSON is an error, not a false.
          isExpanded = primitiveBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isExpanded", "isExpanded", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isShowBadge = primitiveBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isShowBadge", "isShowBadge", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff1f is -1 with bits 5, 6 and 7 cleared. Example: a rubric with subRubrics and
    // isExpanded but no isShowBadge ends at 0xffffff9f, so the reflective path runs and
    // isShowBadge takes its default of false.
    if (mask0 == 0xffffff1f.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly.
      return Rubric(
        icon = icon,
        title = title,
        url = url,
        apiUrl = apiUrl,
        isShownOnAndroid = isShownOnAndroid,
        subRubrics = subRubrics!!,
        isExpanded = isExpanded,
        isShowBadge = isShowBadge
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Rubric> = this.constructorRef ?:
        Rubric::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaObjectType,
        List::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      icon,
      title,
      url,
      apiUrl,
      isShownOnAndroid,
      subRubrics,
      isExpanded,
      isShowBadge,
      mask0,
      null
    )  // The last argument stands for the default-constructor marker, which is ignored.
  }

  public override fun toJson(writer: JsonWriter, value_: Rubric?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("apiUrl")
    stringAdapter.toJson(writer, value_.apiUrl)
    writer.name("isShownOnAndroid")
    nullableBooleanAdapter.toJson(writer, value_.isShownOnAndroid)
    writer.name("subRubrics")
    subRubricsAdapter.toJson(writer, value_.subRubrics)
    writer.name("isExpanded")
    primitiveBooleanAdapter.toJson(writer, value_.isExpanded)
    writer.name("isShowBadge")
    primitiveBooleanAdapter.toJson(writer, value_.isShowBadge)
    writer.endObject()
  }
}
