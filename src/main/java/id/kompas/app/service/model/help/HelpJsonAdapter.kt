/*
 * Converts Help to and from JSON, reading only the "android" key and handing the entry list to a
 * Moshi list adapter for Data. fromJson records in a bit mask whether the defaulted data parameter
 * was seen. It then uses the plain constructor or a reflected constructor that applies defaults.
 * toJson writes the list back under the same key.
 */
package id.kompas.app.service.model.help

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.help.Help.Data
import java.lang.reflect.Constructor

class HelpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Help>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val listOfDataAdapter: JsonAdapter<List<Data>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<Help>? = null

    override fun fromJson(reader: JsonReader): Help {
        var data_: List<Data>? = null
        // Bit 0 stands for data and starts set, meaning not yet read; reading "android" clears it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for "android" throws rather than falling back to the empty
                    // default.
                    data_ =
                        listOfDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "android", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was read, so the constructor can be called directly
        return if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            Help(
                data_ as List<Data>
            )
        } else {
            // Reached when "android" was absent. For example, {} leaves mask0 at -1, and with bit
            // 0 still set the synthetic constructor gives data its default empty list; the
            // constructor is cached after the first lookup.
            val localConstructor: Constructor<Help> = this.constructorRef ?: Help::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                data_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Help?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        listOfDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 26 is the exact length of "GeneratedJsonAdapter(Help)".
     */
    override fun toString(): String = StringBuilder(26)
        .append("GeneratedJsonAdapter(")
        .append("Help")
        .append(')')
        .toString()
}
