/*
 * Reads and writes a recommendation section made of two strings, "title" and "instruction", plus a
 * "rubrics" array of rubric objects. The list adapter is resolved from the Moshi instance for
 * List<Rubric>, so each element goes through whatever Rubric adapter that Moshi supplies. fromJson
 * requires all three keys with non-null values and ignores any others. toJson writes them in a
 * fixed order and hands the array to the same list adapter.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PersonalizeTabsItem_RecommendationSectionJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalizeTabsItem.RecommendationSection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "instruction", "rubrics")

    /**
     * One string adapter serves both title and instruction; the "title" name passed in only labels
     * it in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Types.newParameterizedType builds the List<Rubric> type at runtime, because a class literal
     * alone loses the element type to erasure.
     */
    private val rubricListAdapter: JsonAdapter<List<PersonalizeTabsItem.Rubric>> = moshi.adapter(Types.newParameterizedType(List::class.java, PersonalizeTabsItem.Rubric::class.java), emptySet(), "rubrics")

    override fun fromJson(reader: JsonReader): PersonalizeTabsItem.RecommendationSection {
        var title: String? = null
        var instruction: String? = null
        // An empty JSON array is accepted and yields an empty list; only a missing or null rubrics
        // key fails.
        var rubrics: List<PersonalizeTabsItem.Rubric>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->
                    {
                        reader.skipName()
                        reader.skipValue()
                    }
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> instruction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instruction", "instruction", reader)
                2 -> rubrics = rubricListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rubrics", "rubrics", reader)
            }
        }
        reader.endObject()
        // The checks run title, instruction, rubrics in that order, so the first absent key is the
        // one reported.
        return PersonalizeTabsItem.RecommendationSection(title = title ?: throw Util.missingProperty("title", "title", reader), instruction = instruction ?: throw Util.missingProperty("instruction", "instruction", reader), rubrics = rubrics ?: throw Util.missingProperty("rubrics", "rubrics", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizeTabsItem.RecommendationSection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("instruction")
        stringAdapter.toJson(writer, value_.instruction)
        writer.name("rubrics")
        rubricListAdapter.toJson(writer, value_.rubrics)
        writer.endObject()
    }

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(")
        append("PersonalizeTabsItem.RecommendationSection")
        append(')')
    }
}
