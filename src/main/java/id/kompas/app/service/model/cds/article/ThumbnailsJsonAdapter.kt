/*
 * Converts between a JSON object and Thumbnails by handing its two required properties to adapters
 * obtained from Moshi. The sizes value is therefore parsed by whatever adapter Moshi supplies for
 * Sizes. fromJson accepts the names in any order and skips unknown ones; toJson writes meta, then
 * sizes.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "sizes")
    private val metaXXAdapter: JsonAdapter<MetaXX> = moshi.adapter(MetaXX::class.java, emptySet(), "meta")
    private val sizesAdapter: JsonAdapter<Sizes> = moshi.adapter(Sizes::class.java, emptySet(), "sizes")

    override fun fromJson(reader: JsonReader): Thumbnails {
        reader.beginObject()
        // Both locals stay null until their names are read; a nested adapter returning null is
        // rejected at once inside the loop.
        var meta: MetaXX? = null
        var sizes: Sizes? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> meta = metaXXAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta",
                        reader)
                1 -> sizes = sizesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizes", "sizes",
                        reader)
            }
        }
        reader.endObject()
        // A name absent from the object fails here with missingProperty, checking meta before
        // sizes.
        return Thumbnails(
                meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
                sizes = sizes ?: throw Util.missingProperty("sizes", "sizes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Thumbnails?) {
        // Null is rejected rather than written; a nullable Thumbnails needs a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        metaXXAdapter.toJson(writer, value_.meta)
        writer.name("sizes")
        sizesAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }

    override fun toString(): String {
        // 32 is the exact result length: 21 prefix characters, 10 for Thumbnails and 1 closing
        // parenthesis.
        return StringBuilder(32)
                .append("GeneratedJsonAdapter(").append("Thumbnails").append(')')
                .toString()
    }
}
