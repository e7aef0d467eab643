/*
 * Converts JSON objects to and from SidenavMenuItemDTO.RubricDTO.SubRubricDTO with Moshi, and
 * follows the same pattern as the RubricDTO adapter without a nested list. fromJson clears one
 * mask bit for each known key it reads and skips any key it does not know. It calls the plain
 * constructor when all five keys were seen; otherwise it calls the cached default-argument
 * constructor, passing the mask so that absent properties take their declared defaults. toJson
 * writes all five properties in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.sidenav.v4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SidenavMenuItemDTO_RubricDTO_SubRubricDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SidenavMenuItemDTO.RubricDTO.SubRubricDTO>() {

    /**
     * Indexes 0 to 4 here must match the when branches and mask bits 1, 2, 4, 8 and 0x10 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "apiUrl",
        "icon",
        "isShownOnAndroid",
        "title",
        "url"
    )

    /**
     * One String adapter serves apiUrl, icon, title and url; "apiUrl" only labels it in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "apiUrl")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isShownOnAndroid")

    /**
     * Looked up lazily by the fallback path and shared across calls; a race only repeats the same
     * reflection lookup.
     */
    @Volatile
    private var constructorCache: Constructor<SidenavMenuItemDTO.RubricDTO.SubRubricDTO>? = null

    override fun fromJson(reader: JsonReader): SidenavMenuItemDTO.RubricDTO.SubRubricDTO {
        reader.beginObject()

        var apiUrl: String? = null
        var icon: String? = null
        var isShownOnAndroid: Boolean? = null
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
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }

        reader.endObject()

        // All five bits cleared turns -1 into -0x20. If only url was missing, bit 4 stays set,
        // mask is -0x10 (-16), and url takes its default value.
        return if (mask == -0x20) {
            SidenavMenuItemDTO.RubricDTO.SubRubricDTO(apiUrl, icon, isShownOnAndroid, title, url)
        } else {
            var constructor = constructorCache
            if (constructor == null) {
                // The parameter list is the five property types followed by the Int mask and
                // Kotlin's DefaultConstructorMarker, which is the shape of the synthetic
                // constructor Kotlin emits for default arguments.
                constructor = SidenavMenuItemDTO.RubricDTO.SubRubricDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = constructor
            }

            // The mask goes in the Int slot, and null fills the marker slot.
            constructor.newInstance(apiUrl, icon, isShownOnAndroid, title, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SidenavMenuItemDTO.RubricDTO.SubRubricDTO?) {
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

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 63 equals 21 for the prefix, 41 for the type name and 1 for the parenthesis.
        val result = StringBuilder(63)
            .append("GeneratedJsonAdapter(")
            .append("SidenavMenuItemDTO.RubricDTO.SubRubricDTO")
            .append(')')
        return result.toString()
    }
}
