/*
 * Converts Data to and from a JSON object with Moshi's streaming reader and writer. The
 * constructor asks the given Moshi for one adapter per value type, and the String, Boolean and Int
 * adapters are shared by several properties. fromJson walks the keys once and matches each against
 * a fixed name table whose positions are the indices in its when branches. It then builds Data
 * from whatever values it collected. toJson writes the twelve keys back in the same order as the
 * table.
 */
package id.kompas.app.refactor.data.remote.dto.account.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * The position of each name in this list is the number selectName returns, so reordering the
     * names without renumbering the when branches in fromJson would store values in the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "duration",
            "gracePeriod", "totalGracePeriod", "access", "endDate", "entitlement", "login",
            "startDate", "user", "membershipDetail", "membership")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * The boxed Boolean type is requested instead of the primitive so the adapter accepts JSON
     * null; it serves gracePeriod, access and login.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "gracePeriod")

    /**
     * Also boxed so null is accepted; a fractional number, or one beyond Int range, makes the read
     * fail.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "totalGracePeriod")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): Data? {
        reader.beginObject()
        // Each local starts as null, so a key missing from the input leaves that property null,
        // and a key repeated in the input keeps its last value.
        var status: String? = null
        var duration: String? = null
        var gracePeriod: Boolean? = null
        var totalGracePeriod: Int? = null
        var access: Boolean? = null
        var endDate: String? = null
        var entitlement: String? = null
        var login: Boolean? = null
        var startDate: String? = null
        var user: User? = null
        var membershipDetail: String? = null
        var membership: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for a name outside the table; the name and its whole
                    // value, even a nested object, are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = stringAdapter.fromJson(reader)
                1 -> duration = stringAdapter.fromJson(reader)
                2 -> gracePeriod = booleanAdapter.fromJson(reader)
                3 -> totalGracePeriod = intAdapter.fromJson(reader)
                4 -> access = booleanAdapter.fromJson(reader)
                5 -> endDate = stringAdapter.fromJson(reader)
                6 -> entitlement = stringAdapter.fromJson(reader)
                7 -> login = booleanAdapter.fromJson(reader)
                8 -> startDate = stringAdapter.fromJson(reader)
                9 -> user = userAdapter.fromJson(reader)
                10 -> membershipDetail = stringAdapter.fromJson(reader)
                11 -> membership = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Data(status, duration, gracePeriod, totalGracePeriod, access, endDate,
                entitlement, login, startDate, user, membershipDetail, membership)
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("duration")
        stringAdapter.toJson(writer, value_.duration)
        writer.name("gracePeriod")
        booleanAdapter.toJson(writer, value_.gracePeriod)
        writer.name("totalGracePeriod")
        intAdapter.toJson(writer, value_.totalGracePeriod)
        writer.name("access")
        booleanAdapter.toJson(writer, value_.access)
        writer.name("endDate")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("entitlement")
        stringAdapter.toJson(writer, value_.entitlement)
        writer.name("login")
        booleanAdapter.toJson(writer, value_.login)
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("membershipDetail")
        stringAdapter.toJson(writer, value_.membershipDetail)
        writer.name("membership")
        stringAdapter.toJson(writer, value_.membership)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 26 is the exact length of GeneratedJsonAdapter(Data): 21 + 4 + 1.
        return StringBuilder(26)
            .append("GeneratedJsonAdapter(")
            .append("Data")
            .append(')')
            .toString()
    }
}
