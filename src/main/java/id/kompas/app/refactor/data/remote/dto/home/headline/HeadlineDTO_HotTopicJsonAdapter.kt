/*
 * Converts HeadlineDTO.HotTopic to and from JSON using the same four keys as the editor-choice
 * shape: slug, title, url and thumbnails. Reading tracks the keys it has seen in a mask, then
 * picks the direct constructor or a cached reflective default-argument constructor. Writing emits
 * every key in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeadlineDTO_HotTopicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeadlineDTO.HotTopic>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("slug", "title", "url", "thumbnails")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    val thumbnailsAdapter: JsonAdapter<HeadlineDTO.Thumbnails> =
        moshi.adapter(HeadlineDTO.Thumbnails::class.java, emptySet(), "thumbnails")

    /**
     * This caches the reflective constructor after its first lookup, and Volatile makes the cached
     * value visible to other threads; if two threads race, both look it up and either result
     * works.
     */
    @Volatile
    var constructorRef: Constructor<HeadlineDTO.HotTopic>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.HotTopic)"

    override fun fromJson(reader: JsonReader): HeadlineDTO.HotTopic {
        var slug: String? = null
        var title: String? = null
        var url: String? = null
        var thumbnails: HeadlineDTO.Thumbnails? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name and then its
                    // whole value are skipped to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    slug = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    thumbnails = thumbnailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()

        // Example: JSON holding only title clears bit 1 alone, leaving 0xFFFFFFFD, which fails
        // this test and sends slug, url and thumbnails to their defaults.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return HeadlineDTO.HotTopic(slug, title, url, thumbnails)
        }

        // Some fields were absent: use the synthetic constructor that applies the default values
        val ctor = constructorRef ?: HeadlineDTO.HotTopic::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            HeadlineDTO.Thumbnails::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return ctor.newInstance(slug, title, url, thumbnails, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.HotTopic?) {
        // A null value is refused instead of being written as JSON null; callers that need nulls
        // must wrap the adapter with nullSafe as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug"); stringAdapter.toJson(writer, value_.slug)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("url"); stringAdapter.toJson(writer, value_.url)
        writer.name("thumbnails"); thumbnailsAdapter.toJson(writer, value_.thumbnails)
        writer.endObject()
    }
}
