/*
 * Converts DeeplinkManagerEntities to and from JSON with Moshi, handing each list property to a
 * list adapter that Moshi builds for ArticleDetail or Other elements. fromJson tracks which keys
 * appeared in a bit mask. When both keys appeared it calls the primary constructor; otherwise it
 * calls Kotlin's default-argument constructor through reflection, so absent properties take their
 * declared defaults. That constructor is looked up once and cached.
 */
package id.kompas.app.refactor.domain.entities.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkManagerEntitiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeeplinkManagerEntities>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleDetail", "other")

    private val nullableListOfArticleDetailAdapter: JsonAdapter<List<DeeplinkManagerEntities.ArticleDetail>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DeeplinkManagerEntities.ArticleDetail::class.java),
            emptySet(),
            "articleDetail"
        )

    private val nullableListOfOtherAdapter: JsonAdapter<List<DeeplinkManagerEntities.Other>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DeeplinkManagerEntities.Other::class.java),
            emptySet(),
            "other"
        )

    @Volatile
    private var constructorRef: Constructor<DeeplinkManagerEntities>? = null

    override fun fromJson(reader: JsonReader): DeeplinkManagerEntities {
        reader.beginObject()
        var articleDetail: List<DeeplinkManagerEntities.ArticleDetail>? = null
        var other: List<DeeplinkManagerEntities.Other>? = null
        // With all bits set, every property is still missing; reading articleDetail clears bit 0
        // and reading other clears bit 1.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articleDetail = nullableListOfArticleDetailAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    other = nullableListOfOtherAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        // -4 has only the two field bits cleared, so both keys were present. If only other
        // arrives, mask is -1 and -3 = -3. That takes the reflective path with bit 0 still set, so
        // articleDetail gets its default.
        if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            return DeeplinkManagerEntities(
                articleDetail = articleDetail,
                other = other
            )
        } else {
            // Concurrent first calls may each look the constructor up; any stored one is
            // equivalent, and @Volatile publishes it to other threads.
            val localConstructor: Constructor<DeeplinkManagerEntities>? = this.constructorRef
            return (localConstructor ?:
            DeeplinkManagerEntities::class.java.getDeclaredConstructor(
                MutableList::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }).newInstance(
                articleDetail,
                other,
                mask,
                null
            )
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeeplinkManagerEntities)"
    }

    override fun toJson(writer: JsonWriter, value_: DeeplinkManagerEntities?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, in this fixed order, even when a list is null.
        writer.beginObject()
        writer.name("articleDetail")
        nullableListOfArticleDetailAdapter.toJson(writer, value_.articleDetail)
        writer.name("other")
        nullableListOfOtherAdapter.toJson(writer, value_.other)
        writer.endObject()
    }
}
