/*
 * Converts JSON objects with the keys "deeplink", "desc" and "title" to and from
 * DeeplinkManagerDTO.ArticleDetail using Moshi's streaming reader and writer. fromJson accepts the
 * keys in any order. It passes the array to a list adapter and both strings to one shared string
 * adapter, and records in a bitmask which keys it saw. toJson writes all three keys back in a
 * fixed order. A reflective constructor, looked up only when some key is missing, is kept in a
 * field that every call shares.
 */
package id.kompas.app.refactor.data.remote.dto.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkManagerDTO_ArticleDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeeplinkManagerDTO.ArticleDetail>() {

    /**
     * The position of each name is the index selectName returns. That index also picks which mask
     * bit its branch clears, so reordering the names means changing the branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("deeplink", "desc", "title")

    /**
     * Decodes the "deeplink" array element by element, using whatever adapter this Moshi instance
     * supplies for Deeplink; the last argument is the property name Moshi reports in errors.
     */
    private val nullableListOfNullableDeeplinkAdapter:
            JsonAdapter<List<DeeplinkManagerDTO.ArticleDetail.Deeplink>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                DeeplinkManagerDTO.ArticleDetail.Deeplink::class.java
            ),
            emptySet(),
            "deeplink"
        )

    /**
     * A single adapter serves both string properties, desc and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    @Volatile
    private var constructorCache: Constructor<DeeplinkManagerDTO.ArticleDetail>? = null

    override fun fromJson(reader: JsonReader): DeeplinkManagerDTO.ArticleDetail {
        var deeplink: List<DeeplinkManagerDTO.ArticleDetail.Deeplink>? = null
        var desc: String? = null
        var title: String? = null

        // Every bit starts set, and each key that is read clears its own bit. After all three keys
        // the value is ...11111000, which is -8.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // payload do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key that is present with a JSON null still clears its bit, so null is
                    // passed on rather than the property's default.
                    deeplink = nullableListOfNullableDeeplinkAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // -8 means every key appeared, so the plain constructor can be called directly.
        if (mask == -8) {
            return DeeplinkManagerDTO.ArticleDetail(deeplink, desc, title)
        } else {
            // Otherwise this uses Kotlin's default-argument constructor, where each set bit means
            // "use the default". Example: with only "deeplink" and "title", mask = -1 and ~1 and
            // ~4 = -6, so bit 0x2 stays set and desc gets its declared default.
            val localConstructor = constructorCache
                ?: DeeplinkManagerDTO.ArticleDetail::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(deeplink, desc, title, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeeplinkManagerDTO.ArticleDetail?) {
        // A null object is rejected here; wrapping this adapter with nullSafe() handles null
        // before it reaches this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All three names are always written. Whether name/null pairs survive in the output
            // depends on the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("deeplink")
            nullableListOfNullableDeeplinkAdapter.toJson(writer, value_.deeplink)

            writer.name("desc")
            nullableStringAdapter.toJson(writer, value_.desc)

            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)

            writer.endObject()
        }

    }

    /**
     * Returns a fixed label naming the target type; the builder capacity only sizes the buffer.
     */
    override fun toString(): String {
        return (StringBuilder(54).append("GeneratedJsonAdapter(")
            .append("DeeplinkManagerDTO.ArticleDetail").append(')') as StringBuilder).toString()
    }

}
