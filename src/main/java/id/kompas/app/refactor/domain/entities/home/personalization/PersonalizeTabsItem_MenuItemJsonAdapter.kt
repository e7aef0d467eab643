/*
 * Maps a menu item JSON object with "name", "apiUrl" and a boolean "isLocked" to its Kotlin value
 * and back. The two strings go through one shared string adapter and the flag through a primitive
 * boolean adapter. fromJson collects each field into a nullable local and skips unknown keys. Only
 * after endObject does it check that all three fields arrived. toJson rejects a null value and
 * writes the three keys in a fixed order.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersonalizeTabsItem_MenuItemJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalizeTabsItem.MenuItem>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("name", "apiUrl", "isLocked")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaPrimitiveType gives the primitive boolean class, so the adapter deals in raw true/false;
     * the non-null assertion holds because Boolean always has a primitive form.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isLocked")

    override fun fromJson(reader: JsonReader): PersonalizeTabsItem.MenuItem {
        var name: String? = null
        var apiUrl: String? = null
        // Kept as a nullable Boolean rather than defaulting to false, so a missing isLocked key
        // can be told apart from an explicit false and rejected.
        var isLocked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                )
                1 -> apiUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "apiUrl", "apiUrl", reader
                        )
                2 -> isLocked =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "isLocked", "isLocked", reader
                        )
            }
        }
        reader.endObject()
        // The missing-key checks run in the order name, apiUrl, isLocked, so an object lacking
        // both name and isLocked reports only name.
        return PersonalizeTabsItem.MenuItem(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                apiUrl = apiUrl ?: throw Util.missingProperty("apiUrl", "apiUrl", reader),
                isLocked = isLocked ?: throw Util.missingProperty("isLocked", "isLocked", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizeTabsItem.MenuItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("apiUrl")
        stringAdapter.toJson(writer, value_.apiUrl)
        writer.name("isLocked")
        booleanAdapter.toJson(writer, value_.isLocked)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("PersonalizeTabsItem.MenuItem")
        append(')')
    }
}
