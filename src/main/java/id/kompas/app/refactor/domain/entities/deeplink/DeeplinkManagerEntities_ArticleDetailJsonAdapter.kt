/*
 * Converts DeeplinkManagerEntities.ArticleDetail to and from JSON with Moshi, using a list adapter
 * for the Deeplink entries and one nullable String adapter shared by desc and title. fromJson
 * accepts keys in any order, skips unknown ones and clears one mask bit per key it reads. If all
 * three keys were read it calls the primary constructor; otherwise a cached reflective call to
 * Kotlin's default-argument constructor fills in the missing defaults.
 */
package id.kompas.app.refactor.domain.entities.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkManagerEntities_ArticleDetailJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeeplinkManagerEntities.ArticleDetail>() {
    /**
     * The positions fix selectName's results: 0 for deeplink, 1 for desc and 2 for title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deeplink", "desc", "title")

    private val nullableListOfDeeplinkAdapter:
            JsonAdapter<List<DeeplinkManagerEntities.ArticleDetail.Deeplink>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeeplinkManagerEntities.ArticleDetail.Deeplink::class.java),
            emptySet(), "deeplink")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "desc")


    @Volatile
    private var constructorRef:
            Constructor<DeeplinkManagerEntities.ArticleDetail>? = null

    override fun fromJson(reader: JsonReader): DeeplinkManagerEntities.ArticleDetail {
        reader.beginObject()
        var deeplink: List<DeeplinkManagerEntities.ArticleDetail.Deeplink>? = null
        var desc: String? = null
        var title: String? = null
        // Bits 0, 1 and 2 stand for deeplink, desc and title, and a set bit means that key has not
        // been read yet.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is not consumed by selectName, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deeplink = nullableListOfDeeplinkAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
            }
        }
        reader.endObject()
        // -8 has exactly the three field bits cleared. With only deeplink and title present, mask
        // is -1 and -2 and -5 = -6, so the reflective call keeps bit 1 set and desc takes its
        // default.
        if (mask == -8) {
            @Suppress("UNCHECKED_CAST")
            return DeeplinkManagerEntities.ArticleDetail(
                deeplink = deeplink,
                desc = desc,
                title = title
            )
        } else {
            val localConstructor: Constructor<DeeplinkManagerEntities.ArticleDetail>? =
                this.constructorRef
            // MutableList and List both map to java.util.List on the JVM, so this matches the list
            // parameter. The Int and the marker are the mask and marker parameters that Kotlin
            // adds to default-argument constructors.
            return (localConstructor ?:
            DeeplinkManagerEntities.ArticleDetail::class.java.getDeclaredConstructor(
                MutableList::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }).newInstance(
                deeplink,
                desc,
                title,
                mask,
                null
            )
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeeplinkManagerEntities.ArticleDetail)"
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeeplinkManagerEntities.ArticleDetail?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even for a null value; whether that null reaches the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("deeplink")
        nullableListOfDeeplinkAdapter.toJson(writer, value_.deeplink)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value_.desc)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
