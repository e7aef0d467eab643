/*
 * Reads a JSON object into a Cover, and writes a Cover as a JSON object, covering eight names.
 * Each recognised name is decoded by a Boolean, String or CoverMeta adapter and clears its bit in
 * a mask. Unrecognised names are skipped along with their values. A fully cleared mask leads to
 * the ordinary constructor. Any absent name routes through a cached reflective constructor that
 * applies defaults for the bits still set.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO.Cover
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO.Cover.CoverMeta
import java.lang.reflect.Constructor

class ExternalArticleDTO_CoverJsonAdapter(moshi: Moshi) : JsonAdapter<Cover>() {
    /**
     * Index order sets the bits: "status" is bit 1, "meta" is bit 16 and "texture" is bit 128.
     */
    private val options: Options = Options.of("status", "template", "isVideo", "src", "meta",
            "showExcerpt", "layout", "texture")

    /**
     * Serves status, isVideo and showExcerpt. The boxed Boolean class matches their nullable type.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "status")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "template")

    /**
     * The nested "meta" object is handed entirely to whatever adapter Moshi supplies for
     * CoverMeta.
     */
    private val metaAdapter: JsonAdapter<CoverMeta?> = moshi.adapter<CoverMeta?>(CoverMeta::class.java,
            emptySet(), "meta")

    /**
     * Filled on the first read that lacks a name, and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<Cover>? = null

    /**
     * 46 = 21 + 24 + 1, the length of the three appended pieces.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ExternalArticleDTO.Cover").append(')')
        }

    override fun fromJson(reader: JsonReader): Cover {
        // Every known name clears one bit, including when its value is JSON null. Example: a cover
        // with only "status", "src" and "meta" clears bits 1, 8 and 16, giving -26.
        var mask0 = -1
        var status: Boolean? = null
        var template: String? = null
        var isVideo: Boolean? = null
        var src: String? = null
        var meta: CoverMeta? = null
        var showExcerpt: Boolean? = null
        var layout: String? = null
        var texture: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    template = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }

                2 -> {
                    isVideo = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }

                3 -> {
                    src = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }

                4 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }

                5 -> {
                    showExcerpt = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (32).inv()
                }

                6 -> {
                    layout = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (64).inv()
                }

                7 -> {
                    texture = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (128).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with all eight low bits cleared.
        if (mask0 == -256) {
            return Cover(
                status = status,
                template = template,
                isVideo = isVideo,
                src = src,
                meta = meta,
                showExcerpt = showExcerpt,
                layout = layout,
                texture = texture
            )
        } else {
            // Parameter types follow Cover's property order exactly, then the int mask and the
            // marker. Adding or reordering a property in Cover breaks this lookup.
            val localConstructor: Constructor<Cover> = this.constructorRef ?:
            Cover::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java,
                Boolean::class.javaObjectType, String::class.java, CoverMeta::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // A mask of -26 would leave template, isVideo, showExcerpt, layout and texture at
            // their defaults.
            return localConstructor.newInstance(status, template, isVideo, src, meta, showExcerpt,
                layout, texture, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Cover?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written in option order, even when a value is null. Null values are
        // passed to the field adapters unchanged.
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("template")
        stringAdapter.toJson(writer, value_.template)
        writer.name("isVideo")
        booleanAdapter.toJson(writer, value_.isVideo)
        writer.name("src")
        stringAdapter.toJson(writer, value_.src)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.name("showExcerpt")
        booleanAdapter.toJson(writer, value_.showExcerpt)
        writer.name("layout")
        stringAdapter.toJson(writer, value_.layout)
        writer.name("texture")
        stringAdapter.toJson(writer, value_.texture)
        writer.endObject()
    }
}
