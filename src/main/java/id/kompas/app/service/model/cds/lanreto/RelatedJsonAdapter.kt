/*
 * Converts Related objects to and from JSON objects with the keys title and url, and reads and
 * writes both through one shared nullable string adapter. While reading, it records in a bit mask
 * which keys appeared. When both appeared it calls the constructor directly. Otherwise it calls
 * Kotlin's synthetic default-argument constructor through reflection, looked up once and cached in
 * constructorRef.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedJsonAdapter(moshi: Moshi) : JsonAdapter<Related>() {
    /**
     * selectName returns 0 for title, 1 for url and -1 for any other key, and these match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<Related>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Related").append(')')
    }

    override fun fromJson(reader: JsonReader): Related {
        var title: String? = null
        var url: String? = null
        // All bits start set and each key read clears its own bit, so a key present with a JSON
        // null still counts as read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit marks a property that was read; any set bit falls back to the default constructor
        if (mask0 == -4) {
            return Related(
                title = title,
                url = url
            )
        } else {
            var localConstructor: Constructor<Related>? = constructorRef
            if (localConstructor == null) {
                // The types must match the synthetic constructor exactly: the two String
                // parameters, then the Int mask, then the marker.
                val constructorParameterTypes = arrayOf<Class<*>?>(
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor =
                        Related::class.java.getDeclaredConstructor(*constructorParameterTypes)
                        .apply {
                    this@RelatedJsonAdapter.constructorRef = this
                }
            }
            // Each set bit in the mask makes the constructor use that property's default, and the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(title, url, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Related?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
