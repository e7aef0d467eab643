/*
 * Converts Article to and from JSON. fromJson reads each known key into a nullable local, using
 * the Boolean, String or Int adapter that Moshi supplied at construction. After the object closes,
 * it builds Article and fails if any of the five keys was absent. toJson writes all five keys in a
 * fixed order.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress(
    "DeprecatedCallableAddReplaceWith",
    "DEPRECATION",
    "NAME_SHADOWING",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
)
public class ArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Article>() {
    /**
     * The indexes here follow the when branches in fromJson, from 0 for access through 4 for type,
     * so both must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("access", "domain", "format", "id", "type")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "access")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "domain")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    public override fun fromJson(reader: JsonReader): Article {
        var access: Boolean? = null
        var domain: String? = null
        var format: String? = null
        var id: Int? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once instead of leaving the field unset, while a
                // repeated key simply overwrites the earlier value.
                0 -> access =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "access", "access", reader
                    )

                1 -> domain =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "domain", "domain", reader
                    )

                2 -> format =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "format", "format", reader
                    )

                3 -> id =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                4 -> type =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )

                -1 -> {
                    // selectName returns -1 for keys not in options, and skipping both name and
                    // value lets parsing continue, so {"id":1,"extra":true} just ignores extra.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked here, so an object holding only four of the five keys throws
        // missingProperty, naming the absent key.
        return Article(
            access = access ?: throw Util.missingProperty("access", "access", reader),
            domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
            format = format ?: throw Util.missingProperty("format", "format", reader),
            `id` = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Article?) {
        if (value_ == null) {
            // Nulls are refused here, so callers who need them wrap the adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access")
        booleanAdapter.toJson(writer, value_.access)
        writer.name("domain")
        stringAdapter.toJson(writer, value_.domain)
        writer.name("format")
        stringAdapter.toJson(writer, value_.format)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 29 is the exact length of GeneratedJsonAdapter(Article): 21 characters for the prefix with
     * its parenthesis, 7 for the name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Article").append(')')
    }
}
