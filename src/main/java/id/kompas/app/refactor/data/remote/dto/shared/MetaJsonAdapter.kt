/*
 * Converts a JSON object with "cache" and "time" keys to and from a Meta. fromJson records in a
 * bit mask which keys were present. If both were present it calls the primary constructor;
 * otherwise it calls Kotlin's default-arguments constructor through reflection, so absent fields
 * get their declared defaults. That constructor is looked up once and cached for later calls.
 */
package id.kompas.app.refactor.data.remote.dto.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cache", "time")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "cache")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "time")

    /**
     * Volatile makes a cached constructor written by one thread visible to the others. If two
     * threads race, each performs the lookup and stores an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Meta)"

    override fun fromJson(reader: JsonReader): Meta {
        var cache: Boolean? = null
        var time: String? = null
        // A set bit marks a parameter that keeps its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cache = booleanAdapter.fromJson(reader)
                    // The key was present, even if its value was JSON null, so the field is passed
                    // as read rather than defaulted.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    time = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read. For example, JSON
        // holding only "time" leaves -1 and not 2, which is -3, and takes the reflective path.
        if (mask0 == -4) {
            return Meta(
                    cache = cache,
                    time = time
            )
        } else {
            val localConstructor: Constructor<Meta> = constructorRef
                    ?: Meta::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // The mask tells the synthetic constructor which parameters to replace with defaults.
            // The trailing null fills its marker parameter.
            return localConstructor.newInstance(
                    cache,
                    time,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache")
        booleanAdapter.toJson(writer, value_.cache)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
