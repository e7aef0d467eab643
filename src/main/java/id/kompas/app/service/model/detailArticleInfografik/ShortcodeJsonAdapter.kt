/*
 * Reads and writes Shortcode JSON objects, mapping the JSON name cover_src to coverSrc. fromJson
 * walks the object once, decodes each known name with the adapter for its type, clears that
 * field's mask bit, and rejects a JSON null for caption. Because four fields default to "-", the
 * mask decides whether absent fields get that default. A complete object goes through the plain
 * constructor; anything less goes through the reflective default-argument constructor cached in
 * constructorRef. toJson writes all six names in declaration order.
 */
package id.kompas.app.service.model.detailArticleInfografik

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShortcodeJsonAdapter(moshi: Moshi) : JsonAdapter<Shortcode>() {
    /**
     * Indices 0 to 5 follow this order and pick the when branch below, with cover_src at index 5,
     * so the list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "sizes", "src",
            "caption", "credit", "cover_src")
    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
            emptySet(), "meta")
    private val nullableSizesAdapter: JsonAdapter<Sizes?> = moshi.adapter(Sizes::class.java,
            emptySet(), "sizes")
    /**
     * Shared by src, credit and cover_src, which all accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "src")
    /**
     * Separate adapter for caption, typed non-null; a JSON null still reaches the elvis check
     * below and is rejected there.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "caption")

    @Volatile
    private var constructorRef: Constructor<Shortcode>? = null

    override fun fromJson(reader: JsonReader): Shortcode {
        var meta: Meta? = null
        var sizes: Sizes? = null
        var src: String? = null
        var caption: String? = null
        var credit: String? = null
        var coverSrc: String? = null
        // Bits left set mark absent fields, which the synthetic constructor fills with their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sizes = nullableSizesAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // An explicit null clears the bit too, so src ends up null rather than "-".
                    src = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // An explicit null for caption fails with Moshi's unexpected-null error naming
                    // caption, instead of falling back to "-".
                    caption = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("caption", "caption", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    credit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    coverSrc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Clearing six bits from -1 gives -64. The cast below holds because bit 8 can only be
        // cleared after caption passes the null check.
        if (mask0 == -64) {
            return Shortcode(
                    meta = meta,
                    sizes = sizes,
                    src = src,
                    caption = caption as String,
                    credit = credit,
                    coverSrc = coverSrc
            )
        }
        val localConstructor: Constructor<Shortcode> = this.constructorRef
                ?: Shortcode::class.java.getDeclaredConstructor(Meta::class.java, Sizes::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Example: JSON holding only src leaves mask -5, so the constructor puts "-" into caption,
        // credit and coverSrc and null into meta and sizes.
        return localConstructor.newInstance(meta, sizes, src, caption, credit, coverSrc, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Shortcode?) {
        if (value_ == null) {
            // Null input throws rather than writing a JSON null; wrapping the adapter with
            // nullSafe() handles a null Shortcode.
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("sizes")
        nullableSizesAdapter.toJson(writer, value_.sizes)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.name("credit")
        nullableStringAdapter.toJson(writer, value_.credit)
        writer.name("cover_src")
        nullableStringAdapter.toJson(writer, value_.coverSrc)
        writer.endObject()
    }

    /**
     * 31 is the exact length of GeneratedJsonAdapter(Shortcode).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Shortcode").append(')') }
}
