/*
 * Converts the two-key JSON object {align, src} to and from
 * MetaBody.FactItem.FactMetaBody.ListTextItem. Each key that is present clears its own bit in a
 * mask. When both keys appear, the plain constructor builds the item. When either is missing, a
 * reflective constructor is used instead; it is looked up once, cached and given the mask so that
 * it applies defaults. Writing always emits both keys.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
class MetaBody_FactItem_FactMetaBody_ListTextItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaBody.FactItem.FactMetaBody.ListTextItem>() {
    /**
     * The reflective constructor is cached here after the first read that lacks a key. Being
     * volatile, the cached reference can be seen by other threads, and a duplicate lookup gives an
     * equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MetaBody.FactItem.FactMetaBody.ListTextItem>? = null

    /**
     * Index 0 is align and index 1 is src. These indexes double as the mask bit numbers below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "align",
        "src"
    )

    /**
     * This adapter is shared by both properties, and it reads a JSON null as null. "align" is only
     * a label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "align")

    /**
     * The reader must be at the start of an object. The method returns the item and leaves the
     * reader after the object's closing brace.
     */
    override fun fromJson(reader: JsonReader):MetaBody.FactItem.FactMetaBody.ListTextItem {
        reader.beginObject()
        var align: String? = null
        var src: String? = null
        // a cleared bit marks a field that was present in the JSON
        var mask = -1
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared even when the value is null, so an explicit null replaces
                    // the default.
                    align = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    src = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both clear. With only "align" present, bit 1 stays set, giving
        // -4 + 2 = -2 and the reflective path.
        if (mask == -4) {
            return MetaBody.FactItem.FactMetaBody.ListTextItem(
                    align = align,
                    src = src
            )
        }
        // some fields were missing: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<MetaBody.FactItem.FactMetaBody.ListTextItem> = this.constructorRef
                ?: MetaBody.FactItem.FactMetaBody.ListTextItem::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // A set bit in the mask makes the constructor use that property's default in place of the
        // null passed. The last argument fills the marker parameter.
        return localConstructor.newInstance(align, src, mask, null)
    }

    /**
     * Always writes align and then src, passing nulls to the writer. A null item is rejected
     * unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MetaBody.FactItem.FactMetaBody.ListTextItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("align")
        nullableStringAdapter.toJson(writer, value_.align)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.endObject()
    }

    /**
     * The capacity of 65 is 21 + 43 for the type name + 1, the exact length of the result.
     */
    override fun toString(): String {
        return StringBuilder(65)
                .append("GeneratedJsonAdapter(").append("MetaBody.FactItem.FactMetaBody.ListTextItem")
                .append(')').toString()
    }
}
