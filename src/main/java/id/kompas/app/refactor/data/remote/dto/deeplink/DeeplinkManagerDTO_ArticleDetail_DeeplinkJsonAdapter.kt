/*
 * Reads and writes DeeplinkManagerDTO.ArticleDetail.Deeplink as a flat JSON object of five
 * optional strings, all decoded through one shared string adapter. fromJson walks the object once,
 * fills local variables and clears one mask bit per recognised key. It then picks either the
 * direct constructor or a cached reflective one that fills in defaults for absent keys. toJson
 * emits the five keys in a fixed order regardless of which ones were present when read.
 */
package id.kompas.app.refactor.data.remote.dto.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkManagerDTO_ArticleDetail_DeeplinkJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeeplinkManagerDTO.ArticleDetail.Deeplink>() {

    /**
     * selectName matches against these names and returns their position, 0 to 4; branch n clears
     * bit 1 shl n, so this list, the branches and the mask values must stay aligned.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("description", "destinationAOS", "exampleUrl", "flag", "typeFlag")

    /**
     * Every Deeplink property is a nullable string, so this one adapter decodes and encodes all
     * five.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")


    /**
     * Starts null and is filled on the first partial object. Later calls reuse it, and concurrent
     * first calls may each do the lookup, with the last write kept.
     */
    @Volatile
    private var constructorCache: Constructor<DeeplinkManagerDTO.ArticleDetail.Deeplink>? = null

    override fun fromJson(reader: JsonReader): DeeplinkManagerDTO.ArticleDetail.Deeplink {
        var description: String? = null
        var destinationAOS: String? = null
        var exampleUrl: String? = null
        var flag: String? = null
        var typeFlag: String? = null
        // Starts with every bit set; five cleared low bits give ...11100000, which is -32.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the five known names are skipped along with their whole value,
                    // including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a key repeats, the later value overwrites the earlier one, and its bit is
                    // simply cleared again.
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    destinationAOS = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    exampleUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    flag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    typeFlag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }

        reader.endObject()

        // -32 only when all five keys were read, even if some carried null.
        if (mask == -32) {
            return DeeplinkManagerDTO.ArticleDetail.Deeplink(
                description,
                destinationAOS,
                exampleUrl,
                flag,
                typeFlag
            )
        } else {
            // At least one key is missing. The synthetic constructor takes the five values, the
            // mask and a marker, and uses the declared default for every parameter whose bit is
            // still set. Example: JSON holding only "flag" gives mask = -1 and ~0x8 = -9, so the
            // other four properties take defaults.
            val localConstructor = constructorCache
                ?: DeeplinkManagerDTO.ArticleDetail.Deeplink::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            // Values for absent keys are still null here, but the constructor ignores them because
            // their bits are set.
            return localConstructor.newInstance(
                description,
                destinationAOS,
                exampleUrl,
                flag,
                typeFlag,
                mask,
                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: DeeplinkManagerDTO.ArticleDetail.Deeplink?) {
        // This method requires a non-null value; callers with nullable data must use the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Property order here is fixed and independent of the order read. Null properties are
            // still named, and the writer's serializeNulls setting decides whether they appear.
            writer.beginObject()
            writer.name("description")
            nullableStringAdapter.toJson(writer, value_.description)

            writer.name("destinationAOS")
            nullableStringAdapter.toJson(writer, value_.destinationAOS)

            writer.name("exampleUrl")
            nullableStringAdapter.toJson(writer, value_.exampleUrl)

            writer.name("flag")
            nullableStringAdapter.toJson(writer, value_.flag)

            writer.name("typeFlag")
            nullableStringAdapter.toJson(writer, value_.typeFlag)

            writer.endObject()
        }
    }

    /**
     * Fixed descriptive label for the adapter; the capacity passed to the builder is only a sizing
     * hint.
     */
    override fun toString(): String {
        return (StringBuilder(63).append("GeneratedJsonAdapter(")
            .append("DeeplinkManagerDTO.ArticleDetail.Deeplink").append(')') as StringBuilder).toString()
    }
}
