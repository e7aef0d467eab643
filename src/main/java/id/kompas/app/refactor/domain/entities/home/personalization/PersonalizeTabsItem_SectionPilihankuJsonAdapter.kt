/*
 * Converts a section object made of two nested rubric actions, "rubricType" and
 * "rubricSaveRemove", to and from JSON. Both keys go through the one RubricAction adapter obtained
 * from Moshi, so the nested objects follow that adapter's rules for name and apiUrl. fromJson
 * accepts the keys in any order, skips unknown ones, and fails if either key is missing or null.
 * toJson writes rubricType and then rubricSaveRemove.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalizeTabsItem_SectionPilihankuJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalizeTabsItem.SectionPilihanku>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("rubricType", "rubricSaveRemove")

    /**
     * Requested under the name rubricType but used for both fields, since they share the same
     * type.
     */
    private val rubricActionAdapter: JsonAdapter<PersonalizeTabsItem.RubricAction> = moshi.adapter(PersonalizeTabsItem.RubricAction::class.java, emptySet(), "rubricType")

    override fun fromJson(reader: JsonReader): PersonalizeTabsItem.SectionPilihanku {
        var rubricType: PersonalizeTabsItem.RubricAction? = null
        var rubricSaveRemove: PersonalizeTabsItem.RubricAction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The action adapter reads the nested object in full, so a failure inside it, such
                // as a missing apiUrl, surfaces here before the outer object ends.
                0 -> rubricType = rubricActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rubricType", "rubricType", reader
                )
                1 -> rubricSaveRemove =
                    rubricActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rubricSaveRemove", "rubricSaveRemove", reader
                    )
            }
        }
        reader.endObject()
        // For an object with only rubricType, rubricSaveRemove stays null and missingProperty
        // throws for it.
        return PersonalizeTabsItem.SectionPilihanku(rubricType = rubricType ?: throw Util.missingProperty("rubricType", "rubricType", reader), rubricSaveRemove = rubricSaveRemove ?: throw Util.missingProperty("rubricSaveRemove", "rubricSaveRemove", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizeTabsItem.SectionPilihanku?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rubricType")
        rubricActionAdapter.toJson(writer, value_.rubricType)
        writer.name("rubricSaveRemove")
        rubricActionAdapter.toJson(writer, value_.rubricSaveRemove)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
        append("PersonalizeTabsItem.SectionPilihanku")
        append(')')
    }
}
