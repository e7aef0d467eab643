/*
 * Converts Meta to and from JSON with the keys cache and time, both nullable and both defaulted.
 * fromJson records in a bit mask which keys appeared. When both appeared it calls the plain
 * constructor; otherwise it calls a cached default-argument constructor so that absent keys take
 * their defaults.
 */
package id.kompas.app.service.model.linkeddevice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cache", "time")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cache")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta? {
        var cache: Boolean? = null
        var time: String? = null
        reader.beginObject()
        // Bit 0 marks cache and bit 1 marks time, and a set bit means that parameter takes its
        // default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cache = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, with only cache present the mask is -1 with bit 0 cleared, that is
        // 0xFFFFFFFE. That misses this test, so the reflective constructor fills time with its
        // default null.
        if (mask == 0xFFFFFFFC.toInt()) {
            return Meta(cache, time)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // Looked up once and stored in the volatile constructorRef for later calls.
                constructor = Meta::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            return constructor.newInstance(
                cache,
                time,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // When the writer's serializeNulls is off, a null cache or time drops its key from the
        // output.
        writer.name("cache")
        nullableBooleanAdapter.toJson(writer, value.cache)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Meta)"
    }
}
