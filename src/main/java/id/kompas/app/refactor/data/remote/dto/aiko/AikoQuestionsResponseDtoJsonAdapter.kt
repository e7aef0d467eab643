/*
 * Converts between JSON objects with the keys generated_at, pre_prompt_question and tag and
 * AikoQuestionsResponseDto for Moshi. fromJson reads matched keys into nullable locals and skips
 * all others. It builds the DTO through its plain constructor once the object is closed. toJson
 * writes the three keys back in the same order.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AikoQuestionsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AikoQuestionsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "generated_at",
        "pre_prompt_question",
        "tag",
    )
    /**
     * One String adapter serves both generated_at and tag.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "generatedAt")
    private val listAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(),
        "prePromptQuestions",
    )

    /**
     * All three properties are required and have no defaults, so no mask or reflective constructor
     * is needed. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AikoQuestionsResponseDto {
        var generatedAt: String? = null
        var prePromptQuestions: List<String>? = null
        var tag: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> generatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generatedAt", "generated_at", reader)
                1 -> prePromptQuestions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prePromptQuestions", "pre_prompt_question", reader)
                2 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields in the response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key throws here, after endObject, naming both the property and its JSON key;
        // an explicit null already threw inside the loop.
        return AikoQuestionsResponseDto(
            generatedAt = generatedAt ?: throw Util.missingProperty("generatedAt", "generated_at", reader),
            prePromptQuestions = prePromptQuestions ?: throw Util.missingProperty("prePromptQuestions", "pre_prompt_question", reader),
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AikoQuestionsResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generated_at")
        stringAdapter.toJson(writer, value.generatedAt)
        writer.name("pre_prompt_question")
        listAdapter.toJson(writer, value.prePromptQuestions)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AikoQuestionsResponseDto)"
}
