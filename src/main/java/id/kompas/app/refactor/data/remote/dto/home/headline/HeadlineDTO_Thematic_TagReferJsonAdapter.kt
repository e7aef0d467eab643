/*
 * Maps a HeadlineDTO.Thematic.TagRefer to and from a JSON object of five string keys: description,
 * title, slug, permalink and image. A single string adapter, requested once from Moshi, reads and
 * writes all five values. fromJson clears one mask bit per key it sees. It calls the plain
 * constructor if all five keys were present, and otherwise a default-argument constructor found by
 * reflection and cached in constructorRef. toJson emits the five keys in the order of the options
 * list.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeadlineDTO_Thematic_TagReferJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineDTO.Thematic.TagRefer>() {
    /**
     * Positions 0 to 4 match the when branches and the bits 1, 2, 4, 8 and 0x10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "description",
            "title",
            "slug",
            "permalink",
            "image",
        )

    /**
     * Looked up under "description" but used for every field of this type.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "description",
        )

    @Volatile
    private var constructorRef: Constructor<HeadlineDTO.Thematic.TagRefer>? = null

    override fun fromJson(reader: JsonReader): HeadlineDTO.Thematic.TagRefer {
        var description: String? = null
        var title: String? = null
        var slug: String? = null
        var permalink: String? = null
        var image: String? = null
        // Bits still set mark properties missing from the JSON; the synthetic constructor gives them their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    slug = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    permalink = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // Bit 0x10 belongs to the fifth and last field.
                    image = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so they never reach the
                    // constructor.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the five low bits from -1 gives -32. An object with only "title" and "slug"
        // leaves mask at -7, with bits 1, 8 and 0x10 still set. The reflective constructor then
        // supplies defaults for description, permalink and image.
        if (mask == -32) {
            return HeadlineDTO.Thematic.TagRefer(
                description = description,
                title = title,
                slug = slug,
                permalink = permalink,
                image = image,
            )
        }
        // Parameter list: five Strings in property order, then the Int mask, then the marker
        // class.
        val localConstructor: Constructor<HeadlineDTO.Thematic.TagRefer> =
            this.constructorRef
                ?: HeadlineDTO.Thematic.TagRefer::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The argument order must match the parameter list above; any other order would assign
        // values to the wrong properties.
        return localConstructor.newInstance(description, title, slug, permalink, image, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeadlineDTO.Thematic.TagRefer?,
    ) {
        // Null values are rejected here; wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("permalink")
        stringAdapter.toJson(writer, value_.permalink)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.Thematic.TagRefer)"
}
