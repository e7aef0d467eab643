/*
 * Converts the subscription Data object to and from JSON with Moshi, using one shared adapter for
 * the four lists of ItemSubscription. fromJson reads keys in any order and skips unknown ones. An
 * explicit null for any list fails immediately, and once the object is closed, any key never seen
 * fails in declaration order. toJson writes the four lists in a fixed order and refuses a null
 * Data.
 */
package id.kompas.app.refactor.data.remote.dto.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("active", "canceled", "expired", "gracePeriod")

    /**
     * One parameterized List<ItemSubscription> adapter is reused for all four keys; "active" only
     * labels it in error messages.
     */
    private val listItemSubscriptionAdapter: JsonAdapter<List<ItemSubscription>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ItemSubscription::class.java), emptySet(), "active")

    override fun fromJson(reader: JsonReader): Data {
        reader.beginObject()

        var active: List<ItemSubscription>? = null
        var canceled: List<ItemSubscription>? = null
        var expired: List<ItemSubscription>? = null
        var gracePeriod: List<ItemSubscription>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    active = listItemSubscriptionAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once with unexpectedNull; a key that is
                    // absent is only caught after endObject. If a key appears twice, its last
                    // value wins.
                    if (active == null) {
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                }

                1 -> {
                    canceled = listItemSubscriptionAdapter.fromJson(reader)
                    if (canceled == null) {
                        throw Util.unexpectedNull("canceled", "canceled", reader)
                    }
                }

                2 -> {
                    expired = listItemSubscriptionAdapter.fromJson(reader)
                    if (expired == null) {
                        throw Util.unexpectedNull("expired", "expired", reader)
                    }
                }

                3 -> {
                    gracePeriod = listItemSubscriptionAdapter.fromJson(reader)
                    if (gracePeriod == null) {
                        throw Util.unexpectedNull("gracePeriod", "gracePeriod", reader)
                    }
                }
            }
        }

        reader.endObject()

        // Only the first missing key is reported: for {"active":[],"canceled":[]} the error names
        // expired, even though gracePeriod is also absent.
        if (active == null) {
            throw Util.missingProperty("active", "active", reader)
        } else if (canceled == null) {
            throw Util.missingProperty("canceled", "canceled", reader)
        } else if (expired == null) {
            throw Util.missingProperty("expired", "expired", reader)
        } else if (gracePeriod == null) {
            throw Util.missingProperty("gracePeriod", "gracePeriod", reader)
        } else {
            return Data(active, canceled, expired, gracePeriod)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        // Throws instead of writing JSON null; callers that need null output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("active")
        listItemSubscriptionAdapter.toJson(writer, value_.active)

        writer.name("canceled")
        listItemSubscriptionAdapter.toJson(writer, value_.canceled)

        writer.name("expired")
        listItemSubscriptionAdapter.toJson(writer, value_.expired)

        writer.name("gracePeriod")
        listItemSubscriptionAdapter.toJson(writer, value_.gracePeriod)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 26 equals 21 for the prefix, 4 for "Data" and 1 for the parenthesis.
        val result = StringBuilder(26)
            .append("GeneratedJsonAdapter(")
            .append("Data")
            .append(')')
        return result.toString()
    }
}
