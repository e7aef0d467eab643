/*
 * Reads and writes Meta as a JSON object with the string keys all and version. Both fields go
 * through the same String adapter, so they handle null the same way. fromJson records the keys it
 * sees in a bit mask. When either key is missing, it calls the reflective defaults constructor
 * cached in constructorRef, so the missing field becomes "-". toJson names both keys in a fixed
 * order.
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
internal class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    /**
     * Position 0 is all and position 1 is version. These must line up with the branches and mask
     * bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "all",
        "version"
    )
    /**
     * One adapter serves both fields because they share a type and have no qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "all")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    /**
     * The capacity 26 equals the length of GeneratedJsonAdapter(Meta).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }

    override fun fromJson(reader: JsonReader): Meta {
        var all: String? = null
        var version: String? = null

        // Bit 0 tracks all and bit 1 tracks version. A cleared bit means the JSON value, even
        // null, wins over the default.
        var `mask$iv` = -1
        with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        all = nullableStringAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000001.inv()
                    }

                    1 -> {
                        version = nullableStringAdapter.fromJson(this)
                        `mask$iv` = `mask$iv` and 0x00000002.inv()
                    }
                }
            }
            endObject()
        }

        // 0xfffffffc means both keys appeared. For {"version":"2"} the mask is 0xfffffffd, so all
        // falls back to "-" while version is "2".
        return if (`mask$iv` == 0xfffffffc.toInt()) {
            return Meta(
                all,
                version
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Meta> =
                this.constructorRef ?: Meta::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                all,
                version,
                `mask$iv`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("all")
        nullableStringAdapter.toJson(writer, value_.all)

        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)

        writer.endObject()
    }
}
