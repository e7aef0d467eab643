/*
 * Maps a JSON object to a Large and writes one back. A name table and two value adapters are
 * created with this adapter and shared by every read and write. Reading takes the object's members
 * in whatever order they arrive. Writing always emits height, mimeType, permalink and width in
 * that order.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the large image size: height, mimeType, permalink and width. Other members are skipped.
 */
class LargeJsonAdapter(moshi: Moshi) : JsonAdapter<Large>() {
    /**
     * The when in fromJson numbers its branches by this order; selectName gives -1 for a name not
     * listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "mimeType", "permalink", "width")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mimeType")

    override fun toString(): String = "GeneratedJsonAdapter(Large)"

    override fun fromJson(reader: JsonReader): Large {
        var height: Int? = null
        var mimeType: String? = null
        var permalink: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"permalink":"p","size":3,"height":null} reads as Large(permalink = "p")
            // with every other field null, since "size" is skipped.
            when (reader.selectName(options)) {
                0 -> height = nullableIntAdapter.fromJson(reader)
                1 -> mimeType = nullableStringAdapter.fromJson(reader)
                2 -> permalink = nullableStringAdapter.fromJson(reader)
                3 -> width = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every default is null, so an absent key and a JSON null give the same value.
        return Large(
            height = height,
            mimeType = mimeType,
            permalink = permalink,
            width = width
        )
    }

    override fun toJson(writer: JsonWriter, value_: Large?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null field still gets its name written and the value adapter emits a JSON null for it;
        // a writer that does not serialize nulls drops both.
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("mimeType")
        nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
}
