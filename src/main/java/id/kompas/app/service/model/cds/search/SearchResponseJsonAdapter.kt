/*
 * Converts between JSON objects and SearchResponse values for Moshi. fromJson reads the five known
 * keys, decodes each one with a delegate adapter, and tracks the keys it sees in a bit mask. If
 * all five appear, the primary constructor is called directly. Otherwise a cached, reflectively
 * found defaults constructor fills in the declared defaults for the missing ones. toJson writes
 * the five properties back in the same order.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.search.Message
import java.lang.reflect.Constructor

@Suppress("SpellCheckingInspection")
class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {
    /**
     * The index of each name here is the branch number in fromJson and the bit position in the
     * mask, so these must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "message", "meta", "result", "status")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "code")

    private val nullableMessageAdapter: JsonAdapter<Message?> =
        moshi.adapter<Message?>(Message::class.java, emptySet(), "message")

    private val nullableMetaAdapter: JsonAdapter<Meta?> =
        moshi.adapter<Meta?>(Meta::class.java, emptySet(), "meta")

    /**
     * The element type is non-nullable Result. Moshi resolves its adapter, which may be the
     * generated Result adapter, when this adapter is constructed.
     */
    private val nullableListOfResultAdapter: JsonAdapter<List<Result>?> =
        moshi.adapter<List<Result>?>(
            Types.newParameterizedType(List::class.java, Result::class.java),
            emptySet(),
            "result"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<SearchResponse>? = null

    override fun fromJson(reader: JsonReader): SearchResponse {
        reader.beginObject()
        var code: Int? = null

        var message: Message? = null

        var meta: Meta? = null

        var result: List<Result>? = null

        var status: String? = null

        // Bits 0 to 4 start set, meaning code, message, meta, result and status are missing;
        // reading a key clears its bit.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped so that extra server fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so null replaces the default of 0 for
                    // code.
                    mask = mask and 1.inv()
                }

                1 -> {
                    message = nullableMessageAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    result = nullableListOfResultAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }

        reader.endObject()
        // All 5 bits cleared means every field was present, so the primary constructor is used
        return if (mask == -32) {
            // Reached only when mask is -32, which is 31.inv() with the five low bits cleared,
            // meaning all five keys appeared.
            SearchResponse(
                code,
                message,
                meta,
                result,
                status)
        } else {
            // Missing fields fall back to their defaults through the synthetic defaults constructor
            var localConstructor: Constructor<SearchResponse>? = this.constructorRef
            if (localConstructor == null) {
                // Integer.TYPE is the primitive int for the mask parameter. It and the marker must
                // follow the five property types in declaration order, or the lookup fails.
                localConstructor = SearchResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Message::class.java,
                    Meta::class.java,
                    List::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }

            // For example, {"code":200,"result":[]} leaves mask at -1 and 1.inv() and 8.inv(),
            // which is -10. Bits 1, 2 and 4 stay set, so message, meta and status take their
            // declared defaults.
            localConstructor.newInstance(
                code,
                message,
                meta,
                result,
                status,
                mask,
                null)
        }
    }

    /**
     * Throws on a null value; callers wanting null support must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        } else {
            writer.beginObject()
            writer.name("code")
            nullableIntAdapter.toJson(writer, value_.code)
            writer.name("message")
            nullableMessageAdapter.toJson(writer, value_.message)
            writer.name("meta")
            nullableMetaAdapter.toJson(writer, value_.meta)
            writer.name("result")
            nullableListOfResultAdapter.toJson(writer, value_.result)
            writer.name("status")
            nullableStringAdapter.toJson(writer, value_.status)
            writer.endObject()
        }
    }

    /**
     * The capacity of 36 matches "GeneratedJsonAdapter(SearchResponse)": 21 prefix characters, 14
     * for the name and 1 closing parenthesis.
     */
    override fun toString(): String {
        val builder = StringBuilder(36)
        builder.append("GeneratedJsonAdapter(")
        builder.append("SearchResponse")
        builder.append(')')
        return builder.toString()
    }
}
