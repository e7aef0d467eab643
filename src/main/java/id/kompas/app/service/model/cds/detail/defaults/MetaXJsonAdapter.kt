/*
 * Converts MetaX to and from a JSON object with a single optional photographerName key. fromJson
 * reads keys in any order, skips unknown ones and records in a bit mask whether photographerName
 * appeared. When it did, the plain constructor runs; otherwise a reflected defaults constructor,
 * looked up once and kept in constructorRef, supplies the default. toJson writes that same single
 * key.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MetaXJsonAdapter(moshi: Moshi) : JsonAdapter<MetaX>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("photographerName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "photographerName")

            @Volatile
    private var constructorRef: Constructor<MetaX>? = null

    
    override fun fromJson(reader: JsonReader): MetaX {
        var photographerName: String? = null
        reader.beginObject()
        // Every bit starts set, meaning use the default; reading the key clears bit 0, so mask0
        // becomes -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    photographerName = nullableStringAdapter.fromJson(reader) 
                    mask0 = mask0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -2, the value after photographerName was read; this holds even for an
        // explicit JSON null, which then stays null instead of taking the default.
        if (mask0 == 0xfffffffe.toInt()) {
            
            return MetaX(
                photographerName = photographerName
            )
        } else {
            // The lookup runs once and is then reused; @Volatile makes the stored constructor
            // visible to other threads.
            val localConstructor = constructorRef ?:
                MetaX::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                photographerName,
                mask0,
                null 
            )
        }
    }

    
    override fun toJson(writer: JsonWriter, value_: MetaX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photographerName")
        nullableStringAdapter.toJson(writer, value_.photographerName)
        writer.endObject()
    }

    
    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("MetaX").append(')')
        }
    }
}
