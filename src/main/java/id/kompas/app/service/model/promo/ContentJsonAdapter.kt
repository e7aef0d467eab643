/*
 * Converts Content to and from a JSON object with the keys body and meta_body, passing each value
 * to an adapter obtained from the supplied Moshi. Reading matches each key against a prepared
 * options table and records in a bit mask which keys appeared. It then builds Content through the
 * plain constructor, or through the defaults-aware constructor found by reflection and cached in
 * constructorRef. Writing names both keys in a fixed order.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER MODEL:
 * Model / template adapter ini berfungsi untuk parsing / mapping data JSON.
 */
internal class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {

    /**
     * selectName returns positions in this table, so the order must match the when branches in
     * fromJson: 0 is body, 1 is meta_body, and unknown names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "body",
        "meta_body"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "body")
    private val nullableMetaBodyAdapter: JsonAdapter<MetaBody?> =
        moshi.adapter(MetaBody::class.java, emptySet(), "metaBody")

    /**
     * The synthetic constructor is looked up on the first read that lacks a key. It is marked
     * Volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<Content>? = null

    /**
     * The capacity 29 is the exact length of GeneratedJsonAdapter(Content): a 21-character prefix,
     * a 7-character name and the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Content").append(')')
    }

    override fun fromJson(reader: JsonReader): Content {
        var body: String? = null
        var metaBody: MetaBody? = null

        // All bits start set. Bit 0 is cleared when body is read and bit 1 when meta_body is read,
        // even if the JSON value is null.
        var `mask$iv` = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Both the name and the value must be consumed, so an unknown key is
                        // skipped whole even when its value is a nested object.
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        body = nullableStringAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000001.inv()
                    }

                    1 -> {
                        metaBody = nullableMetaBodyAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000002.inv()
                    }
                }
            }
            endObject()
        }

        // 0xfffffffc means both low bits were cleared. For {"body":null} the mask is 0xfffffffd,
        // so the fallback gives metaBody its default null while body stays null rather than "-".
        return if (`mask$iv` == 0xfffffffc.toInt()) {
            return Content(
                body,
                metaBody
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Content> =
                this.constructorRef ?: Content::class.java.getDeclaredConstructor(
                    String::class.java,
                    MetaBody::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                body,
                metaBody, `mask$iv`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)

        writer.name("meta_body")
        nullableMetaBodyAdapter.toJson(writer, value_.metaBody)

        writer.endObject()
    }
}
