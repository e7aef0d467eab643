/*
 * Moshi adapter between JSON objects with the keys "id", "slug" and "name" and
 * ExternalArticleDTO.Term. fromJson collects the values into locals and clears one mask bit per
 * key read. It builds the object directly when all three keys arrived, and otherwise through the
 * cached synthetic defaults constructor. toJson writes the three names in that same order.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalArticleDTO_TermJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalArticleDTO.Term>() {
    /**
     * The position of each name in this list is the index that selectName returns: 0 is id, 1 is
     * slug and 2 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "name")

    /**
     * The boxed Long type matches the nullable id local and the Long object type in the reflective
     * constructor signature.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    @Volatile
    private var constructorRef: Constructor<ExternalArticleDTO.Term>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ExternalArticleDTO.Term"})"

    override fun toJson(writer: JsonWriter, value: ExternalArticleDTO.Term?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExternalArticleDTO.Term {
        var id: Long? = null
        var slug: String? = null
        var name: String? = null
        // A value of -1 means every parameter still needs its default. Reading id, slug and name
        // clears the bits with values 1, 2 and 4.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // No null check follows, so whatever the adapter returns, null included, is
                    // stored and counts as present.
                    id = longAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    slug = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // -8 means bits 0 to 2 are all cleared. A body with only "id" leaves mask at -2, so slug
        // and name go through the synthetic constructor with bits 1 and 2 set.
        if (mask == -8) {
            // All parameters, no defaults. Use the constructor directly.
            return ExternalArticleDTO.Term(id, slug, name)
        } else {
            // There are one or more default parameters, remember to apply the mask.
            val localConstructor = this.constructorRef
                ?: ExternalArticleDTO.Term::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The arguments follow the declared signature: the three values, then the mask as a
            // primitive int, then null for the marker parameter.
            return localConstructor.newInstance(id, slug, name, mask, null)
        }
    }
}
