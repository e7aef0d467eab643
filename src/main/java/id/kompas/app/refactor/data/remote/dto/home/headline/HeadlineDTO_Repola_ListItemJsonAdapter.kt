/*
 * Converts a HeadlineDTO.Repola.ListItem to and from a JSON object with "slug", "title", "url" and
 * "thumbnails" keys. The three string keys share one string adapter, and "thumbnails" goes to a
 * Thumbnails adapter; both are taken from the Moshi instance when this adapter is built. fromJson
 * tracks the keys it has seen in a four-bit mask. It uses the plain constructor when all four
 * appeared and otherwise a cached default-argument constructor. toJson writes the four keys back
 * in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeadlineDTO_Repola_ListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Repola.ListItem>() {
    /**
     * Positions 0 to 3 match the when branches and the mask bits 1, 2, 4 and 8 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "slug",
            "title",
            "url",
            "thumbnails",
        )

    /**
     * Looked up under the name "slug" but also reused for title and url.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "slug",
        )

    private val thumbnailsAdapter: JsonAdapter<HeadlineDTO.Thumbnails?> =
        moshi.adapter(
            HeadlineDTO.Thumbnails::class.java,
            emptySet(),
            "thumbnails",
        )

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Repola.ListItem>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Repola.ListItem {
        var slug: String? = null
        var title: String? = null
        var url: String? = null
        var thumbnails: HeadlineDTO.Thumbnails? = null
        // Bits still set mark properties missing from the JSON; the synthetic constructor gives them their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; its bit is already cleared, so the mask
            // does not change.
            when (reader.selectName(options)) {
                0 -> {
                    slug = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    thumbnails = thumbnailsAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // An unrecognised key is skipped along with its value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2, 4 and 8 from -1 leaves -16. If the JSON lacks only "thumbnails",
        // mask ends at -9 with bit 8 still set, so the reflective constructor gives thumbnails its
        // default.
        if (mask == -16) {
            return HeadlineDTO.Repola.ListItem(
                slug = slug,
                title = title,
                url = url,
                thumbnails = thumbnails,
            )
        }
        // The parameter types must match the default-argument constructor exactly: the four
        // properties, then the Int mask, then the marker class.
        val localConstructor: Constructor<HeadlineDTO.Repola.ListItem> =
            this.constructorRef
                ?: HeadlineDTO.Repola.ListItem::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        HeadlineDTO.Thumbnails::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        return localConstructor.newInstance(slug, title, url, thumbnails, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeadlineDTO.Repola.ListItem?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A name is written for each of the four properties whatever its value; how a null value
        // comes out is left to the value adapter and the writer.
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value_.thumbnails)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Repola.ListItem)"
}
