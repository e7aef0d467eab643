/*
 * Reads and writes a HeadlineDTO.Repola as a JSON object with the keys "post" and "lists", and
 * hands each value to a nested adapter obtained from the Moshi instance. fromJson records in a bit
 * mask which keys appeared. It then builds the object through its ordinary constructor when both
 * keys were seen, and otherwise through a default-argument constructor that is found by reflection
 * once and then cached. toJson writes both keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HeadlineDTO_RepolaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Repola>() {
    /**
     * Index 0 is "post" and index 1 is "lists". selectName returns these indices in fromJson, so
     * reordering this list means reordering the when branches and mask bits too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "post",
            "lists",
        )

    private val postAdapter: JsonAdapter<HeadlineDTO.Repola.Post> =
        moshi.adapter(
            HeadlineDTO.Repola.Post::class.java,
            emptySet(),
            "post",
        )

    /**
     * MutableList::class.java is java.util.List, so this resolves Moshi's adapter for
     * List<ListItem>.
     */
    private val listsAdapter: JsonAdapter<List<HeadlineDTO.Repola.ListItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                HeadlineDTO.Repola.ListItem::class.java,
            ),
            emptySet(),
            "lists",
        )

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Repola>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Repola {
        var post: HeadlineDTO.Repola.Post? = null
        var lists: List<HeadlineDTO.Repola.ListItem>? = null
        // Bits still set mark properties missing from the JSON; the synthetic constructor gives them their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    post = postAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    lists = listsAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Keys not in options give -1 and are dropped together with their whole value,
                    // so unknown fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits from -1 gives 0b...11111100, which is -4. JSON holding only "post"
        // leaves mask at -3, so the code takes the reflective path and lists gets its default. A
        // key that is present still clears its bit even when its value is null.
        if (mask == -4) {
            return HeadlineDTO.Repola(
                post = post,
                lists = lists,
            )
        }
        val localConstructor: Constructor<HeadlineDTO.Repola> =
            this.constructorRef
                ?: HeadlineDTO.Repola::class.java
                    .getDeclaredConstructor(
                        HeadlineDTO.Repola.Post::class.java,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and mask tells the constructor which
        // arguments to replace with defaults.
        return localConstructor.newInstance(post, lists, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeadlineDTO.Repola?,
    ) {
        // Null values are rejected here, so callers that need them must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post")
        postAdapter.toJson(writer, value_.post)
        writer.name("lists")
        listsAdapter.toJson(writer, value_.lists)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Repola)"
}
