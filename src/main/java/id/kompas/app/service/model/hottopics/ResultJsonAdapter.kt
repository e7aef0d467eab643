/*
 * Maps the hot topics payload object to Result and back for Moshi. Only the hot key is read and
 * any other key is skipped. Each list element is parsed by the adapter that Moshi resolves for
 * Hot.
 */
package id.kompas.app.service.model.hottopics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hot")

    /**
     * Built from a parameterized List<Hot> type, so Moshi's collection adapter hands each element
     * to the Hot adapter.
     */
    private val nullableListOfHotAdapter: JsonAdapter<List<Hot>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Hot::class.java), emptySet(), "hot")

    override fun fromJson(reader: JsonReader): Result {
        var hot: List<Hot>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hot = nullableListOfHotAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing hot key and an explicit null both give a Result whose hot is null.
        return Result(
            hot = hot
        )
    }

    override fun toJson(writer: JsonWriter, value_: Result?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hot")
        // A null list is passed through to the list adapter here rather than left out.
        nullableListOfHotAdapter.toJson(writer, value_.hot)
        writer.endObject()
    }

    override fun toString(): String {
        // 28 equals the length of GeneratedJsonAdapter(Result).
        val sb = StringBuilder(28)
        sb.append("GeneratedJsonAdapter(").append("Result").append(')')
        return sb.toString()
    }
}
