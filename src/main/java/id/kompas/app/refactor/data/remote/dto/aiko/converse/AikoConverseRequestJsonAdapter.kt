/*
 * Converts AikoConverseRequest to and from JSON with Moshi. fromJson reads keys in any order and
 * routes each to a typed delegate. query and user_info must be present and non-null, while each of
 * the four defaulted properties clears a mask bit when seen. After the object closes, the mask
 * picks the direct constructor when all defaulted keys arrived. Otherwise it picks the
 * reflectively fetched synthetic constructor, which fills in declared defaults for the rest. The
 * nested UserInfo is handled by whatever adapter Moshi returns for that class.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.converse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AikoConverseRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AikoConverseRequest>() {
    /**
     * A name's position in this list is the index selectName returns, and it matches the when
     * cases below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "user_info",
        "session_id", "max_results", "min_similarity_score", "tags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "query")

    private val userInfoAdapter: JsonAdapter<AikoConverseRequest.UserInfo> =
        moshi.adapter(AikoConverseRequest.UserInfo::class.java, emptySet(), "userInfo")

    /**
     * Kept separate from stringAdapter because session_id may be null while query may not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sessionId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "maxResults")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "minSimilarityScore")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    @Volatile
    private var constructorRef: Constructor<AikoConverseRequest>? = null

    override fun fromJson(reader: JsonReader): AikoConverseRequest {
        // These start non-null so the reflective path can unbox them into the primitive int and
        // double parameters even when the keys were absent. In that case the set mask bit makes
        // the constructor use 10 and 0.7 instead.
        var maxResults: Int? = 0
        var minSimilarityScore: Double? = 0.0
        // Only bits 2-5, which belong to the defaulted parameters, are ever cleared; bits 0 and 1
        // stay set for the required query and userInfo.
        var mask = -1
        var tags: List<String>? = null
        var query: String? = null
        var userInfo: AikoConverseRequest.UserInfo? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    query = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, with the JSON key
                    // in the message; an absent key is caught later by missingProperty.
                    if (query == null) {
                        throw Util.unexpectedNull("query", "query", reader)
                    }
                }

                1 -> {
                    userInfo = this.userInfoAdapter.fromJson(reader)
                    if (userInfo == null) {
                        throw Util.unexpectedNull("userInfo", "user_info", reader)
                    }
                }

                2 -> {
                    sessionId = this.nullableStringAdapter.fromJson(reader)
                    // Null is accepted here, and the bit is cleared either way.
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    maxResults = this.intAdapter.fromJson(reader)
                    if (maxResults == null) {
                        throw Util.unexpectedNull("maxResults", "max_results", reader)
                    }
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    minSimilarityScore = this.doubleAdapter.fromJson(reader)
                    if (minSimilarityScore == null) {
                        throw Util.unexpectedNull("minSimilarityScore", "min_similarity_score", reader)
                    }
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    tags = this.listOfStringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                    mask = mask and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // With bits 2-5 cleared the mask is ~0x3C, i.e. 0xffffffc3. The casts below cannot fail,
        // because reaching this branch means each defaulted value was read and checked non-null.
        if (mask == 0xffffffc3.toInt()) {
            // All parameters match the Kotlin constructor's signature, so use the fast path.
            return AikoConverseRequest(
                query = query ?: throw Util.missingProperty("query", "query", reader),
                userInfo = userInfo ?: throw Util.missingProperty("userInfo", "user_info",
                    reader),
                sessionId = sessionId,
                maxResults = maxResults as Int,
                minSimilarityScore = minSimilarityScore as Double,
                tags = tags as List<String>,
            )
        } else {
            // Reflectively fetch the constructor and bind to it.
            val localConstructor = this.constructorRef ?: AikoConverseRequest::class.java.getDeclaredConstructor(
                String::class.java, AikoConverseRequest.UserInfo::class.java, String::class.java,
                Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // Example: JSON with only query and user_info leaves the mask at -1, so the
            // constructor supplies a null session, 10, 0.7 and an empty tag list. A missing
            // required key throws before any construction.
            return localConstructor.newInstance(query ?: throw Util.missingProperty("query", "query", reader),
                userInfo ?: throw Util.missingProperty("userInfo", "user_info", reader), sessionId,
                maxResults, minSimilarityScore, tags, mask, null)
        }
    }

    /**
     * Emits every property in table order and passes a null session_id on to its delegate. A null
     * value_ throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AikoConverseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        this.stringAdapter.toJson(writer, value_.query)
        writer.name("user_info")
        this.userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("session_id")
        this.nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.name("max_results")
        this.intAdapter.toJson(writer, value_.maxResults)
        writer.name("min_similarity_score")
        this.doubleAdapter.toJson(writer, value_.minSimilarityScore)
        writer.name("tags")
        this.listOfStringAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

    /**
     * 41 matches the length of the text built.
     */
    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AikoConverseRequest").append(')')
        }
    }
}
