/*
 * Converts between a JSON object with a single "cache" key and Meta. When "cache" was read, it
 * calls Meta's plain constructor. Otherwise it uses a reflectively found constructor that fills in
 * defaults, which is looked up once and kept in constructorRef.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cache")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cache")

    /**
     * Being volatile, a constructor stored here by one thread is visible to other threads.
     * Concurrent first calls may still each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta {
        reader.beginObject()
        var cache: Boolean? = null
        // All bits start set, and bit 0 still set means "cache" was not read.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cache = nullableBooleanAdapter.fromJson(reader)
                    // This clearing happens even for a JSON null. For example, {"cache": null}
                    // gives -1 and -2, which is -2, so Meta gets cache = null rather than its
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffe.toInt() is -2. For {"cache": true} the mask is -2 and the plain constructor
        // is used. For {} it stays -1 and the reflective path runs.
        if (mask0 == 0xfffffffe.toInt()) {
            return Meta(
                cache = cache
            )
        }
        // Fields missing from the JSON fall back to the constructor's default values
        val localConstructorRef = this.constructorRef ?: Meta::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Set bits in mask0 mark the parameters that take their defaults, and the trailing null
        // fills the marker parameter.
        return localConstructorRef.newInstance(
            cache,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache")
        nullableBooleanAdapter.toJson(writer, value_.cache)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(26).apply {
            append("GeneratedJsonAdapter(")
            append("Meta")
            append(')')
        }.toString()
    }
}
