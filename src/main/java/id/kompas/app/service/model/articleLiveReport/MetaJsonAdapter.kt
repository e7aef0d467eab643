/*
 * Reads and writes Meta as a JSON object with the keys cache, pin, print, type and id. fromJson
 * makes one pass over the object and clears a mask bit for each key it finds. The mask then
 * chooses between the plain constructor and Kotlin's defaults constructor, which is found by
 * reflection on first use and kept in constructorRef. toJson writes the five keys in a fixed order
 * through the same delegate adapters.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {
    /**
     * A key's index in this list is both the value selectName returns and the bit fromJson clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cache",
        "pin",
        "print",
        "type",
        "id"
    )
    /**
     * One adapter serves both cache and pin.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "cache")
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(),
        "print"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "type"
    )
    @Volatile
    private var constructorRef: Constructor<Meta>? = null
    override fun fromJson(reader: JsonReader): Meta {
        var cache: Boolean? = null
        var pin: Boolean? = null
        var print: Any? = null
        var type: String? = null
        var id: String? = null
        // -1 sets every bit, so a bit still set after the loop marks a key that never appeared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key clears its bit even when its value is JSON null, so that field
                // becomes null instead of its default.
                0 -> {
                    cache = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    pin = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    print = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // All five fields present: no defaults needed
        if (mask == -32) {
            // -32 is -1 with bits 0 to 4 cleared.
            return Meta(cache, pin, print, type, id)
        } else {
            // Example: with only cache and id given, mask is -1 & ~1 & ~16 = -18. Bits 1 to 3 stay
            // set, so pin, print and type take false, null and "-".
            var constructorRef: Constructor<Meta>? = this.constructorRef
            // Concurrent first calls may each do the lookup; each stores an equivalent
            // constructor.
            if (constructorRef == null) {
                val constructorTypes = arrayOfNulls<Class<*>?>(7)
                constructorTypes[0] = Boolean::class.javaObjectType
                constructorTypes[1] = Boolean::class.javaObjectType
                constructorTypes[2] = Any::class.java
                constructorTypes[3] = String::class.java
                constructorTypes[4] = String::class.java
                // The trailing Int receives the mask and the marker slot receives null, which
                // selects the defaults constructor over the primary one.
                constructorTypes[5] = Int::class.javaPrimitiveType
                constructorTypes[6] = Util.DEFAULT_CONSTRUCTOR_MARKER
                constructorRef = Meta::class.java.getDeclaredConstructor(*constructorTypes as Array<out Class<*>?>)
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(cache, pin, print, type, id, mask, null)
        }
    }
    override fun toJson(writer: JsonWriter, value: Meta?) {
        // Not null-safe: callers that may pass null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cache")
        nullableBooleanAdapter.toJson(writer, value.cache)
        writer.name("pin")
        nullableBooleanAdapter.toJson(writer, value.pin)
        writer.name("print")
        nullableAnyAdapter.toJson(writer, value.print)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Meta").append(')')
        }
    }
}
