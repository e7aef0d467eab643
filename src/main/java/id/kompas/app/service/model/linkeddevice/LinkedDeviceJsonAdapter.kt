/*
 * Converts LinkedDevice to and from a JSON object with five fixed keys. One shared string adapter
 * handles the four text fields and a boolean adapter handles isSocial. fromJson reads keys in any
 * order into nullable locals and builds the object only after the closing brace. Because of that,
 * a missing key fails at the end, while an explicit null fails as soon as it is read. toJson
 * writes the same five keys in a fixed order.
 */
package id.kompas.app.service.model.linkeddevice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkedDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<LinkedDevice>() {

    /**
     * The key order here fixes the indexes that selectName returns, so the when branches 0 to 4
     * must match it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("device", "deviceType", "timeStamp", "key", "isSocial")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "device")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isSocial")

    override fun fromJson(reader: JsonReader): LinkedDevice? {
        var device: String? = null
        var deviceType: String? = null
        var timeStamp: String? = null
        var key: String? = null
        var isSocial: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An unknown name gives -1, and both its
            // name and its value are skipped so the loop can go on.
            when (reader.selectName(options)) {
                0 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                1 -> deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)
                2 -> timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)
                3 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                4 -> isSocial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSocial", "isSocial", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here was never seen in the object, so it raises a missing-property
        // error that names it.
        return LinkedDevice(
            device = device ?: throw Util.missingProperty("device", "device", reader),
            deviceType = deviceType ?: throw Util.missingProperty("deviceType", "deviceType", reader),
            timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            isSocial = isSocial ?: throw Util.missingProperty("isSocial", "isSocial", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LinkedDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        stringAdapter.toJson(writer, value.device)
        
        writer.name("deviceType")
        stringAdapter.toJson(writer, value.deviceType)
        
        writer.name("timeStamp")
        stringAdapter.toJson(writer, value.timeStamp)
        
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        
        writer.name("isSocial")
        booleanAdapter.toJson(writer, value.isSocial)
        
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LinkedDevice)"
    }
}
