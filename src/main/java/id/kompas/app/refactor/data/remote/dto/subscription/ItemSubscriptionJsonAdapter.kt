/*
 * Converts ItemSubscription to and from JSON with Moshi, where all four string properties are
 * required. fromJson uses one String adapter for every key, skips unknown keys and rejects an
 * explicit null at once. After the object closes, it checks for absent keys in the order endDate,
 * membershipSlug, membershipTitle, startDate. toJson writes the four strings in that same order.
 */
package id.kompas.app.refactor.data.remote.dto.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ItemSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<ItemSubscription>() {

    /**
     * The index of each key here selects its when branch in fromJson, so both must keep the same
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "endDate",
        "membershipSlug",
        "membershipTitle",
        "startDate"
    )

    /**
     * Shared by all four properties; "endDate" only names it in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endDate")

    override fun fromJson(reader: JsonReader): ItemSubscription {
        reader.beginObject()

        var endDate: String? = null
        var membershipSlug: String? = null
        var membershipTitle: String? = null
        var startDate: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    endDate = stringAdapter.fromJson(reader)
                    // A JSON null such as "endDate": null fails here with unexpectedNull; an empty
                    // string passes because only null is checked.
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }
                }

                1 -> {
                    membershipSlug = stringAdapter.fromJson(reader)
                    if (membershipSlug == null) {
                        throw Util.unexpectedNull("membershipSlug", "membershipSlug", reader)
                    }
                }

                2 -> {
                    membershipTitle = stringAdapter.fromJson(reader)
                    if (membershipTitle == null) {
                        throw Util.unexpectedNull("membershipTitle", "membershipTitle", reader)
                    }
                }

                3 -> {
                    startDate = stringAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                    }
                }
            }
        }

        reader.endObject()

        // Reaching here with a null variable means the key never appeared, because explicit nulls
        // already threw; only the first absent key in this order is reported.
        if (endDate == null) {
            throw Util.missingProperty("endDate", "endDate", reader)
        } else if (membershipSlug == null) {
            throw Util.missingProperty("membershipSlug", "membershipSlug", reader)
        } else if (membershipTitle == null) {
            throw Util.missingProperty("membershipTitle", "membershipTitle", reader)
        } else if (startDate == null) {
            throw Util.missingProperty("startDate", "startDate", reader)
        } else {
            return ItemSubscription(endDate, membershipSlug, membershipTitle, startDate)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ItemSubscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("endDate")
        // Values are non-null by type, so each key always gets a string value.
        stringAdapter.toJson(writer, value_.endDate)

        writer.name("membershipSlug")
        stringAdapter.toJson(writer, value_.membershipSlug)

        writer.name("membershipTitle")
        stringAdapter.toJson(writer, value_.membershipTitle)

        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 equals 21 for the prefix, 16 for "ItemSubscription" and 1 for the
        // parenthesis.
        val result = StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("ItemSubscription")
            .append(')')
        return result.toString()
    }
}
