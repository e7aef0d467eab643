/*
 * Reads and writes Post as a JSON object through Moshi, with one Boolean adapter and one String
 * adapter built in the constructor and shared across calls. fromJson matches keys to properties by
 * position in the options table, keeps the last value for a repeated key, skips unknown keys and
 * leaves absent ones null; toJson writes the four properties in the table's order.
 */
package id.kompas.app.refactor.data.remote.dto.livereport

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PostJsonAdapter(moshi: Moshi) : JsonAdapter<Post>() {
    /**
     * The position of each name here is the index that the when branches 0 to 3 in fromJson
     * expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isPinned", "permalink", "timestamp",
        "title"
    )
    /**
     * javaObjectType gives the boxed Boolean, so isPinned can be read back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(), "isPinned"
        )
    /**
     * Also reads timestamp and title, not just permalink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "permalink"
    )

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Post").append(')')
    }

    override fun fromJson(reader: JsonReader): Post {
        var isPinned: Boolean? = null
        var permalink: String? = null
        var timestamp: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"isPinned":true,"title":"x","foo":1} sets isPinned and title, skips foo,
            // and returns permalink and timestamp as null.
            when (reader.selectName(options)) {
                0 -> isPinned = nullableBooleanAdapter.fromJson(reader)
                1 -> permalink = nullableStringAdapter.fromJson(reader)
                2 -> timestamp = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Post(
            isPinned = isPinned,
            permalink = permalink,
            timestamp = timestamp,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: Post?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPinned")
        nullableBooleanAdapter.toJson(writer, value_.isPinned)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
