/*
 * Converts LinkedDeviceResponse to and from JSON, with success, code, message and meta required
 * and data optional. fromJson gathers values into nullable locals and uses a bit mask to track
 * whether the defaulted data key appeared. It then picks either the plain constructor or Kotlin's
 * default-argument constructor, which is found once by reflection and cached. Meta values go
 * through the Meta adapter, and the device list goes through a list adapter built for
 * List<LinkedDevice>.
 */
package id.kompas.app.service.model.linkeddevice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkedDeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkedDeviceResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("success", "code", "message", "meta", "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val metaAdapter: JsonAdapter<Meta> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    /**
     * This adapter is built from a parameterized List type, so each element goes through
     * LinkedDevice's adapter, and a null result is kept rather than rejected.
     */
    private val nullableListOfLinkedDeviceAdapter: JsonAdapter<List<LinkedDevice>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LinkedDevice::class.java),
            emptySet(),
            "data"
        )

    /**
     * Caches the default-argument constructor, filled on first use. The field is volatile so that
     * one thread's stored lookup is seen by the others, and two racing lookups just store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LinkedDeviceResponse>? = null

    override fun fromJson(reader: JsonReader): LinkedDeviceResponse? {
        var success: Boolean? = null
        var code: Int? = null
        var message: String? = null
        var meta: Meta? = null
        var data: List<LinkedDevice>? = null
        reader.beginObject()
        // All bits start set, meaning every parameter takes its default, and bit 4 stands for
        // data, the fifth constructor parameter.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                3 -> meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                4 -> {
                    data = nullableListOfLinkedDeviceAdapter.fromJson(reader)
                    // Clearing bit 4 records that data was given, even as null, so its default is
                    // not applied.
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, with data present the mask is 0xFFFFFFEF and the plain constructor runs.
        // Without data the mask stays -1, and the else branch lets the constructor default data to
        // null.
        if (mask == 0xFFFFFFEF.toInt()) {
            return LinkedDeviceResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
                data = data
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // The parameter list is the five properties, followed by the int mask and the
                // marker type that Kotlin adds to constructors with default arguments.
                constructor = LinkedDeviceResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Meta::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // Required fields still throw before the call, and the trailing null fills the marker
            // slot.
            return constructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                code ?: throw Util.missingProperty("code", "code", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                meta ?: throw Util.missingProperty("meta", "meta", reader),
                data,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LinkedDeviceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        // data is passed as it is, so a null list goes to the list adapter instead of being
        // skipped here.
        writer.name("data")
        nullableListOfLinkedDeviceAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LinkedDeviceResponse)"
    }
}
