/*
 * Reads and writes the two-key category object nested inside an article. It matches "name" and
 * "slug" by table index and tracks seen keys in a bit mask, which selects the primary constructor
 * or the cached default-filling one.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated-style adapter for Article.Category nested class.
 */
class HeadlineDTO_Article_CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<HeadlineDTO.Article.Category>() {

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Article.Category>? = null

    /**
     * Index 0 fills displayName and index 1 fills slug. Both go through the one String? adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): HeadlineDTO.Article.Category {
        var displayName: String? = null
        var slug: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    displayName = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, so both keys were seen. Example: with only "slug"
        // present, mask is -3 with bit 0 still set, so displayName takes its default through the
        // synthetic constructor.
        if (mask == -4) {
            // Every property was present: use the primary constructor
            return HeadlineDTO.Article.Category(displayName, slug)
        }
        // Some properties were absent: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<HeadlineDTO.Article.Category> = constructorRef
            ?: HeadlineDTO.Article.Category::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(displayName, slug, mask, null)
    }

    /**
     * Writes both keys in table order. A null instance is rejected rather than written.
     */
    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Article.Category?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }

    /**
     * 50 = 21 + 28 + 1, the exact length of the text built.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("HeadlineDTO.Article.Category").append(')')
        }
    }
}
