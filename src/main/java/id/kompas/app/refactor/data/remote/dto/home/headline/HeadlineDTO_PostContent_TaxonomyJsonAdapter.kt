/*
 * Converts HeadlineDTO.PostContent.Taxonomy to and from JSON with five list keys. post_tag,
 * category, type and variant are lists of PostCategory, while dynamic_categories is a list of
 * strings. fromJson maps each snake_case key to its property, marks it in a five-bit mask, and
 * calls either the direct constructor or the cached default-argument constructor. toJson writes
 * the five keys back under the same JSON names and in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeadlineDTO_PostContent_TaxonomyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeadlineDTO.PostContent.Taxonomy>() {
    /**
     * These are the JSON spellings; index 0 fills postTag and index 1 fills dynamicCategories, and
     * the order must match the when branches and bit numbers below.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("post_tag", "dynamic_categories", "category", "type", "variant")

    /**
     * All four PostCategory lists share the same parameterized type, so this one adapter serves
     * post_tag, category, type and variant in both directions.
     */
    val postTagAdapter: JsonAdapter<List<HeadlineDTO.PostContent.Taxonomy.PostCategory>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HeadlineDTO.PostContent.Taxonomy.PostCategory::class.java),
            emptySet(),
            "postTag"
        )

    /**
     * A separate adapter is needed because dynamic_categories holds plain strings rather than
     * PostCategory objects.
     */
    val dynamicCategoriesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "dynamicCategories"
        )

    @Volatile
    var constructorRef: Constructor<HeadlineDTO.PostContent.Taxonomy>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HeadlineDTO.PostContent.Taxonomy)"

    override fun fromJson(reader: JsonReader): HeadlineDTO.PostContent.Taxonomy {
        var postTag: List<HeadlineDTO.PostContent.Taxonomy.PostCategory>? = null
        var dynamicCategories: List<String>? = null
        var category: List<HeadlineDTO.PostContent.Taxonomy.PostCategory>? = null
        var type: List<HeadlineDTO.PostContent.Taxonomy.PostCategory>? = null
        var variant: List<HeadlineDTO.PostContent.Taxonomy.PostCategory>? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { postTag = postTagAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFE.toInt() }
                1 -> { dynamicCategories = dynamicCategoriesAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFD.toInt() }
                2 -> { category = postTagAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFB.toInt() }
                3 -> { type = postTagAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFF7.toInt() }
                4 -> { variant = postTagAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFEF.toInt() }
            }
        }
        reader.endObject()

        // 0xFFFFFFE0 is the mask with its low five bits cleared. For example, JSON holding only
        // post_tag and variant leaves 0xFFFFFFEE, so dynamicCategories, category and type take
        // their defaults.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return HeadlineDTO.PostContent.Taxonomy(postTag, dynamicCategories, category, type, variant)
        }

        // Some fields were absent: use the synthetic constructor that applies the default values
        val ctor = constructorRef ?: HeadlineDTO.PostContent.Taxonomy::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return ctor.newInstance(postTag, dynamicCategories, category, type, variant, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HeadlineDTO.PostContent.Taxonomy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post_tag"); postTagAdapter.toJson(writer, value_.postTag)
        writer.name("dynamic_categories"); dynamicCategoriesAdapter.toJson(writer, value_.dynamicCategories)
        writer.name("category"); postTagAdapter.toJson(writer, value_.category)
        writer.name("type"); postTagAdapter.toJson(writer, value_.type)
        writer.name("variant"); postTagAdapter.toJson(writer, value_.variant)
        writer.endObject()
    }
}
