/*
 * Maps JSON objects with seven optional string keys to DeeplinkManagerDTO.Other and back. This
 * form also carries title and destinationIOS, which the ArticleDetail.Deeplink form lacks. While
 * reading, fromJson stores each recognised value in a local and clears a matching bit in a mask.
 * When the object ends, that mask decides between the direct constructor and a reflective one that
 * applies declared defaults. The reflective constructor is looked up lazily and kept in a shared
 * volatile field, while toJson simply writes every property through the same string adapter.
 */
package id.kompas.app.refactor.data.remote.dto.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkManagerDTO_OtherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeeplinkManagerDTO.Other>() {

    /**
     * selectName returns each name's index, 0 to 6; the branch for index n clears bit 1 shl n, so
     * adding or reordering names requires matching branch and mask changes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "desc",
            "destinationAOS",
            "destinationIOS",
            "exampleUrl",
            "flag",
            "title",
            "typeFlag"
        )

    /**
     * The "desc" argument only labels error messages; this same adapter handles all seven
     * properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * Holds the reflective constructor after the first object with a missing key; the lookup cost
     * is paid once, barring a race between threads.
     */
    @Volatile
    private var constructorCache: Constructor<DeeplinkManagerDTO.Other>? = null

    override fun fromJson(reader: JsonReader): DeeplinkManagerDTO.Other {
        var desc: String? = null
        var destinationAOS: String? = null
        var destinationIOS: String? = null
        var exampleUrl: String? = null
        var flag: String? = null
        var title: String? = null
        var typeFlag: String? = null
        // Seven keys occupy bits 0x1 through 0x40; -1 with all seven cleared is ...10000000, which
        // is -128.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any unrecognised key is skipped with its value, so objects with extra fields
                    // still parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Reading an explicit null still counts as present: desc stays null and its
                    // default is not applied.
                    desc = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    destinationAOS = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    destinationIOS = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    exampleUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    flag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    typeFlag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }

        reader.endObject()

        // All seven keys were seen, whatever their values, so the ordinary constructor is used.
        if (mask == -128) {
            return DeeplinkManagerDTO.Other(
                desc,
                destinationAOS,
                destinationIOS,
                exampleUrl,
                flag,
                title,
                typeFlag
            )
        } else {
            // Kotlin's default-argument constructor: seven strings, then the mask, then a marker.
            // A parameter whose bit is still set receives its declared default instead of the
            // passed value. Example: an object with only "desc" and "title" gives mask = -1 and
            // ~0x1 and ~0x20 = -34, so the other five properties take defaults.
            val localConstructor = constructorCache
                ?: DeeplinkManagerDTO.Other::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            // The argument order must match the parameter types above exactly; the final null is
            // the marker argument.
            return localConstructor.newInstance(
                desc,
                destinationAOS,
                destinationIOS,
                exampleUrl,
                flag,
                title,
                typeFlag,
                mask,
                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: DeeplinkManagerDTO.Other?) {
        // Writing a null Other is refused; nullSafe() is the documented way to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All seven names are written in this fixed order even when values are null.
            // JsonWriter's serializeNulls setting controls whether those null entries appear.
            writer.beginObject()
            writer.name("desc")
            nullableStringAdapter.toJson(writer, value_.desc)

            writer.name("destinationAOS")
            nullableStringAdapter.toJson(writer, value_.destinationAOS)

            writer.name("destinationIOS")
            nullableStringAdapter.toJson(writer, value_.destinationIOS)

            writer.name("exampleUrl")
            nullableStringAdapter.toJson(writer, value_.exampleUrl)

            writer.name("flag")
            nullableStringAdapter.toJson(writer, value_.flag)

            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)

            writer.name("typeFlag")
            nullableStringAdapter.toJson(writer, value_.typeFlag)

            writer.endObject()
        }
    }

    /**
     * Returns a constant label naming the target type; the builder's capacity does not affect the
     * result.
     */
    override fun toString(): String {
        return (StringBuilder(46).append("GeneratedJsonAdapter(")
            .append("DeeplinkManagerDTO.Other").append(')') as StringBuilder).toString()
    }
}
