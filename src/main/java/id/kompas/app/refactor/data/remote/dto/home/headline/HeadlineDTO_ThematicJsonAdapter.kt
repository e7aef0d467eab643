/*
 * Converts a HeadlineDTO.Thematic to and from a JSON object holding a "lists" array of
 * HeadlineDTO.Article and a "tagRefer" object. Both nested values go to adapters fetched from
 * Moshi when this adapter is constructed. fromJson tracks in a mask which of the two keys
 * appeared. It uses the plain constructor only when both did, and otherwise a cached reflective
 * default-argument constructor. toJson writes both keys back in order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HeadlineDTO_ThematicJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Thematic>() {
    /**
     * Index 0 is "lists" and index 1 is "tagRefer", matching the when branches and the mask bits 1
     * and 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "lists",
            "tagRefer",
        )

    /**
     * The elements use HeadlineDTO.Article, which is declared at the HeadlineDTO level rather than
     * inside Thematic.
     */
    private val listAdapter: JsonAdapter<List<HeadlineDTO.Article>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                HeadlineDTO.Article::class.java,
            ),
            emptySet(),
            "lists",
        )

    private val tagReferAdapter: JsonAdapter<HeadlineDTO.Thematic.TagRefer?> =
        moshi.adapter(
            HeadlineDTO.Thematic.TagRefer::class.java,
            emptySet(),
            "tagRefer",
        )

    /**
     * Starts null and is set by the first parse that needs the default-argument constructor.
     */
    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Thematic>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Thematic {
        var lists: List<HeadlineDTO.Article>? = null
        var tagRefer: HeadlineDTO.Thematic.TagRefer? = null
        // Bits still set mark properties missing from the JSON; the synthetic constructor gives them their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lists = listAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A repeated "tagRefer" key replaces the earlier value; the mask is
                    // unaffected.
                    tagRefer = tagReferAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unrecognised keys are discarded along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -4. JSON holding only "lists" leaves mask at -3, so
        // tagRefer gets its default through the reflective constructor.
        if (mask == -4) {
            return HeadlineDTO.Thematic(
                lists = lists,
                tagRefer = tagRefer,
            )
        }
        // Runs only when a key was missing. MutableList::class.java matches the erased List
        // parameter type.
        val localConstructor: Constructor<HeadlineDTO.Thematic> =
            this.constructorRef
                ?: HeadlineDTO.Thematic::class.java
                    .getDeclaredConstructor(
                        MutableList::class.java,
                        HeadlineDTO.Thematic.TagRefer::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        return localConstructor.newInstance(lists, tagRefer, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeadlineDTO.Thematic?,
    ) {
        // Null values are rejected here; callers that need them must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lists")
        listAdapter.toJson(writer, value_.lists)
        writer.name("tagRefer")
        tagReferAdapter.toJson(writer, value_.tagRefer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Thematic)"
}
