/*
 * Converts a JSON object to and from a SidenavMenuItemDTO. It reads two flags, a section string
 * and a list of RubricDTO. fromJson gives each of the four keys one bit in a mask, clears the bit
 * when the key is read, and skips unknown keys. When all four keys were present it calls the
 * primary constructor. Otherwise it calls the cached reflective default-arguments constructor, so
 * missing fields receive their declared defaults. Nested rubric conversion is handed to the
 * adapter Moshi supplies for the list type.
 */
package id.kompas.app.refactor.data.remote.dto.sidenav.v4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.sidenav.v4.SidenavMenuItemDTO.RubricDTO
import java.lang.reflect.Constructor

internal class SidenavMenuItemDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SidenavMenuItemDTO>()
{
    /**
     * Option indexes 0 to 3 match the mask bits 1, 2, 4 and 8 used below and the constructor
     * parameter order, so all three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isShownOnAndroid", "isShownOnIOS",
            "rubric", "section")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isShownOnAndroid")

    /**
     * Builds the List<RubricDTO> type so Moshi resolves an element adapter for RubricDTO. Every
     * rubric and sub-rubric is decoded through it.
     */
    private val listRubricDTOAdapter: JsonAdapter<List<RubricDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RubricDTO::class.java), emptySet(), "listRubricDTO")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "section")

    /**
     * Holds the reflectively found constructor after the first partial object. Volatile lets other
     * threads see it, and a racing duplicate lookup is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<SidenavMenuItemDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SidenavMenuItemDTO)"

    override fun fromJson(reader: JsonReader): SidenavMenuItemDTO {
        var isShownOnAndroid: Boolean? = null
        var isShownOnIOS: Boolean? = null
        var listRubricDTO: List<RubricDTO>? = null
        var section: String? = null
        // A set bit marks a parameter that keeps its default value.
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
                    isShownOnAndroid = booleanAdapter.fromJson(reader)
                    // A key present with JSON null still clears its bit, so the field gets an
                    // explicit null instead of its default.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    isShownOnIOS = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    listRubricDTO = listRubricDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    section = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its four low bits cleared. If only "rubric" and "section" arrive, the
        // mask is -1 with 4 and 8 cleared, which is -13, and the reflective path is taken.
        if (mask0 == -16) {
            return SidenavMenuItemDTO(
                    isShownOnAndroid = isShownOnAndroid,
                    isShownOnIOS = isShownOnIOS,
                    listRubricDTO = listRubricDTO,
                    section = section
            )
        } else {
            // The parameter types must follow the declared property order, with the erased List
            // class for the list, then the int mask and then the marker type.
            val localConstructor: Constructor<SidenavMenuItemDTO> = constructorRef
                    ?: SidenavMenuItemDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, List::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // A null marker argument is expected here. Passing mask0 makes the constructor default
            // every field whose bit is still set.
            return localConstructor.newInstance(
                    isShownOnAndroid,
                    isShownOnIOS,
                    listRubricDTO,
                    section,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all four names in declared order. The rubric list is serialized recursively through
     * the list adapter.
     */
    override fun toJson(writer: JsonWriter, value_: SidenavMenuItemDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isShownOnAndroid")
        booleanAdapter.toJson(writer, value_.isShownOnAndroid)
        writer.name("isShownOnIOS")
        booleanAdapter.toJson(writer, value_.isShownOnIOS)
        writer.name("rubric")
        listRubricDTOAdapter.toJson(writer, value_.listRubricDTO)
        writer.name("section")
        stringAdapter.toJson(writer, value_.section)
        writer.endObject()
    }
}
