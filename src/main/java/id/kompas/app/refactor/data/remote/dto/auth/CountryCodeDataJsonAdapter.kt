/*
 * Reads and writes CountryCodeData as a flat JSON object with the keys country, text and value.
 * One String adapter serves both string fields and one Int adapter serves value. Absent keys leave
 * their field null and unknown keys are skipped. toJson emits all three keys in that order.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CountryCodeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryCodeData>() {
    /**
     * Positions 0, 1 and 2 here must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "text", "value")

    /**
     * Shared by the country and text fields, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "country")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "value")

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CountryCodeData").append(')')
    }

    public override fun fromJson(reader: JsonReader): CountryCodeData {
        var country: String? = null
        var text: String? = null
        var `value`: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"value":1,"other":2}, value becomes 1, other is skipped, and country and
            // text stay null.
            when (reader.selectName(this.options)) {
                0 -> country = this.stringAdapter.fromJson(reader)
                1 -> text = this.stringAdapter.fromJson(reader)
                2 -> `value` = this.integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CountryCodeData(
                country = country,
                text = text,
                `value` = `value`
        )
    }

    public override fun toJson(writer: JsonWriter, `value_`: CountryCodeData?) {
        // Writing a null entry throws instead of producing JSON null.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        this.stringAdapter.toJson(writer, `value_`.country)
        writer.name("text")
        this.stringAdapter.toJson(writer, `value_`.text)
        writer.name("value")
        this.integerAdapter.toJson(writer, `value_`.value)
        writer.endObject()
    }
}
