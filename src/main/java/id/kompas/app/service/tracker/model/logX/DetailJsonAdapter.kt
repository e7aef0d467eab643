/*
 * Converts Detail objects to and from JSON objects with eleven required string keys. fromJson
 * reads the object in one pass and stores each recognised key in a nullable local. It skips
 * unknown keys and builds Detail only after the closing brace, throwing for the first key that
 * never appeared. toJson writes the same eleven keys in the order they appear in options. No
 * mutable state is kept between calls.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Detail>() {
    /**
     * Indices 0 to 10 here must line up with the when branches in fromJson. The keys "refferal"
     * and "refferalSection" must match the payload exactly as spelled, since selectName compares
     * them literally.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ipAddress",
        "dateTime",
        "device",
        "geoLocation",
        "link",
        "pageviewId",
        "platform",
        "refferal",
        "refferalSection",
        "sessionId",
        "userAgent")

    /**
     * One non-null String adapter is shared by every field, so a JSON null for any key throws
     * unexpectedNull rather than being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ipAddress")

    /**
     * Each local stays null until its key is read, which is how an absent key is told apart. If a
     * key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Detail {
        var ipAddress: String? = null
        var dateTime: String? = null
        var device: String? = null
        var geoLocation: String? = null
        var link: String? = null
        var pageviewId: String? = null
        var platform: String? = null
        var referral: String? = null
        var referralSection: String? = null
        var sessionId: String? = null
        var userAgent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ipAddress =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipAddress",
                        "ipAddress",
                        reader)
                1 -> dateTime =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime",
                        "dateTime",
                        reader)
                2 -> device =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                        "device",
                        reader)
                3 -> geoLocation =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoLocation",
                        "geoLocation",
                        reader)
                4 -> link =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                        "link",
                        reader)
                5 -> pageviewId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageviewId",
                        "pageviewId",
                        reader)
                6 -> platform =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                        "platform",
                        reader)
                // The local is named referral but is filled from the "refferal" key and passed to
                // the refferal property.
                7 -> referral =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refferal",
                        "refferal",
                        reader)
                8 -> referralSection =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refferalSection",
                        "refferalSection",
                        reader)
                9 -> sessionId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "sessionId",
                        reader)
                10 -> userAgent =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAgent",
                        "userAgent",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their full value, nested or not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No property here has a default, so there is no mask. Every key is required, and the
        // first absent one in argument order raises missingProperty.
        return Detail(ipAddress = ipAddress ?: throw Util.missingProperty("ipAddress",
            "ipAddress",
            reader),
            dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader),
            geoLocation =
            geoLocation ?: throw Util.missingProperty("geoLocation", "geoLocation", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
            pageviewId = pageviewId ?: throw Util.missingProperty("pageviewId", "pageviewId", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            refferal = referral ?: throw Util.missingProperty("refferal", "refferal", reader),
            refferalSection =
            referralSection ?: throw Util.missingProperty("refferalSection", "refferalSection", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            userAgent = userAgent ?: throw Util.missingProperty("userAgent", "userAgent", reader))
    }

    /**
     * Rejects a null Detail outright, so nullable use needs nullSafe(). All eleven keys are always
     * written.
     */
    override fun toJson(writer: JsonWriter, value_: Detail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ipAddress")
        stringAdapter.toJson(writer, value_.ipAddress)
        writer.name("dateTime")
        stringAdapter.toJson(writer, value_.dateTime)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("geoLocation")
        stringAdapter.toJson(writer, value_.geoLocation)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("pageviewId")
        stringAdapter.toJson(writer, value_.pageviewId)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        // Written with the same spelling fromJson expects, so a written Detail reads back
        // unchanged.
        writer.name("refferal")
        stringAdapter.toJson(writer, value_.refferal)
        writer.name("refferalSection")
        stringAdapter.toJson(writer, value_.refferalSection)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("userAgent")
        stringAdapter.toJson(writer, value_.userAgent)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 28 is 21 for "GeneratedJsonAdapter(", 6 for "Detail" and 1 for ")".
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Detail").append(')')
        }
    }
}
