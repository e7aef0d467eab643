/*
 * Maps Content to and from a JSON object with keys body and meta_body. While reading, body goes
 * through a nullable string adapter and meta_body through a MetaBody adapter from the same Moshi
 * instance. A mask bit is cleared for each key found. The mask then decides between direct
 * construction and a reflective default-filling constructor, which is cached after its first
 * lookup. toJson emits body before meta_body.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
    private val options: JsonReader.Options = JsonReader.Options.of("body", "meta_body")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "body")

    private val nullableMetaBodyAdapter: JsonAdapter<MetaBody?> =
        moshi.adapter(MetaBody::class.java, emptySet(), "metaBody")

    @Volatile
    private var constructorRef: Constructor<Content>? = null

    override fun fromJson(reader: JsonReader): Content {
        var body: String? = null
        var metaBody: MetaBody? = null
        // Each property read clears its bit; properties left set use their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    metaBody = nullableMetaBodyAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped, name and value, rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present gives 0xfffffffc. If only meta_body appears, the mask is 0xfffffffe
        // and body takes its default "-". A missing meta_body defaults to null, the same result as
        // an explicit null.
        if (mask0 == 0xfffffffc.toInt()) {
            return Content(
                body,
                metaBody
            )
        } else {
            val localConstructor: Constructor<Content>? = constructorRef
            return (localConstructor ?: Content::class.java.getDeclaredConstructor(
                String::class.java, MetaBody::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }).newInstance(body, metaBody, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        // Null input throws here; callers that need JSON null must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("meta_body")
        nullableMetaBodyAdapter.toJson(writer, value.metaBody)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Content)"
    }
}
