/*
 * Converts JSON objects to and from SidenavMenuItemDTO.RubricDTO with Moshi. String values, the
 * Boolean flag and the nested sub-rubric list are handled by adapters taken from the Moshi
 * instance passed to the constructor. fromJson matches each key by index against the options table
 * and records in a bit mask which properties were present. It then builds the object with the
 * plain constructor when all six keys came in, or with the Kotlin default-argument constructor
 * when any are missing; that constructor is found once by reflection and cached. toJson writes the
 * six properties back in a fixed order under the same keys.
 */
package id.kompas.app.refactor.data.remote.dto.sidenav.v4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SidenavMenuItemDTO_RubricDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SidenavMenuItemDTO.RubricDTO>() {

    /**
     * The order of these keys fixes the index that selectName returns, and both the when branches
     * and the mask bits in fromJson follow that index, so reordering one without the others
     * assigns values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "apiUrl",
        "icon",
        "isShownOnAndroid",
        "subRubric",
        "title",
        "url"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "apiUrl")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isShownOnAndroid")

    /**
     * Handles the JSON key "subRubric", which maps to the property listSubRubricDTO; the last
     * argument only names the property in Moshi's error messages.
     */
    private val listAdapter: JsonAdapter<List<SidenavMenuItemDTO.RubricDTO.SubRubricDTO>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SidenavMenuItemDTO.RubricDTO.SubRubricDTO::class.java), emptySet(), "listSubRubricDTO")

    @Volatile
    private var constructorCache: Constructor<SidenavMenuItemDTO.RubricDTO>? = null

    override fun fromJson(reader: JsonReader): SidenavMenuItemDTO.RubricDTO {
        reader.beginObject()

        var apiUrl: String? = null
        var icon: String? = null
        var isShownOnAndroid: Boolean? = null
        var subRubric: List<SidenavMenuItemDTO.RubricDTO.SubRubricDTO>? = null
        var title: String? = null
        var url: String? = null
        // Each cleared bit marks a property read from the JSON; set bits fall back to defaults.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    apiUrl = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    icon = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    isShownOnAndroid = booleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    subRubric = listAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()

        // -1 with its low six bits cleared is -0x40, so this branch runs only when every key
        // appeared. If icon was absent, bit 1 stays set, mask is -0x3E (-62), and the synthetic
        // constructor applies icon's default. A key that is present with a JSON null still clears
        // its bit, so the null replaces the default.
        return if (mask == -0x40) {
            SidenavMenuItemDTO.RubricDTO(apiUrl, icon, isShownOnAndroid, subRubric, title, url)
        } else {
            var constructor = constructorCache
            if (constructor == null) {
                constructor = SidenavMenuItemDTO.RubricDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = constructor
            }

            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the trailing null fills the DefaultConstructorMarker slot.
            constructor.newInstance(apiUrl, icon, isShownOnAndroid, subRubric, title, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SidenavMenuItemDTO.RubricDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("apiUrl")
        stringAdapter.toJson(writer, value_.apiUrl)

        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)

        writer.name("isShownOnAndroid")
        booleanAdapter.toJson(writer, value_.isShownOnAndroid)

        writer.name("subRubric")
        // The property listSubRubricDTO is written under the key "subRubric", so the output can be
        // read back by fromJson.
        listAdapter.toJson(writer, value_.listSubRubricDTO)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 50 is the exact result length: 21 for the prefix, 28 for the type name and 1
        // for the closing parenthesis.
        val result = StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("SidenavMenuItemDTO.RubricDTO")
            .append(')')
        return result.toString()
    }
}
