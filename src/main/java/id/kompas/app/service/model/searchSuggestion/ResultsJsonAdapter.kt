/*
 * Converts between JSON and Results, reading the optional "documents" array through a
 * List<Document> adapter that the Moshi instance supplies. fromJson records in a bit mask whether
 * the key was seen and uses that to choose one of two ways to build the result. toJson writes the
 * list under "documents", whether it is null or not.
 */
package id.kompas.app.service.model.searchSuggestion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class ResultsJsonAdapter
public constructor(
    moshi: Moshi
) : JsonAdapter<Results>() {
    private val options: JsonReader.Options =
    JsonReader.Options.of("documents")

    private val nullableListOfDocumentAdapter: JsonAdapter<List<Document>?> =
            moshi.adapter<List<Document>?>(
          Types.newParameterizedType(List::class.java, Document::class.java),
          emptySet(),
          "documents"
      )

    // Cached once it is found by reflection, and volatile so other threads see it; if two threads
    // race, each only repeats the same lookup.
    @Volatile
    private var constructorRef: Constructor<Results>? = null

      override fun fromJson(reader: JsonReader): Results {
        var documents: List<Document>? = null
        // With every bit set, every parameter takes its default; clearing bit 0 (-1 to -2) marks
        // documents as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    documents = nullableListOfDocumentAdapter.fromJson(reader)
                    // The mask is set even when the JSON value is null, so {"documents": null}
                    // builds Results(null) through the direct path.
                    mask0 = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return Results(
                  documents = documents
          )
        }
        // Field was absent: use the synthetic defaults constructor so the declared default applies
        val localConstructor: Constructor<Results> = this.constructorRef
            ?: Results::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With mask -1, bit 0 is set, so the constructor ignores the null argument and applies the
        // declared default.
        return localConstructor.newInstance(documents, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Results?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documents")
                nullableListOfDocumentAdapter.toJson(writer, value_.documents)
              writer.endObject()
    }

      override fun toString(): String = buildString(29) {
                append("GeneratedJsonAdapter(").append("Results").append(')')
          }
}
