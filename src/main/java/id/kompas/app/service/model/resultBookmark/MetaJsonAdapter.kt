/*
 * Reads and writes Meta as a JSON object holding one boolean, bookmark, skipping any other keys on
 * input. While reading, a bit mask records whether bookmark appeared. If it did, Meta's ordinary
 * constructor is used; otherwise the constructor taking that mask is found by reflection, cached
 * and called, so Meta's own default applies.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("bookmark")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        setOf(),
        "bookmark"
    )

    /**
     * Caches the reflective constructor lookup across calls; volatile so other threads see it once
     * stored, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun toString(): String {
        return buildString(26) { append("GeneratedJsonAdapter(").append("Meta").append(')') }
    }

    override fun fromJson(reader: JsonReader): Meta {
        var bookmark: Boolean? = false
        // Bit 0 set means bookmark is still missing: the mask starts at -1, and reading the key
        // clears the bit, leaving -2 (0xfffffffe).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookmark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookmark",
                            "bookmark",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return Meta(
                bookmark!!
            )
        }
        // A property was absent, so the synthetic defaults constructor fills it in
        val localConstructor: Constructor<Meta> = this.constructorRef ?:
                Meta::class.java.getDeclaredConstructor(Boolean::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // For input {} the mask stays -1, so bit 0 tells the constructor to ignore the placeholder
        // false and use Meta's default.
        return localConstructor.newInstance(
            bookmark,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookmark")
        booleanAdapter.toJson(writer, value_.bookmark)
        writer.endObject()
    }
}
