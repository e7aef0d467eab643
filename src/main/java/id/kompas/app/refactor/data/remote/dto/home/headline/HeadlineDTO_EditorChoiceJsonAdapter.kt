/*
 * Maps HeadlineDTO.EditorChoice to and from a JSON object with the keys slug, title, url and
 * thumbnails. The three strings share one String adapter, and thumbnails goes to a nested adapter.
 * fromJson keeps a bit mask of the keys it met. It calls the plain constructor when all four
 * appeared; otherwise it reaches the Kotlin default-argument constructor through reflection, so
 * the class defaults fill the gaps. toJson always writes the four keys in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeadlineDTO_EditorChoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeadlineDTO.EditorChoice>() {
    /**
     * The position of each name is the index selectName returns, so this order must stay in step
     * with the when branches and the mask bits in fromJson.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("slug", "title", "url", "thumbnails")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    val thumbnailsAdapter: JsonAdapter<HeadlineDTO.Thumbnails> =
        moshi.adapter(HeadlineDTO.Thumbnails::class.java, emptySet(), "thumbnails")

    @Volatile
    var constructorRef: Constructor<HeadlineDTO.EditorChoice>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.EditorChoice)"

    override fun fromJson(reader: JsonReader): HeadlineDTO.EditorChoice {
        var slug: String? = null
        var title: String? = null
        var url: String? = null
        var thumbnails: HeadlineDTO.Thumbnails? = null
        // The mask starts with every bit set, and key index n clears bit n, so a bit still set
        // later marks a parameter that should take its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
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

        // This holds only when bits 0 to 3 were all cleared, meaning all four keys appeared; a key
        // clears its bit whenever its adapter returns, a null result included.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return HeadlineDTO.EditorChoice(slug, title, url, thumbnails)
        }

        // Some fields were absent: use the synthetic constructor that applies the default values
        val ctor = constructorRef ?: HeadlineDTO.EditorChoice::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            HeadlineDTO.Thumbnails::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: with only slug and url in the JSON the mask is 0xFFFFFFFA, so title and
        // thumbnails (bits 1 and 3) take their defaults; the trailing null fills the marker
        // parameter.
        return ctor.newInstance(slug, title, url, thumbnails, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.EditorChoice?) {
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
