/*
 * Converts Result to and from a JSON object with the keys meta and promotions. Each value is
 * passed to an adapter taken from the Moshi instance at construction. While reading, a bit mask
 * records which defaultable properties were seen. Result is then built through its plain
 * constructor, or, when meta was absent, through the Kotlin defaults constructor found by
 * reflection and cached. Writing emits both keys in a fixed order.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {

    /**
     * The key order here fixes the indexes that selectName returns in fromJson: meta is 0 and
     * promotions is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "promotions")

    private val nullableMetaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    private val listOfPromotionAdapter: JsonAdapter<List<Promotion>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Promotion::class.java),
            emptySet(),
            "promotions"
        )

    @Volatile
    private var constructorRef: Constructor<Result>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Result)"

    override fun fromJson(reader: JsonReader): Result {
        reader.beginObject()
        // Bit 0 stands for meta, and a set bit later tells the defaults constructor to use meta's
        // declared default. A JSON null still clears the bit, so an explicit null wins over the
        // default.
        var mask = -1
        var meta: Meta? = null
        var promotions: List<Promotion>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    meta = nullableMetaAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                // promotions has no mask bit. A JSON null throws here and a missing key throws
                // below, so every Result built has a non-null list.
                1 -> promotions =
                    listOfPromotionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "promotions",
                            "promotions",
                            reader
                        )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With meta present the mask is 0xfffffffe and the plain constructor is called directly.
        // With meta absent the mask stays -1 and control falls through to the reflective path.
        if (mask == 0xfffffffe.toInt()) return Result(
            meta
            , promotions ?: throw Util.missingProperty(
            "promotions",
            "promotions",
            reader
            )
        )

        // The lookup runs until a call stores its result, and @Volatile makes the stored
        // constructor visible to other threads.
        val constructorLocalVar = constructorRef ?: Result::class.java.getDeclaredConstructor(
            Meta::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).apply { this@ResultJsonAdapter.constructorRef = this }
        return constructorLocalVar.newInstance(
            meta,
            promotions ?: throw Util.missingProperty("promotions", "promotions", reader),
            mask,
            null
        )
    }

    /**
     * A null value throws, and callers wrap the adapter in nullSafe to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: Result?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value_.meta)
        writer.name("promotions")
        listOfPromotionAdapter.toJson(writer, value_.promotions)
        writer.endObject()
    }
}
