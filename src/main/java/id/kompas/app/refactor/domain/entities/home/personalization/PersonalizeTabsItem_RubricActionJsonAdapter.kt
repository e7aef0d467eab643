/*
 * Converts a rubric action, a JSON object holding a string "name" and a string "apiUrl", to and
 * from its Kotlin value. fromJson reads the keys in any order, skips unknown ones, and fails if
 * either key is missing or null. toJson writes name and then apiUrl, and both fields share one
 * string adapter.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalizeTabsItem_RubricActionJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalizeTabsItem.RubricAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "apiUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PersonalizeTabsItem.RubricAction {
        var name: String? = null
        var apiUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated name key overwrites the earlier value rather than failing.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> apiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiUrl", "apiUrl", reader)
            }
        }
        reader.endObject()
        return PersonalizeTabsItem.RubricAction(name = name ?: throw Util.missingProperty("name", "name", reader), apiUrl = apiUrl ?: throw Util.missingProperty("apiUrl", "apiUrl", reader))
    }

    /**
     * value_ has a nullable declared type, but only non-null values are written; a null throws
     * before any output begins.
     */
    override fun toJson(writer: JsonWriter, value_: PersonalizeTabsItem.RubricAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("apiUrl")
        stringAdapter.toJson(writer, value_.apiUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("PersonalizeTabsItem.RubricAction")
        append(')')
    }
}
