/*
 * Converts a PersonalizeTabsItem to and from a JSON object with six members, and each member is
 * decoded by a delegate adapter that the constructor gets once from Moshi. fromJson fills six
 * nullable locals as names match, then after endObject builds the item and fails on any local
 * still unset; toJson writes all six in a fixed order. There are two kinds of failure. A member
 * that is present but JSON null throws unexpectedNull at that key, while a member that never
 * appears throws missingProperty only after the whole object has been read.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes the tab settings. Every key is required and none may be JSON null; other
 * members are skipped.
 */
class PersonalizeTabsItemJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalizeTabsItem>() {
    /**
     * The position of each name here sets its branch number in fromJson, from title at 0 to
     * footerButton at 5. Reordering one list without the other would send values to the wrong
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "instructionTop",
        "menuItems", "sectionPilihanku", "recommendationSection", "footerButton")

    /**
     * One String adapter serves both title and instructionTop.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Types.newParameterizedType builds the List<MenuItem> type, so Moshi returns a list adapter
     * that decodes each element with the MenuItem adapter.
     */
    private val listOfMenuItemAdapter: JsonAdapter<List<PersonalizeTabsItem.MenuItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PersonalizeTabsItem.MenuItem::class.java), emptySet(), "menuItems")

    private val sectionPilihankuAdapter: JsonAdapter<PersonalizeTabsItem.SectionPilihanku> =
        moshi.adapter(PersonalizeTabsItem.SectionPilihanku::class.java, emptySet(), "sectionPilihanku")

    private val recommendationSectionAdapter: JsonAdapter<PersonalizeTabsItem.RecommendationSection> =
        moshi.adapter(PersonalizeTabsItem.RecommendationSection::class.java, emptySet(),
            "recommendationSection")

    private val footerButtonAdapter: JsonAdapter<PersonalizeTabsItem.FooterButton> =
        moshi.adapter(PersonalizeTabsItem.FooterButton::class.java, emptySet(), "footerButton")

    override fun toString(): String = "GeneratedJsonAdapter(PersonalizeTabsItem)"

    override fun fromJson(reader: JsonReader): PersonalizeTabsItem {
        var title: String? = null
        var instructionTop: String? = null
        var menuItems: List<PersonalizeTabsItem.MenuItem>? = null
        var sectionPilihanku: PersonalizeTabsItem.SectionPilihanku? = null
        var recommendationSection: PersonalizeTabsItem.RecommendationSection? = null
        var footerButton: PersonalizeTabsItem.FooterButton? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch reads the value and throws on JSON null, naming the property and the
                // JSON key (the same here) with the reader's path. A repeated key overwrites the
                // value read before it.
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> instructionTop = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("instructionTop", "instructionTop", reader)
                2 -> menuItems = listOfMenuItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("menuItems", "menuItems", reader)
                3 -> sectionPilihanku = sectionPilihankuAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sectionPilihanku", "sectionPilihanku", reader)
                4 -> recommendationSection = recommendationSectionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recommendationSection", "recommendationSection", reader)
                5 -> footerButton = footerButtonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("footerButton", "footerButton", reader)
                -1 -> {
                    // skipName followed by skipValue discards an unknown key and all of its value,
                    // so extra members never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing members are checked only here, in constructor argument order. For example,
        // {"title":"x"} is read in full and then throws missingProperty for instructionTop, the
        // first unset field after title.
        reader.endObject()
        return PersonalizeTabsItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            instructionTop = instructionTop
                ?: throw Util.missingProperty("instructionTop", "instructionTop", reader),
            menuItems = menuItems ?: throw Util.missingProperty("menuItems", "menuItems", reader),
            sectionPilihanku = sectionPilihanku
                ?: throw Util.missingProperty("sectionPilihanku", "sectionPilihanku", reader),
            recommendationSection = recommendationSection
                ?: throw Util.missingProperty("recommendationSection", "recommendationSection", reader),
            footerButton = footerButton
                ?: throw Util.missingProperty("footerButton", "footerButton", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizeTabsItem?) {
        // A null item is refused; wrapping the adapter with nullSafe() makes it write JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Members are written in declaration order whatever order they were read in, and any
        // unknown members skipped on reading are not written back.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("instructionTop")
        stringAdapter.toJson(writer, value_.instructionTop)
        writer.name("menuItems")
        listOfMenuItemAdapter.toJson(writer, value_.menuItems)
        writer.name("sectionPilihanku")
        sectionPilihankuAdapter.toJson(writer, value_.sectionPilihanku)
        writer.name("recommendationSection")
        recommendationSectionAdapter.toJson(writer, value_.recommendationSection)
        writer.name("footerButton")
        footerButtonAdapter.toJson(writer, value_.footerButton)
        writer.endObject()
    }
}
