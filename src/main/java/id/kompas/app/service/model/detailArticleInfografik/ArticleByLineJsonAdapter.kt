/*
 * Reads and writes ArticleByLine as a JSON object keyed meta_key and meta_value. fromJson accepts
 * the keys in any order and decodes both through one nullable string adapter. For each key it
 * sees, it clears a bit in a mask. The mask then picks either the plain two-argument constructor
 * or a reflective one that fills unseen properties with their declared defaults. That reflective
 * constructor is looked up lazily and kept in a volatile field, and toJson writes both properties
 * in declaration order.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleByLineJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleByLine>() {
    /**
     * Positions 0 and 1 are what selectName returns, so the when branches in fromJson must follow
     * this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta_key", "meta_value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "metaKey")

    @Volatile
    private var constructorRef: Constructor<ArticleByLine>? = null

    override fun fromJson(reader: JsonReader): ArticleByLine {
        var metaKey: String? = null
        var metaValue: String? = null
        // Each property read clears its bit; properties left set use their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    metaKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    metaValue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Keys other than the two options are skipped together with their values, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared. JSON with only meta_key leaves
        // 0xfffffffe, so metaValue becomes "-". An explicit JSON null still clears its bit and
        // stays null.
        if (mask0 == 0xfffffffc.toInt()) {
            return ArticleByLine(metaKey, metaValue)
        } else {
            val localConstructor: Constructor<ArticleByLine>? = constructorRef
            return (localConstructor ?: ArticleByLine::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }).newInstance(metaKey, metaValue, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ArticleByLine?) {
        // A null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta_key")
        nullableStringAdapter.toJson(writer, value.metaKey)
        writer.name("meta_value")
        nullableStringAdapter.toJson(writer, value.metaValue)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleByLine)"
    }
}
