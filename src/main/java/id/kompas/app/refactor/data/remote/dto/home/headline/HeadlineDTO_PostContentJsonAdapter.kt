/*
 * Maps HeadlineDTO.PostContent to and from a JSON object whose only known key is taxonomy. The
 * taxonomy value is delegated to the Taxonomy adapter. fromJson uses a one-bit mask to pick the
 * plain constructor or the cached reflective default-argument constructor.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeadlineDTO_PostContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeadlineDTO.PostContent>() {
    val options: JsonReader.Options = JsonReader.Options.of("taxonomy")

    val taxonomyAdapter: JsonAdapter<HeadlineDTO.PostContent.Taxonomy> =
        moshi.adapter(HeadlineDTO.PostContent.Taxonomy::class.java, emptySet(), "taxonomy")

    @Volatile
    var constructorRef: Constructor<HeadlineDTO.PostContent>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.PostContent)"

    override fun fromJson(reader: JsonReader): HeadlineDTO.PostContent {
        var taxonomy: HeadlineDTO.PostContent.Taxonomy? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A repeated taxonomy key overwrites the earlier value; its bit is already
                // cleared, so the constructor choice does not change.
                0 -> { taxonomy = taxonomyAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFE.toInt() }
            }
        }
        reader.endObject()

        // With a single field, this only checks whether bit 0 was cleared; an object without
        // taxonomy leaves the mask at -1 and goes the reflective way.
        if (mask0 == 0xFFFFFFFE.toInt()) return HeadlineDTO.PostContent(taxonomy)

        // The field was absent: use the synthetic constructor that applies the default value
        val ctor = constructorRef ?: HeadlineDTO.PostContent::class.java.getDeclaredConstructor(
            HeadlineDTO.PostContent.Taxonomy::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return ctor.newInstance(taxonomy, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.PostContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taxonomy"); taxonomyAdapter.toJson(writer, value_.taxonomy)
        writer.endObject()
    }
}
