/*
 * Converts a footer button between a JSON object with string fields "text" and "icon" and its
 * Kotlin value, using one shared string adapter for both fields. fromJson reads the keys in any
 * order and skips unknown ones. It builds the value only after the object has closed, so both keys
 * must appear with non-null values. toJson writes both keys in a fixed order.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalizeTabsItem_FooterButtonJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalizeTabsItem.FooterButton>() {
    /**
     * The key order here fixes the indices selectName returns: 0 for text, 1 for icon, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): PersonalizeTabsItem.FooterButton {
        var text: String? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, since each case simply reassigns the local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                }
            }
        }
        reader.endObject()
        // An absent key reaches this point as null and throws missingProperty, whereas an explicit
        // JSON null has already thrown unexpectedNull while the value was being read.
        return PersonalizeTabsItem.FooterButton(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizeTabsItem.FooterButton?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(54) {
                append("GeneratedJsonAdapter(")
                append("PersonalizeTabsItem.FooterButton")
                append(')')
            }
}
