/*
 * Converts between a JSON object and Document. fromJson walks the object's members and keeps the
 * value of "suggestion", read through a String adapter taken once from the Moshi instance. It
 * skips any other member and fails if that field is null or never appears. toJson always writes an
 * object with the single "suggestion" member.
 */
package id.kompas.app.service.model.searchSuggestion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
public class DocumentJsonAdapter
public constructor(
    moshi: Moshi
) : JsonAdapter<Document>() {
    private val options: JsonReader.Options =
    JsonReader.Options.of("suggestion")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "suggestion")

      override fun fromJson(reader: JsonReader): Document {
        var suggestion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once; a repeated key overwrites the earlier value.
                0 -> suggestion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("suggestion", "suggestion", reader)
                -1 -> {
                    // Both name and value are skipped so the reader moves on to the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Document(
              suggestion = suggestion ?: throw missingProperty("suggestion", "suggestion", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value_: Document?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestion")
                stringAdapter.toJson(writer, value_.suggestion)
              writer.endObject()
    }

      override fun toString(): String = buildString(30) {
                append("GeneratedJsonAdapter(").append("Document").append(')')
          }
}
