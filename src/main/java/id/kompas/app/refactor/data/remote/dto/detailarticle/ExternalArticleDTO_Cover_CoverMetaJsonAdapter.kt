/*
 * Reads and writes the two-string CoverMeta object, whose only known names are "alt" and
 * "photographerName". Both names share one String adapter and each clears its own bit in a mask,
 * while other names are skipped. A missing name sends construction through a cached reflective
 * constructor that applies defaults.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO.Cover.CoverMeta
import java.lang.reflect.Constructor

class ExternalArticleDTO_Cover_CoverMetaJsonAdapter(moshi: Moshi) : JsonAdapter<CoverMeta>() {
    private val options: Options = Options.of("alt", "photographerName")

    /**
     * Used for both names, not only "alt".
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "alt")

    @Volatile
    private var constructorRef: Constructor<CoverMeta>? = null

    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("ExternalArticleDTO.Cover.CoverMeta").append(')')
        }

    override fun fromJson(reader: JsonReader): CoverMeta {
        // Bit 1 stands for "alt" and bit 2 for "photographerName". Example: if only "alt" is
        // present, the mask ends at -2, so photographerName takes its default.
        var mask0 = -1
        var alt: String? = null
        var photographerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    alt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    photographerName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, meaning both names were read.
        if (mask0 == -4) {
            return CoverMeta(
                alt = alt,
                photographerName = photographerName
            )
        } else {
            // Two String parameters, then the int mask and the marker, matching CoverMeta's
            // property order.
            val localConstructor: Constructor<CoverMeta> = this.constructorRef ?:
            CoverMeta::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // mask0 is passed unchanged, so each bit still set selects a default.
            return localConstructor.newInstance(alt, photographerName, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoverMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written in option order, null values included.
        writer.beginObject()
        writer.name("alt")
        stringAdapter.toJson(writer, value_.alt)
        writer.name("photographerName")
        stringAdapter.toJson(writer, value_.photographerName)
        writer.endObject()
    }
}
