/*
 * Reads and writes HeadlineDTO.PostContent.Taxonomy.PostCategory as a JSON object with name, slug
 * and posts. Both strings share one String adapter, and posts is delegated to an adapter for a
 * list of HeadlineDTO.Article. fromJson records the keys it saw in a three-bit mask; with all
 * three present it calls the constructor directly, otherwise the cached reflective
 * default-argument constructor.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeadlineDTO_PostContent_Taxonomy_PostCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeadlineDTO.PostContent.Taxonomy.PostCategory>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("name", "slug", "posts")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Types.newParameterizedType builds the List<Article> type so Moshi returns a list adapter,
     * which reads each element with the Article adapter.
     */
    val postsAdapter: JsonAdapter<List<HeadlineDTO.Article>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.Article::class.java),
            emptySet(),
            "posts"
        )

    @Volatile
    var constructorRef: Constructor<HeadlineDTO.PostContent.Taxonomy.PostCategory>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.PostContent.Taxonomy.PostCategory)"

    override fun fromJson(reader: JsonReader): HeadlineDTO.PostContent.Taxonomy.PostCategory {
        var name: String? = null
        var slug: String? = null
        var posts: List<HeadlineDTO.Article>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { name = stringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFE.toInt() }
                1 -> { slug = stringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFD.toInt() }
                2 -> { posts = postsAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFB.toInt() }
            }
        }
        reader.endObject()

        // Example: with only name and posts present, bits 0 and 2 are cleared, giving 0xFFFFFFFA;
        // that differs from 0xFFFFFFF8, so slug takes its default.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return HeadlineDTO.PostContent.Taxonomy.PostCategory(name, slug, posts)
        }

        // Some fields were absent: use the synthetic constructor that applies the default values
        val ctor = constructorRef ?: HeadlineDTO.PostContent.Taxonomy.PostCategory::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The mask passes through unchanged; its bits above 2 do not correspond to any parameter.
        return ctor.newInstance(name, slug, posts, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.PostContent.Taxonomy.PostCategory?) {
        // A null category is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("slug"); stringAdapter.toJson(writer, value_.slug)
        writer.name("posts"); postsAdapter.toJson(writer, value_.posts)
        writer.endObject()
    }
}
