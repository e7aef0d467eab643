/*
 * Converts EditorsItem to and from a JSON object whose only known field is "name". Unknown names
 * are skipped. A one-bit mask records whether "name" appeared. That bit picks the primary
 * constructor or a lazily cached synthetic constructor that applies the default.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EditorsItemJsonAdapter(moshi: Moshi) : JsonAdapter<EditorsItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<EditorsItem>? = null

    override fun fromJson(reader: JsonReader): EditorsItem {
        var name: String? = null
        // -1 marks every parameter as defaulted until its field is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // Clears bit 0 even when the JSON value is null, so an explicit null is kept
                    // as given.
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // Matches only when bit 0 alone is cleared. For {} the mask stays -1 and the else branch
        // runs.
        return if (mask == 0xfffffffe.toInt()) {
            EditorsItem(name)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The String, Int mask and marker parameters pick out the synthetic defaults
                // constructor; the result is stored in the volatile field for later calls.
                constructorRef = EditorsItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // With bit 0 still set, the constructor ignores the passed null name and applies the
            // declared default.
            constructorRef.newInstance(name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EditorsItem?) {
        if (value == null) {
            // A null item is rejected; callers must wrap the adapter with nullSafe() to write
            // nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EditorsItem").append(')')
    }
}
