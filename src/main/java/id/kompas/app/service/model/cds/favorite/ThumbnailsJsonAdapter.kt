/*
 * Maps the JSON object {"meta": ..., "sizes": ...} to Thumbnails and back. Nested values are not
 * parsed here: each goes to the adapter Moshi supplies for MetaXX or Sizes. Both names must be
 * present and non-null; unknown names are skipped.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ThumbnailsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Thumbnails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "sizes")
    /**
     * These are resolved from Moshi once, at construction; any failure to find or build the nested
     * adapters shows up then, not during parsing.
     */
    private val metaXXAdapter: JsonAdapter<MetaXX> = moshi.adapter(MetaXX::class.java, emptySet(), "meta")
    private val sizesAdapter: JsonAdapter<Sizes> = moshi.adapter(Sizes::class.java, emptySet(), "sizes")

    override fun fromJson(reader: JsonReader): Thumbnails {
        var meta: MetaXX? = null
        var sizes: Sizes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole meta object; a null value fails at once.
                0 -> meta = metaXXAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                1 -> sizes = sizesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizes", "sizes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"meta":{...}} with no sizes reads fully but then throws the missingProperty
        // exception for sizes.
        return Thumbnails(
                meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
                sizes = sizes ?: throw Util.missingProperty("sizes", "sizes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Thumbnails?) {
        if (value_ == null) {
            // Writing null requires wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        metaXXAdapter.toJson(writer, value_.meta)
        writer.name("sizes")
        sizesAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }

    /**
     * 21 prefix characters, plus 10 for Thumbnails, plus 1 for the parenthesis, give 32.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Thumbnails").append(')')
    }
}
