/*
 * Reads and writes PaymentDataDto.Result.Registerwall, whose five properties are three strings and
 * two string lists; any of them may be null or absent. fromJson records in a bit mask which keys
 * appeared. When all five appeared, it calls the primary constructor; otherwise it calls a
 * reflective constructor that takes the mask, so the class's own defaults fill the missing
 * properties. That constructor is looked up on first need and cached in constructorRef. toJson
 * writes all five names in options order and passes nulls to the nested adapters.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import java.lang.reflect.Constructor

class PaymentDataDto_Result_RegisterwallJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDataDto.Result.Registerwall>() {
    /**
     * The position in this list is also the bit each key clears in mask0: id is bit 0 (1), image
     * bit 1 (2), title bit 2 (4), description bit 3 (8) and content bit 4 (0x10).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "title", "description", "content")

    /**
     * A nullable String adapter shared by id, image and title, so an explicit JSON null is stored
     * as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A List<String>? adapter shared by description and content; a JSON null list is stored as
     * null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "description",
    )

    /**
     * Volatile, so a constructor cached by one thread is visible to others. Two threads racing on
     * first use may both run the same reflective lookup, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentDataDto.Result.Registerwall>? = null

    override fun fromJson(reader: JsonReader): PaymentDataDto.Result.Registerwall {
        reader.beginObject()

        var id: String? = null
        var image: String? = null
        var title: String? = null
        var description: List<String>? = null
        var content: List<String>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as present and replaces the property's default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    content = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared (0xFFFFFFE0), which means every key appeared.
        // For example, JSON without content leaves 0x10 set, so mask0 is -16 and the reflective
        // path runs.
        if (mask0 == -32) {
            return PaymentDataDto.Result.Registerwall(
                id = id,
                image = image,
                title = title,
                description = description,
                content = content,
            )
        }
        // Some properties were absent: use the synthetic constructor so their defaults apply.
        val localConstructor: Constructor<PaymentDataDto.Result.Registerwall> =
            this.constructorRef
                ?: PaymentDataDto.Result.Registerwall::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // The mask fills the Int parameter, so the constructor substitutes defaults wherever a bit
        // is still set; the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot. The parameter
        // types looked up above must match the class's property order exactly.
        return localConstructor.newInstance(id, image, title, description, content, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PaymentDataDto.Result.Registerwall?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableListOfStringAdapter.toJson(writer, value_.description)
        writer.name("content")
        nullableListOfStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(56) {
            append("GeneratedJsonAdapter(").append("PaymentDataDto.Result.Registerwall").append(')')
        }
}
