/*
 * Converts Thumbnails to and from a JSON object with Moshi. It delegates the meta value to the
 * MetaX adapter and the sizes value to the SizesX adapter, both taken from the Moshi instance. A
 * bit mask records which of the two keys appeared, and unknown keys are skipped. Output always
 * contains both names.
 */
package id.kompas.app.service.model.cds.detail.defaults

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThumbnailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Thumbnails>() {
    /**
     * Index 0 is meta and index 1 is sizes, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta",
            "sizes")

    private val nullableMetaXAdapter: JsonAdapter<MetaX?> =
            moshi.adapter(MetaX::class.java, emptySet(), "meta")

    private val nullableSizesXAdapter: JsonAdapter<SizesX?> =
            moshi.adapter(SizesX::class.java, emptySet(), "sizes")


    @Volatile
    private var constructorRef: Constructor<Thumbnails>? = null

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Thumbnails").append(')') }

    override fun fromJson(reader: JsonReader): Thumbnails {
        var meta: MetaX? = null
        var sizes: SizesX? = null
        // Bit 0x1 marks meta and bit 0x2 marks sizes. For example, an object with only sizes
        // leaves -1 and ~0x2, which is -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    meta = nullableMetaXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sizes = nullableSizesXAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so both fields came from the JSON and the primary
        // constructor is enough.
        if (mask0 == -4) {
            return Thumbnails(
                    meta = meta,
                    sizes = sizes
            )
        } else {
            // When a key is missing, the Kotlin default constructor is used with the mask; it is
            // found by reflection on the first such call and cached in constructorRef.
            val localConstructor: Constructor<Thumbnails> = this.constructorRef ?:
                    Thumbnails::class.java.getDeclaredConstructor(MetaX::class.java,
                            SizesX::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    meta, sizes, mask0,
                    /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Thumbnails?) {
        // Writing null directly fails; use nullSafe() to write a nullable value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        nullableMetaXAdapter.toJson(writer, value_.meta)
        writer.name("sizes")
        nullableSizesXAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }
}
