/*
 * Reads and writes DetailArticlesV2 as JSON through Moshi. fromJson hands each known key to its
 * own field adapter and records in a bitmask which keys it has seen. If every key appeared, it
 * calls the primary constructor. Otherwise it calls the Kotlin defaults constructor, so the
 * class's own defaults fill the absent keys; that constructor is found by reflection once and
 * cached in constructorRef.
 */
package id.kompas.app.service.model.cds.detail.defaults.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.cds.detail.defaults.Result
import java.lang.reflect.Constructor

class DetailArticlesV2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailArticlesV2>() {
    private val options: Options = Options.of("code", "result")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "code")
    private val nullableResultAdapter: JsonAdapter<Result?> = moshi.adapter(Result::class.java,
            emptySet(), "result")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DetailArticlesV2" + ")"
    }

    override fun fromJson(reader: JsonReader): DetailArticlesV2 {
        var code: Int? = 0
        var result: Result? = null
        // Every bit starts set, and a set bit tells the defaults constructor to use the default.
        // Bit 0 is code and bit 1 is result, matching their option indexes. A key that is present
        // with a JSON null still clears its bit, so {"code":null} gives code = null while an
        // absent code gives 0.
        var mask1 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    result = nullableResultAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input that holds only "result" leaves mask1 at 0xfffffffd with bit 0 still set,
        // so the else branch runs and code becomes 0.
        if (mask1 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DetailArticlesV2(
                code,
                result
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DetailArticlesV2> = this.constructorRef ?:
            DetailArticlesV2::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Result::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                code,
                result,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DetailArticlesV2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)

        writer.name("result")
        nullableResultAdapter.toJson(writer, value_.result)

        writer.endObject()
    }

    /**
     * Looked up lazily on first use; volatile so a constructor stored by one thread is seen by
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DetailArticlesV2>? = null
}
