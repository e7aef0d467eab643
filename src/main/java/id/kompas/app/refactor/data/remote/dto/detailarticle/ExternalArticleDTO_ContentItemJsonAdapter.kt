/*
 * Converts between JSON objects and ExternalArticleDTO.ContentItem for Moshi. fromJson matches the
 * five keys through the options table and records the seen keys in a bitmask. If all five keys
 * were present, it calls the plain constructor. Otherwise it calls the defaults constructor, found
 * by reflection and cached in constructorRef. toJson writes the five keys back in table order.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO.ContentItem
import java.lang.reflect.Constructor

class ExternalArticleDTO_ContentItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentItem>() {
    /**
     * Indices 0 to 4 number both the when branches and the mask bits, so reordering keys requires
     * changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "align", "length", "body", "metaBody",)

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "length")

    private val metaBodyAdapter: JsonAdapter<ExternalArticleDTO.ContentItem.MetaBody?> =
        moshi.adapter(ExternalArticleDTO.ContentItem.MetaBody::class.java, emptySet(),
            "metaBody")

    @Volatile
    private var constructorRef: Constructor<ContentItem>? = null

    override fun fromJson(reader: JsonReader): ContentItem {
        var type: String? = null
        var align: String? = null
        var length: Int? = null
        var body: String? = null
        var metaBody: ExternalArticleDTO.ContentItem.MetaBody? = null
        // Bits 0 to 4 start set and are cleared as their keys arrive; the 27 higher bits never
        // change. No field has a null check, so a JSON null is stored as given.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    align = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    length = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    body = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    metaBody = metaBodyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so it and its whole value
                    // are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with exactly the five low bits cleared, meaning every key
        // appeared. Example: an item with no align leaves bit 1 set, giving 0xffffffe2. The
        // defaults constructor then runs, and align takes its declared default.
        if (mask0 == 0xffffffe0.toInt()) {
            return ContentItem(
                type = type,
                align = align,
                length = length,
                body = body,
                metaBody = metaBody
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the five property types, one int mask and the marker. It must
                // be kept in step with ContentItem's properties, or the lookup throws
                // NoSuchMethodException.
                localConstructor = ContentItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    ExternalArticleDTO.ContentItem.MetaBody::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                type,
                align,
                length,
                body,
                metaBody,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes the five properties in options order; a null item throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: ContentItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("align")
        stringAdapter.toJson(writer, value_.align)
        writer.name("length")
        integerAdapter.toJson(writer, value_.length)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("metaBody")
        metaBodyAdapter.toJson(writer, value_.metaBody)
        writer.endObject()
    }

    /**
     * 52 is the exact result length: 21 for the prefix, 30 for ExternalArticleDTO.ContentItem and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(52) {
            append("GeneratedJsonAdapter(")
            append("ExternalArticleDTO.ContentItem")
            append(')')
        }
}
