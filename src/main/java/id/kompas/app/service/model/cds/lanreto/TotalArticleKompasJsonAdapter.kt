/*
 * Converts TotalArticleKompas objects to and from JSON objects that hold a single optional id key.
 * fromJson records in mask0 whether id appeared. If it did, the constructor is called directly.
 * Otherwise the synthetic default-argument constructor is fetched by reflection once, cached in
 * constructorRef and given the mask, so id takes its default.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TotalArticleKompasJsonAdapter(moshi: Moshi) : JsonAdapter<TotalArticleKompas>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<TotalArticleKompas>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TotalArticleKompas").append(')')
    }

    override fun fromJson(reader: JsonReader): TotalArticleKompas {
        var id: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // Assigning this constant is the same as clearing bit 0 of -1, because id is
                    // the only tracked property; reading id twice leaves the same value.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A cleared bit marks a property that was read; any set bit falls back to the default constructor
        if (mask0 == 0xfffffffe.toInt()) {
            return TotalArticleKompas(
                id = id
            )
        } else {
            var localConstructor: Constructor<TotalArticleKompas>? = constructorRef
            if (localConstructor == null) {
                // Boxed Integer for the nullable id, primitive int for the mask, then the marker
                // type.
                val constructorParameterTypes = arrayOf<Class<*>?>(
                    Int::class.javaObjectType,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor =
                        TotalArticleKompas::class.java.getDeclaredConstructor(*constructorParameterTypes)
                        .apply { this@TotalArticleKompasJsonAdapter.constructorRef = this }
            }
            // The null fills the marker slot, and the set bit 0 in mask0 makes id take its
            // default.
            return localConstructor.newInstance(id, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TotalArticleKompas?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
