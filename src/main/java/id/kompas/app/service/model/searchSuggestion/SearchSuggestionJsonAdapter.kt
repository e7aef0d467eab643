/*
 * Converts between JSON and SearchSuggestion, whose single required member "result" is a nested
 * object decoded by the Results adapter from the Moshi instance. fromJson skips unknown members
 * and throws if "result" is null or missing, so a caller always gets a populated result. toJson
 * writes only that member.
 */
package id.kompas.app.service.model.searchSuggestion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
public class SearchSuggestionJsonAdapter
public constructor(
    moshi: Moshi
) : JsonAdapter<SearchSuggestion>() {
    private val options: JsonReader.Options =
    JsonReader.Options.of("result")

    private val resultsAdapter: JsonAdapter<Results> =
            moshi.adapter<Results>(Results::class.java, emptySet(), "result")

      override fun fromJson(reader: JsonReader): SearchSuggestion {
        var result: Results? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole "result" object, including its own unknown
                // members, before the loop goes on.
                0 -> result = resultsAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is checked only after endObject, so a missing field is reported once the whole
        // object has been read.
        return SearchSuggestion(
              result = result ?: throw missingProperty("result", "result", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value_: SearchSuggestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
                resultsAdapter.toJson(writer, value_.result)
              writer.endObject()
    }

      override fun toString(): String = buildString(38) {
                append("GeneratedJsonAdapter(").append("SearchSuggestion").append(')')
          }
}
