/*
 * Converts DetailEpaper objects to and from JSON objects with eight string keys. fromJson walks
 * the object once and matches each key against options. It clears a mask bit when ipAddress
 * appears, then builds the result through one of two constructors depending on that mask. Both
 * paths throw if any of the other seven keys is missing. toJson writes all eight keys in a fixed
 * order. The only state kept between calls is the cached reflective constructor.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailEpaperJsonAdapter(moshi: Moshi) : JsonAdapter<DetailEpaper>() {
    /**
     * The name order here fixes the index that selectName returns: 0 is ipAddress and 7 is
     * longitude. The when branches in fromJson depend on those indices, so reordering or inserting
     * a name means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ipAddress",
        "dateTime",
        "device",
        "pageviewId",
        "platform",
        "sessionId",
        "latitude",
        "longitude")

    /**
     * ipAddress is the only property read through an adapter typed to allow null, so a JSON null
     * here is accepted instead of raising unexpectedNull.
     */
    private val ipAddressAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "ipAddress")

    /**
     * Despite its name, this one non-null String adapter serves all seven remaining fields,
     * dateTime through longitude. A JSON null for any of them throws unexpectedNull.
     */
    private val dateTimeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "dateTime")

    /**
     * Holds the reflective constructor lookup so it runs at most once in the common case. It is
     * volatile so a value stored by one thread is visible to others. If two threads race, the
     * lookup simply runs twice.
     */
    @Volatile
    private var constructorCache: Constructor<DetailEpaper>? = null

    override fun fromJson(reader: JsonReader): DetailEpaper {
        var ipAddress: String? = null
        var dateTime: String? = null
        var device: String? = null
        var pageviewId: String? = null
        var platform: String? = null
        var sessionId: String? = null
        var latitude: String? = null
        var longitude: String? = null
        // Bit 0 set means ipAddress was not seen. It starts at -1, with every bit set, so nothing
        // counts as supplied until a key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ipAddress = ipAddressAdapter.fromJson(reader)
                    // Clears bit 0: -1 and -2 gives -2. An explicit "ipAddress": null also lands
                    // here, so null is passed to the constructor and the property's default is not
                    // used.
                    mask0 = mask0 and -2
                }
                1 -> dateTime =
                    dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime",
                        "dateTime",
                        reader)
                2 -> device =
                    dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                        "device",
                        reader)
                3 -> pageviewId =
                    dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageviewId",
                        "pageviewId",
                        reader)
                4 -> platform =
                    dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                        "platform",
                        reader)
                5 -> sessionId =
                    dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "sessionId",
                        reader)
                6 -> latitude =
                    dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                        "latitude",
                        reader)
                7 -> longitude =
                    dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                        "longitude",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value, including any nested object or array, so an
                    // unknown key does not desynchronise the reader.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means ipAddress was present. That allows the normal constructor with every
        // argument given. Missing required keys are only detected here, after the whole object has
        // been read.
        if (mask0 == -2) {
            return DetailEpaper(ipAddress = ipAddress,
                dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                pageviewId =
                pageviewId ?: throw Util.missingProperty("pageviewId", "pageviewId", reader),
                platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
                sessionId =
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude =
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader))
        } else {
            // The mask is still -1, so ipAddress was absent. This path uses Kotlin's
            // default-arguments constructor, which takes the eight values, an int mask and a
            // marker. Set bits in the mask tell it to replace the passed null ipAddress with the
            // declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?:
            DetailEpaper::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            // The arguments must follow the parameter order of the lookup above. The marker slot
            // takes null.
            return localConstructor.newInstance(ipAddress,
                dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader),
                device ?: throw Util.missingProperty("device", "device", reader),
                pageviewId ?: throw Util.missingProperty("pageviewId", "pageviewId", reader),
                platform ?: throw Util.missingProperty("platform", "platform", reader),
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                mask0,
                null)
        }
    }

    /**
     * Throws instead of writing null, so nullable use needs nullSafe(). Keys are written in the
     * same order as options, and every field is written even when ipAddress is null.
     */
    override fun toJson(writer: JsonWriter, value_: DetailEpaper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ipAddress")
        ipAddressAdapter.toJson(writer, value_.ipAddress)
        writer.name("dateTime")
        dateTimeAdapter.toJson(writer, value_.dateTime)
        writer.name("device")
        dateTimeAdapter.toJson(writer, value_.device)
        writer.name("pageviewId")
        dateTimeAdapter.toJson(writer, value_.pageviewId)
        writer.name("platform")
        dateTimeAdapter.toJson(writer, value_.platform)
        writer.name("sessionId")
        dateTimeAdapter.toJson(writer, value_.sessionId)
        writer.name("latitude")
        dateTimeAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        dateTimeAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 is 21 characters for "GeneratedJsonAdapter(", 12 for "DetailEpaper" and 1
        // for ")".
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("DetailEpaper").append(')')
        }
    }
}
