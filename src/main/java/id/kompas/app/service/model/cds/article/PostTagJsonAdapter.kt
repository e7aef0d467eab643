/*
 * Converts PostTag objects to and from JSON objects holding two string properties, name and slug,
 * through Moshi. Reading walks the object key by key, matches each key against a prepared option
 * list and keeps the matched string, then builds a PostTag only once both values are set. Writing
 * emits the same two keys. One String adapter from the Moshi instance serves both properties.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostTagJsonAdapter(moshi: Moshi) : JsonAdapter<PostTag>() {

    /**
     * Matched by selectName in fromJson: index 0 is name, 1 is slug, and a key outside the list
     * yields -1.
     */
    private val options: Options = Options.of("name", "slug")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * A key given twice keeps its last value; an explicit JSON null throws at once, while an
     * absent key throws only after endObject.
     */
    override fun fromJson(reader: JsonReader): PostTag {
        var nameAlias: String? = null
        var slug: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nameAlias = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> slug = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("slug", "slug", reader)
                // Unknown property: skip both its name and its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PostTag(
            nameAlias ?: throw Util.missingProperty("name", "name", reader),
            slug ?: throw Util.missingProperty("slug", "slug", reader),
        )
    }

    /**
     * Key order is always name then slug, whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value: PostTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.getName())
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter")
        append('(')
        append("PostTag")
        append(')')
    }
}
