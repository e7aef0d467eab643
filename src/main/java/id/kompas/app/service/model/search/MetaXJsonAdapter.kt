/*
 * Reads and writes MetaX as a JSON object with three required fields: the strings engine and id
 * and the number score. Reading accepts the keys in any order and skips unknown ones, collecting
 * each into a nullable local. A JSON null throws as soon as it is read, and after the object
 * closes every missing field throws a JsonDataException. Writing emits engine, id and score in
 * that fixed order.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaX>() {

    private val options: JsonReader.Options = JsonReader.Options.of("engine", "id", "score")

    /**
     * One string adapter serves both engine and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "engine"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType,
        setOf(),
        "score"
    )

    override fun toString(): String {
        return buildString(27) { append("GeneratedJsonAdapter(").append("MetaX").append(')') }
    }

    override fun fromJson(reader: JsonReader): MetaX {
        var engine: String? = null
        var id: String? = null
        // Nullable so that null can stand for a score not yet seen.
        var score: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options: 0 is engine, 1 is id, 2 is score and -1 is
            // anything else.
            when (reader.selectName(options)) {
                0 -> engine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "engine",
                        "engine",
                        reader
                    )
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "score",
                        "score",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in declaration order, so {"score":1} reports engine as missing first,
        // not id.
        return MetaX(
            engine = engine ?: throw Util.missingProperty("engine", "engine", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("engine")
        stringAdapter.toJson(writer, value_.engine)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.endObject()
    }
}
