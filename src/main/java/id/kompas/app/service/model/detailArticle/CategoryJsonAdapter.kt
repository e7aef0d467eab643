/*
 * Reads and writes Category as a JSON object with "name" and "slug" keys. fromJson notes in a bit
 * mask which keys appeared. If both keys appeared it uses the plain constructor. Otherwise it uses
 * Kotlin's defaults-aware constructor, found by reflection once and kept in constructorRef. toJson
 * emits both fields in a fixed order.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    /**
     * Index order must match the when branches in fromJson: 0 is name, 1 is slug.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slug")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Filled on first use; volatile so other threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun fromJson(reader: JsonReader): Category {
        var name: String? = null
        var slug: String? = null
        // All bits start set. Bit 0 (name) and bit 1 (slug) are cleared as those keys are read,
        // and a bit still set means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                1 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so both keys were present. An explicit JSON null then
        // stays null instead of becoming "-".
        if (mask0 == -4) {
            return Category(
                name = name,
                slug = slug
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = Category::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // For example, JSON with only slug leaves the mask at -3 with bit 0 set, so name gets
            // "-". The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                name,
                slug,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Category?) {
        // Null input is rejected here; a caller that needs nulls must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 30) {
            append("GeneratedJsonAdapter(").append("Category").append(')')
        }
}
