/*
 * Converts a rubric JSON object with string "name" and "apiUrl" and an optional boolean
 * "isInitiation" to its Kotlin value and back. Unlike the two strings, isInitiation may be absent,
 * and then the value must take the default declared on the Kotlin class. fromJson tracks this with
 * a bit mask. When the key was read, it calls the normal constructor. Otherwise it calls, by
 * reflection, the Kotlin constructor that takes the mask and fills in defaults, and caches that
 * constructor in constructorRef. toJson always writes all three keys.
 */
package id.kompas.app.refactor.domain.entities.home.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalizeTabsItem_RubricJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalizeTabsItem.Rubric>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "apiUrl", "isInitiation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isInitiation")

    @Volatile

    private var constructorRef: Constructor<PersonalizeTabsItem.Rubric>? = null

    override fun fromJson(reader: JsonReader): PersonalizeTabsItem.Rubric {
        var name: String? = null
        var apiUrl: String? = null
        // This false is only a placeholder for the case where the key is absent; the set mask bit
        // makes the defaults constructor ignore this argument.
        var isInitiation: Boolean = false
        // Each bit marks a parameter that should take its default. -1 sets every bit, so without
        // an isInitiation key that parameter's default is used. -5 is -1 with the bit of value 4
        // cleared, which is the bit for the third parameter.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->
                    {
                        reader.skipName()
                        reader.skipValue()
                    }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> apiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiUrl", "apiUrl", reader)
                2 -> {
                    isInitiation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInitiation", "isInitiation", reader)
                    // Clears the default-value bit of isInitiation
                    mask = -5
                }
            }
        }
        reader.endObject()
        // Only isInitiation has a default bit to clear, so -5 means every value came from the JSON
        // and the plain constructor is enough.
        if (mask == -5) {
            return PersonalizeTabsItem.Rubric(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                apiUrl = apiUrl ?: throw Util.missingProperty("apiUrl", "apiUrl", reader),
                isInitiation = isInitiation
                )
        }
        // isInitiation was absent: use the synthetic constructor that fills in its default value
        val localConstructor: Constructor<PersonalizeTabsItem.Rubric> = this.constructorRef ?: PersonalizeTabsItem.Rubric::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments match the lookup above: the two strings, the flag, the mask, and null for
        // the marker parameter that distinguishes this constructor from the others.
        return localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader), apiUrl ?: throw Util.missingProperty("apiUrl", "apiUrl", reader), isInitiation, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PersonalizeTabsItem.Rubric?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("apiUrl")
        stringAdapter.toJson(writer, value_.apiUrl)
        writer.name("isInitiation")
        booleanAdapter.toJson(writer, value_.isInitiation)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("PersonalizeTabsItem.Rubric")
        append(')')
    }
}
