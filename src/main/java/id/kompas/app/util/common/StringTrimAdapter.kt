/*
 * Acts as a Moshi String adapter that peeks at the next token so a JSON null yields null instead
 * of failing inside nextString, while toJson hands the value, null included, straight to the
 * writer.
 */
package id.kompas.app.util.common

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

// Trims surrounding whitespace from strings when reading; writes them unchanged.
class StringTrimAdapter: JsonAdapter<String>() {

    @FromJson
    override fun fromJson(reader: JsonReader): String? {
        if (reader.peek() != JsonReader.Token.NULL) {
            // For example, "  abc " is returned as "abc".
            return reader.nextString().trim()
        }
        // nextNull consumes the null token and returns null, which keeps the reader aligned.
        return reader.nextNull()
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value)
    }
}
