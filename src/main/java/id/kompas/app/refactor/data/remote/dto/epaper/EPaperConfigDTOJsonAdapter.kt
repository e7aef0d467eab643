/*
 * Reads and writes EPaperConfigDTO JSON by hand in the shape of a Moshi-generated adapter.
 * fromJson loops over the object's names, matches them against the options table by index, and
 * skips unknown names. For each of the four defaulted fields that it reads, it clears that field's
 * bit in a mask. The mask then chooses between the primary constructor and the cached synthetic
 * one that applies Kotlin defaults. toJson writes all seven fields under their JSON names.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EPaperConfigDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EPaperConfigDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "urlApi", "title", "desc", "timeDesc",
        "isShownOnAndroid", "isShownFilterByDate"
    )

    /**
     * One String adapter serves all five string fields; its results are null-checked by hand.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isShownOnAndroid")

    @Volatile
    private var constructorRef: Constructor<EPaperConfigDTO>? = null

    override fun fromJson(reader: JsonReader): EPaperConfigDTO {
        // Starting at false rather than null gives reflection a value to unbox for the primitive
        // boolean parameter when the field is absent.
        var isShownOnAndroid: Boolean? = false
        var isShowFilter: Boolean? = false
        var id: String? = null
        var urlApi: String? = null
        var title: String? = null
        var desc: String? = null
        var timeDesc: String? = null
        // Bits 3 to 6 mirror constructor parameter positions 3 to 6 (desc, timeDesc,
        // isShownOnAndroid, isShowFilter); a set bit means use the default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null field fails here, while a missing field
                    // is caught only after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    urlApi = stringAdapter.fromJson(reader)
                    if (urlApi == null) {
                        throw Util.unexpectedNull("urlApi", "urlApi", reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }
                    // 8 is bit 3, the position of desc in the constructor.
                    mask = mask and 8.inv()
                }
                4 -> {
                    timeDesc = stringAdapter.fromJson(reader)
                    if (timeDesc == null) {
                        throw Util.unexpectedNull("timeDesc", "timeDesc", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    isShownOnAndroid = booleanAdapter.fromJson(reader)
                    if (isShownOnAndroid == null) {
                        throw Util.unexpectedNull("isShownOnAndroid", "isShownOnAndroid", reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    isShowFilter = booleanAdapter.fromJson(reader)
                    if (isShowFilter == null) {
                        // The Kotlin name and the JSON name differ, so both are reported in the
                        // error.
                        throw Util.unexpectedNull("isShowFilter", "isShownFilterByDate", reader)
                    }
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFF87 is -1 with bits 3 to 6 cleared (0x78), so it matches only when all four
        // defaulted fields were read.
        if (mask == 0xFFFFFF87.toInt()) {
            // Non-null fields
            id ?: throw Util.missingProperty("id", "id", reader)
            urlApi ?: throw Util.missingProperty("urlApi", "urlApi", reader)
            title ?: throw Util.missingProperty("title", "title", reader)

            // All four optional values were read and null-checked, so the casts and !! cannot fail
            // here.
            return EPaperConfigDTO(
                id,
                urlApi,
                title,
                desc as String,
                timeDesc as String,
                isShownOnAndroid!!,
                isShowFilter!!
            )
        } else {
            // Built lazily and stored through also. The parameter types are the seven properties,
            // then an Int mask, then the marker type that selects the synthetic defaults
            // constructor.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: EPaperConfigDTO::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // These checks run after the lookup, but they still stop the call when a required
            // field never appeared.
            id ?: throw Util.missingProperty("id", "id", reader)
            urlApi ?: throw Util.missingProperty("urlApi", "urlApi", reader)
            title ?: throw Util.missingProperty("title", "title", reader)

            // Example: given id, urlApi, title and desc only, the mask is 0xFFFFFFF7. Bits 4 to 6
            // stay set, so timeDesc becomes "", isShownOnAndroid false and isShowFilter true.
            return constructor.newInstance(
                id,
                urlApi,
                title,
                desc,
                timeDesc,
                isShownOnAndroid,
                isShowFilter,
                mask,
                null
            )
        }
    }

    /**
     * Defaults are not omitted, so every field is written even when it holds its default value.
     */
    override fun toJson(writer: JsonWriter, value: EPaperConfigDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("urlApi")
        stringAdapter.toJson(writer, value.urlApi)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)

        writer.name("timeDesc")
        stringAdapter.toJson(writer, value.timeDesc)

        writer.name("isShownOnAndroid")
        booleanAdapter.toJson(writer, value.isShownOnAndroid)

        writer.name("isShownFilterByDate")
        booleanAdapter.toJson(writer, value.isShowFilter)

        writer.endObject()
    }

    /**
     * The initial capacity of 37 equals the length of the resulting string.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EPaperConfigDTO").append(')')
    }
}
