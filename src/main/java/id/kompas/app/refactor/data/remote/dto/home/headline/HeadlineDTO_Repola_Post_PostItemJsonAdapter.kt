/*
 * Reads and writes a HeadlineDTO.Repola.Post.PostItem as a JSON object with "permalink", "title",
 * "timestamp" and "isPinned". The first three are strings handled by one shared string adapter.
 * "isPinned" is a boxed Boolean that ends up in the property named pinned. fromJson clears one
 * mask bit for each key it sees. It calls the plain constructor when all four keys appeared, and
 * otherwise a cached default-argument constructor found by reflection. toJson writes the same four
 * keys in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeadlineDTO_Repola_Post_PostItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Repola.Post.PostItem>() {
    /**
     * Index 3 is "isPinned". It feeds the pinned constructor argument and is written back under
     * the same key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "permalink",
            "title",
            "timestamp",
            "isPinned",
        )

    /**
     * Obtained with the name "permalink" but shared by title and timestamp.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "permalink",
        )

    /**
     * javaObjectType yields the boxed Boolean adapter, so the decoded value can be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isPinned",
        )

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Repola.Post.PostItem>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Repola.Post.PostItem {
        var permalink: String? = null
        var title: String? = null
        var timestamp: String? = null
        var isPinned: Boolean? = null
        // Bits still set mark properties missing from the JSON; the synthetic constructor gives them their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    permalink = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // timestamp stays a string; no date parsing happens here.
                    timestamp = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // The JSON "isPinned" goes into the local isPinned and from there into the
                    // pinned parameter.
                    isPinned = booleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Keys not listed in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2, 4 and 8 cleared is -16. An item with no "isPinned" key ends at -9 and
        // is built reflectively, so pinned takes its default.
        if (mask == -16) {
            return HeadlineDTO.Repola.Post.PostItem(
                permalink = permalink,
                title = title,
                timestamp = timestamp,
                pinned = isPinned,
            )
        }
        val localConstructor: Constructor<HeadlineDTO.Repola.Post.PostItem> =
            this.constructorRef
                ?: HeadlineDTO.Repola.Post.PostItem::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The position of isPinned must match the Boolean slot in the getDeclaredConstructor list
        // above.
        return localConstructor.newInstance(permalink, title, timestamp, isPinned, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeadlineDTO.Repola.Post.PostItem?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("isPinned")
        // pinned is written under "isPinned", so a round trip keeps the JSON key.
        booleanAdapter.toJson(writer, value_.pinned)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Repola.Post.PostItem)"
}
