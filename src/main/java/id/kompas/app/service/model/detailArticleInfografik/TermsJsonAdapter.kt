/*
 * Reads and writes Terms as a JSON object with the single key kategori_multimedia. fromJson
 * records in a one-bit mask whether that key appeared. If it did not, Terms is built through a
 * cached reflective constructor that applies the default. toJson always emits the key name,
 * whatever the list holds.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.detailArticle.Category
import java.lang.reflect.Constructor

class TermsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Terms>() {
    private val options: JsonReader.Options = JsonReader.Options.of("kategori_multimedia")

    /**
     * Requested as a parameterized List<Category> type, so Moshi supplies a list adapter that
     * hands each element to the Category adapter.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(), "kategoriMultimedia")

    @Volatile
    private var constructorRef: Constructor<Terms>? = null

    override fun fromJson(reader: JsonReader): Terms {
        var kategoriMultimedia: List<Category>? = null
        // Starts at -1, meaning no key has been read yet; an empty JSON object leaves it unchanged
        // and sends construction down the reflective branch.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    kategoriMultimedia = nullableListOfCategoryAdapter.fromJson(reader)
                    // Clearing bit 0 gives 0xfffffffe, the exact value that selects the primary
                    // constructor.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor; otherwise the synthetic one fills in defaults.
        if (mask0 == 0xfffffffe.toInt()) {
            return Terms(
                    kategoriMultimedia = kategoriMultimedia
                    )
        } else {
            // The signature mirrors the synthetic default constructor (list, mask, marker); it is
            // looked up once and reused.
            val localConstructor: Constructor<Terms> = this.constructorRef ?:
                    Terms::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    kategoriMultimedia,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Terms?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kategori_multimedia")
        // When the list is null, the writer's serializeNulls setting decides whether a JSON null
        // is written or the key is dropped.
        this.nullableListOfCategoryAdapter.toJson(writer, value_.kategoriMultimedia)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Terms").append(')') }
    }
}
