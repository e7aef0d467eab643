/*
 * Maps a HeadlineDTO.Repola.Post to and from JSON with seven keys: an integer "status", five
 * string keys and a "post" array. The JSON key "post" fills the items property, both when reading
 * and when writing. fromJson walks the object once, keeps each recognised value in a local
 * variable and clears one mask bit per key. Afterwards it uses the plain constructor if all seven
 * keys appeared, and otherwise a default-argument constructor found by reflection and cached in
 * constructorRef. toJson writes the seven keys in the same order as the options list.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HeadlineDTO_Repola_PostJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Repola.Post>() {
    /**
     * Indices 0 to 6 line up with the when branches and the mask bits 0x1 through 0x40. The key at
     * index 5 is "post", which maps to items.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "status",
            "permalink",
            "title",
            "thumbnail",
            "excerpt",
            "post",
            "generatedAt",
        )

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which matches the nullable
     * status property.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "status",
        )

    /**
     * Looked up under "permalink" but also serves title, thumbnail, excerpt and generatedAt.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "permalink",
        )

    /**
     * Decodes the nested "post" array, reading each element as a PostItem.
     */
    private val postItemsAdapter: JsonAdapter<List<HeadlineDTO.Repola.Post.PostItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                HeadlineDTO.Repola.Post.PostItem::class.java,
            ),
            emptySet(),
            "post",
        )

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Repola.Post>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Repola.Post {
        // Bits still set mark properties missing from the JSON; the synthetic constructor gives them their defaults.
        var mask = -1
        var status: Int? = null
        var permalink: String? = null
        var title: String? = null
        var thumbnail: String? = null
        var excerpt: String? = null
        var items: List<HeadlineDTO.Repola.Post.PostItem>? = null
        var generatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = integerAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    permalink = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    thumbnail = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    excerpt = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // The array under the "post" key becomes items, and bit 0x20 tracks it.
                    items = postItemsAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    generatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped, so extra server fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seven cleared bits take -1 to -128 (0b...10000000). If "generatedAt" is missing, mask is
        // -128 + 0x40 = -64, which selects the reflective path so generatedAt gets its default.
        if (mask == -128) {
            return HeadlineDTO.Repola.Post(
                status = status,
                permalink = permalink,
                title = title,
                thumbnail = thumbnail,
                excerpt = excerpt,
                items = items,
                generatedAt = generatedAt,
            )
        }
        // Status uses the boxed Integer type because the constructor takes a nullable Int.
        // MutableList::class.java stands for the erased List parameter.
        val localConstructor: Constructor<HeadlineDTO.Repola.Post> =
            this.constructorRef
                ?: HeadlineDTO.Repola.Post::class.java
                    .getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        MutableList::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The arguments follow the constructor's declaration order, followed by mask and the null
        // marker.
        return localConstructor.newInstance(
            status,
            permalink,
            title,
            thumbnail,
            excerpt,
            items,
            generatedAt,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeadlineDTO.Repola.Post?,
    ) {
        // Null values are rejected here; wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        integerAdapter.toJson(writer, value_.status)
        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("excerpt")
        stringAdapter.toJson(writer, value_.excerpt)
        // The items list is written back under "post", mirroring fromJson.
        writer.name("post")
        postItemsAdapter.toJson(writer, value_.items)
        writer.name("generatedAt")
        stringAdapter.toJson(writer, value_.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Repola.Post)"
}
