/*
 * Converts a JSON object with "name" and "slug" keys to and from a Category, using one shared
 * nullable-string adapter for both fields. fromJson walks the object's keys, fills whichever of
 * the two it finds and skips all others, so a missing key leaves that field null. toJson always
 * emits name and then slug.
 */
package id.kompas.app.refactor.data.remote.dto.shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    /**
     * The position of each name here is the index selectName returns, so reordering this list
     * swaps which branch below fills which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Category)"

    override fun fromJson(reader: JsonReader): Category {
        var name: String? = null
        var slug: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader)
                // If a key appears twice, the later value overwrites the earlier one.
                1 -> slug = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Category(
                name = name,
                slug = slug
        )
    }

    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }
}
