/*
 * Reads and writes LiveReportDTO as a JSON object through Moshi, handing each property to one of
 * three child adapters built once in the constructor and reused on every call. fromJson matches
 * keys to properties by their position in the options table, keeps the last value for a repeated
 * key, skips unknown keys and leaves absent ones null, so a missing field never makes it throw.
 * toJson writes the eight properties in the table's order.
 */
package id.kompas.app.refactor.data.remote.dto.livereport

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LiveReportDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LiveReportDTO>() {
    /**
     * selectName returns a key's index in this list, and the when branches 0 to 7 in fromJson
     * depend on it, so reordering or inserting a name shifts which property each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "countPosts", "excerpt", "generatedAt", "permalink",
        "post", "status", "thumbnail", "title"
    )
    /**
     * javaObjectType gives the boxed Integer, so a JSON null can come back as null; status reads
     * through this same adapter although only countPosts is named here.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(), "countPosts"
        )
    /**
     * Shared by excerpt, generatedAt, permalink, thumbnail and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java, emptySet(),
            "excerpt"
        )
    /**
     * For this type Moshi builds a list adapter that reads a JSON array and decodes each element
     * with the adapter it resolves for Post.
     */
    private val postListAdapter: JsonAdapter<List<Post?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Post::class.java
            ), emptySet(), "post"
        )

    /**
     * Capacity 35 fits the text exactly: 21 characters for the prefix, 13 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LiveReportDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): LiveReportDTO {
        var countPosts: Int? = null
        var excerpt: String? = null
        var generatedAt: String? = null
        var permalink: String? = null
        var post: List<Post?>? = null
        var status: Int? = null
        var thumbnail: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for {"status":1,"extra":true}, status selects 5 and is set to 1, extra
            // gives -1 and is skipped, and the other seven properties stay null.
            when (reader.selectName(options)) {
                0 -> countPosts = nullableIntAdapter.fromJson(reader)
                1 -> excerpt = nullableStringAdapter.fromJson(reader)
                2 -> generatedAt = nullableStringAdapter.fromJson(reader)
                3 -> permalink = nullableStringAdapter.fromJson(reader)
                4 -> post = postListAdapter.fromJson(reader)
                5 -> status = nullableIntAdapter.fromJson(reader)
                6 -> thumbnail = nullableStringAdapter.fromJson(reader)
                7 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it and
                    // skipValue discards its value, nested objects or arrays included, before the
                    // next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LiveReportDTO(
            countPosts = countPosts,
            excerpt = excerpt,
            generatedAt = generatedAt,
            permalink = permalink,
            post = post,
            status = status,
            thumbnail = thumbnail,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiveReportDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // With Moshi's default of not serializing nulls, a null property drops both this name and
        // its value from the output.
        writer.name("countPosts")
        nullableIntAdapter.toJson(writer, value_.countPosts)
        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value_.excerpt)
        writer.name("generatedAt")
        nullableStringAdapter.toJson(writer, value_.generatedAt)
        writer.name("permalink")
        nullableStringAdapter.toJson(writer, value_.permalink)
        writer.name("post")
        postListAdapter.toJson(writer, value_.post)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
