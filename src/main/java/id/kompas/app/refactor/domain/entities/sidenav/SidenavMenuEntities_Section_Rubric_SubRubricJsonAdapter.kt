/*
 * Converts a sub-rubric side-navigation entry between JSON and
 * SidenavMenuEntities.Section.Rubric.SubRubric with Moshi. fromJson matches each key against the
 * options table and hands its value to the string or boolean adapter. It uses a bit mask to track
 * whether isShowBadge, the one parameter with a default, was read. When it was read, the primary
 * constructor is called. Otherwise the object is built through the reflective defaults
 * constructor, which is looked up once and cached. toJson writes all six fields in one fixed
 * order.
 */
package id.kompas.app.refactor.domain.entities.sidenav

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SidenavMenuEntities_Section_Rubric_SubRubricJsonAdapter(moshi: Moshi) : JsonAdapter<SidenavMenuEntities.Section.Rubric.SubRubric>() {

  /**
   * The order of these names sets the indexes 0 to 5 that selectName returns in fromJson, so
   * adding or reordering a name means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "url", "apiUrl",
      "isShownOnAndroid", "isShowBadge")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "icon")

  /**
   * isShownOnAndroid uses the boxed Boolean type, so a JSON null or a missing key stays null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isShownOnAndroid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isShowBadge")

  /**
   * Filled on the first read that lacks isShowBadge. Volatile lets other threads see the cached
   * lookup, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<SidenavMenuEntities.Section.Rubric.SubRubric>? = null

  override fun fromJson(reader: JsonReader): SidenavMenuEntities.Section.Rubric.SubRubric {
    var icon: String? = null
    var title: String? = null
    var url: String? = null
    var apiUrl: String? = null
    var isShownOnAndroid: Boolean? = null
    var isShowBadge: Boolean? = false
    // All bits start set, which means every default should be applied. Bit 5 (0x20) stands for
    // isShowBadge, the sixth constructor parameter.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra server fields do not
          // break parsing.
          reader.skipName()
          reader.skipValue()
        }
        // There is no null check here, so a JSON null or a missing key leaves icon, title, url or
        // apiUrl null.
        0 -> icon = stringAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> url = stringAdapter.fromJson(reader)
        3 -> apiUrl = stringAdapter.fromJson(reader)
        4 -> isShownOnAndroid = nullableBooleanAdapter.fromJson(reader)
        5 -> {
          // An explicit null for isShowBadge fails the read instead of falling back to the
          // default.
          isShowBadge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShowBadge",
              "isShowBadge", reader)
          // clear the bit of isShowBadge, the only parameter with a default value
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffdf only after bit 5 has been cleared. For example, JSON without
    // isShowBadge keeps the mask at -1 and takes the reflective path, where the constructor
    // supplies the default.
    if (mask == 0xffffffdf.toInt()) {
      return SidenavMenuEntities.Section.Rubric.SubRubric(
        icon = icon,
        title = title,
        url = url,
        apiUrl = apiUrl,
        isShownOnAndroid = isShownOnAndroid,
        isShowBadge = isShowBadge as Boolean
      )
    }

    // a default value is still needed: go through the synthetic defaults constructor
    val localConstructor: Constructor<SidenavMenuEntities.Section.Rubric.SubRubric> = this.cachedConstructor
        ?: SidenavMenuEntities.Section.Rubric.SubRubric::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // The trailing null fills the marker parameter that the defaults constructor signature
    // requires.
    return localConstructor.newInstance(icon, title, url, apiUrl, isShownOnAndroid, isShowBadge, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: SidenavMenuEntities.Section.Rubric.SubRubric?) {
    // A null value throws here, so callers that write nullable values need the nullSafe wrapper.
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
    writer.name("isShowBadge")
    booleanAdapter.toJson(writer, value_.isShowBadge)
    writer.endObject()
  }

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(")
              .append("SidenavMenuEntities.Section.Rubric.SubRubric")
              .append(')')
  }
}
