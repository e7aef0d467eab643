/*
 * Converts JSON objects to and from MetaBody.FactItem.FactMetaBody. Reading maps five known keys
 * to locals and clears one mask bit for each key present. The result comes from the plain
 * constructor when all five were seen, or from a cached reflective constructor that fills in
 * defaults for the rest. The listText array is read and written element by element through a list
 * adapter built on the ListTextItem type, and writing always emits all five keys.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "UNCHECKED_CAST")
class MetaBody_FactItem_FactMetaBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaBody.FactItem.FactMetaBody>() {
    /**
     * This caches the reflective constructor used when keys are missing. It is looked up on the
     * first such read, and the volatile write makes it visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MetaBody.FactItem.FactMetaBody>? = null

    /**
     * The index of each name sets both its when branch and its mask bit: src 0, listText 1, text
     * 2, hasDropcap 3, start 4. Changing the order means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "src",
        "listText",
        "text",
        "hasDropcap",
        "start"
    )

    /**
     * src, text and start all share this one nullable String adapter. "src" is only its label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "src")

    /**
     * The element type is rebuilt with Types.newParameterizedType because erasure would otherwise
     * hide it. Each array element is then decoded as a ListTextItem, and a JSON null for the whole
     * list is read as null.
     */
    private val nullableListOfListTextItemAdapter: JsonAdapter<List<MetaBody.FactItem.FactMetaBody.ListTextItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    MetaBody.FactItem.FactMetaBody.ListTextItem::class.java), emptySet(),
                    "listText")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasDropcap")

    /**
     * The reader must be at the start of an object. The method consumes the object, including any
     * nested listText array, and returns the built value.
     */
    override fun fromJson(reader: JsonReader):MetaBody.FactItem.FactMetaBody {
        reader.beginObject()
        var src: String? = null
        var listText: List<MetaBody.FactItem.FactMetaBody.ListTextItem>? = null
        var text: String? = null
        var hasDropcap: Boolean? = null
        var start: String? = null
        // a cleared bit marks a field that was present in the JSON
        var mask = -1
        // A repeated key overwrites the earlier value. Its bit is already clear, so the mask does
        // not change.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name has to be skipped explicitly, because selectName does not consume a
                    // name it fails to match.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    src = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    listText = nullableListOfListTextItemAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    // A JSON null here clears bit 3 all the same, so hasDropcap ends up null and
                    // not its default.
                    hasDropcap = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    start = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // -32 leaves bits 0 to 4 clear, which happens only when every key was present. For
        // example, without "start" bit 4 stays set, giving -16 and the reflective path.
        if (mask == -32) {
            return MetaBody.FactItem.FactMetaBody(
                    src = src,
                    listText = listText,
                    text = text,
                    hasDropcap = hasDropcap,
                    start = start
            )
        }
        // some fields were missing: the synthetic constructor fills in their defaults
        val localConstructor: Constructor<MetaBody.FactItem.FactMetaBody> = this.constructorRef
                ?: MetaBody.FactItem.FactMetaBody::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The mask's set bits choose which of the null arguments are replaced by defaults. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(src, listText, text, hasDropcap, start, mask, null)
    }

    /**
     * Emits all five names in a fixed order, passing nulls to the writer. It rejects a null object
     * unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MetaBody.FactItem.FactMetaBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("listText")
        nullableListOfListTextItemAdapter.toJson(writer, value_.listText)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("hasDropcap")
        nullableBooleanAdapter.toJson(writer, value_.hasDropcap)
        writer.name("start")
        nullableStringAdapter.toJson(writer, value_.start)
        writer.endObject()
    }

    /**
     * The capacity of 52 equals 21 + 30 for "MetaBody.FactItem.FactMetaBody" + 1, the exact length
     * of the result.
     */
    override fun toString(): String {
        return StringBuilder(52)
                .append("GeneratedJsonAdapter(").append("MetaBody.FactItem.FactMetaBody")
                .append(')').toString()
    }
}
