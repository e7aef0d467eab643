/*
 * Moshi adapter between ExternalArticleDTO.Terms and a JSON object whose "category" and "postTag"
 * keys each hold an array of Term objects. A single list adapter, obtained from Moshi for List of
 * Term, handles both keys. Each element is therefore decoded by whatever Term adapter Moshi
 * supplies. fromJson rejects an explicit null for either list and marks each key it reads in a
 * mask. It calls the constructor directly when both keys were read, and otherwise uses the
 * reflective defaults constructor cached in constructorRef.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalArticleDTO_TermsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExternalArticleDTO.Terms>() {
    private val options: JsonReader.Options = JsonReader.Options.of("category", "postTag")

    /**
     * Both fields share this adapter. At runtime MutableList and List are the same java.util.List
     * class, which also matches the List parameters in the reflective signature.
     */
    private val listAdapter: JsonAdapter<List<ExternalArticleDTO.Term>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ExternalArticleDTO.Term::class.java,
            ),
            emptySet(),
            "category",
        )

    @Volatile
    private var constructorRef: Constructor<ExternalArticleDTO.Terms>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ExternalArticleDTO.Terms"})"

    override fun toJson(writer: JsonWriter, value: ExternalArticleDTO.Terms?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("category")
        listAdapter.toJson(writer, value.category)

        writer.name("postTag")
        listAdapter.toJson(writer, value.postTag)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ExternalArticleDTO.Terms {
        var category: List<ExternalArticleDTO.Term>? = null
        var postTag: List<ExternalArticleDTO.Term>? = null
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    category = listAdapter.fromJson(reader)
                    // A null result is rejected here with the exception built by
                    // Util.unexpectedNull. A missing key is handled differently: it leaves the bit
                    // set, so the default applies.
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    mask = mask and 1.inv()
                }

                1 -> {
                    postTag = listAdapter.fromJson(reader)
                    if (postTag == null) {
                        throw Util.unexpectedNull("postTag", "postTag", reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 means both keys were read, and the null checks above guarantee that both locals are
        // then non-null, which is what makes the casts hold. If only "postTag" is present, mask is
        // -1 and not 2 = -3, so category takes its default through reflection.
        if (mask == -4) {
            // All parameters, force cast.
            @Suppress("UNCHECKED_CAST")
            return ExternalArticleDTO.Terms(category as List<ExternalArticleDTO.Term>, postTag as List<ExternalArticleDTO.Term>)
        } else {
            // There are one or more default parameters, remember to apply the mask.
            val localConstructor = this.constructorRef
                ?: ExternalArticleDTO.Terms::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The null argument fills the marker parameter. The mask bits that are still set
            // choose which parameters get defaults.
            return localConstructor.newInstance(category, postTag, mask, null)
        }
    }
}
