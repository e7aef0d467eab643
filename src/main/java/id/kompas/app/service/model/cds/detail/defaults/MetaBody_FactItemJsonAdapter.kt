/*
 * Converts JSON objects to and from MetaBody.FactItem. It reads five known keys, skips any others,
 * and sets one mask bit aside for each of the five. When all five keys are present, the regular
 * constructor builds the item. Otherwise a reflective constructor is looked up once, cached, and
 * given the mask so that it substitutes defaults for the absent ones. Writing always emits all
 * five keys in the same order.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
class MetaBody_FactItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaBody.FactItem>() {
    /**
     * This holds the reflective fallback constructor after its first lookup. A race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MetaBody.FactItem>? = null

    /**
     * The index of each name is both its when branch and its mask bit: align 0, body 1, length 2,
     * metaBody 3, type 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "align",
        "body",
        "length",
        "metaBody",
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "align")

    /**
     * The boxed Integer class lets a JSON null be read into length as null. Non-numeric input
     * fails in this adapter instead of being coerced.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "length")

    private val nullableFactMetaBodyAdapter: JsonAdapter<MetaBody.FactItem.FactMetaBody?> =
            moshi.adapter(MetaBody.FactItem.FactMetaBody::class.java, emptySet(),
                    "metaBody")

    /**
     * The reader must be at the start of an object. The method returns a FactItem and leaves the
     * reader just after the object's closing brace.
     */
    override fun fromJson(reader: JsonReader):MetaBody.FactItem {
        reader.beginObject()
        var align: String? = null
        var body: String? = null
        var length: Int? = null
        var metaBody: MetaBody.FactItem.FactMetaBody? = null
        var type: String? = null
        // a cleared bit marks a field that was present in the JSON
        var mask = -1
        // For unknown names, selectName returns -1 without consuming them, so the branch below
        // skips both the name and its value.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Because the bit is cleared even for an explicit null, a JSON null overrides
                    // any default value with null.
                    align = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    length = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    metaBody = nullableFactMetaBodyAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // -32 has only bits 0 to 4 clear, which means all five keys were seen. If "type" is
        // missing, bit 4 stays set and mask is -32 + 16 = -16, so the reflective path is taken.
        if (mask == -32) {
            return MetaBody.FactItem(
                    align = align,
                    body = body,
                    length = length,
                    metaBody = metaBody,
                    type = type
            )
        }
        // some fields were missing: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<MetaBody.FactItem> = this.constructorRef
                ?: MetaBody.FactItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaObjectType, MetaBody.FactItem.FactMetaBody::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Each bit still set in the mask makes the constructor use that property's default in
        // place of the null passed for it. The final null fills the marker parameter.
        return localConstructor.newInstance(align, body, length, metaBody, type, mask, null)
    }

    /**
     * Writes the five names in declaration order whatever their values, and fails on a null item
     * unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MetaBody.FactItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("align")
        nullableStringAdapter.toJson(writer, value_.align)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.name("metaBody")
        nullableFactMetaBodyAdapter.toJson(writer, value_.metaBody)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length of the result: 21 + 17 for "MetaBody.FactItem" + 1.
     */
    override fun toString(): String {
        return StringBuilder(39)
                .append("GeneratedJsonAdapter(").append("MetaBody.FactItem").append(')')
                .toString()
    }
}
