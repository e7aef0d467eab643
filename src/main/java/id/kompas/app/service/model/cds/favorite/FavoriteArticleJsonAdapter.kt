/*
 * Reads and writes FavoriteArticle as JSON through Moshi. fromJson hands each of the five known
 * keys to its own adapter, skips unknown keys, and records in a bitmask which keys appeared. If
 * all five were present, it calls the primary constructor. Otherwise it calls the Kotlin defaults
 * constructor, which is resolved by reflection once and cached in constructorRef. toJson writes
 * all five keys in declaration order.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteArticle>() {
    private val options: Options = Options.of("code", "message", "meta", "result", "status")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "code")
    private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter(Message::class.java,
            emptySet(), "message")
    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
            emptySet(), "meta")
    /**
     * Builds the parameterized type List<Result> so that Moshi supplies a list adapter that passes
     * each element to the adapter for Result.
     */
    private val nullableListOfResultAdapter: JsonAdapter<List<Result>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Result::class.java),
            emptySet(), "result")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FavoriteArticle" + ")"
    }

    override fun fromJson(reader: JsonReader): FavoriteArticle {
        var code: Int? = null
        var message: Message? = null
        var meta: Meta? = null
        var result: List<Result>? = null
        var status: String? = null
        // One bit per key at its option index: code 0, message 1, meta 2, result 3, status 4. A
        // set bit marks a key that is absent from the input; a key present with JSON null still
        // clears its bit.
        var mask1 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableMessageAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    result = nullableListOfResultAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five bits cleared gives 0xffffffe0. Example: input with only "code" and "status"
        // clears bits 0 and 4, leaving 0xffffffee, so the defaults path supplies message, meta and
        // result.
        if (mask1 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return FavoriteArticle(
                code,
                message,
                meta,
                result,
                status
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FavoriteArticle> = this.constructorRef ?:
            FavoriteArticle::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Message::class.java,
                    Meta::class.java,
                    List::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow declaration order, then mask1 and a null marker. The
            // constructor lookup above uses List::class.java for result because the List<Result>
            // type argument is erased at runtime.
            return localConstructor.newInstance(
                code,
                message,
                meta,
                result,
                status,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteArticle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key even when its value is null; whether those nulls reach the output
        // depends on the writer's serializeNulls setting.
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

    /**
     * Volatile so a constructor cached by one thread is seen by other threads; concurrent first
     * calls may each resolve and store it.
     */
    @Volatile
    private var constructorRef: Constructor<FavoriteArticle>? = null
}
