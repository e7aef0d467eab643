/*
 * Converts Help.Data to and from JSON, matching six keys by position in options and skipping any
 * other key along with its value. id, question and answer are required and have no mask bit.
 * hideForUser, forSpecialUser and expanded each own one bit in mask0, which is cleared when that
 * key is read. When the object ends, a fully cleared mask goes to the plain constructor; otherwise
 * a cached reflected constructor receives the mask so Kotlin fills in defaults for the unread
 * fields.
 */
package id.kompas.app.service.model.help

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Help_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Help.Data>() {
    /**
     * selectName returns the index into this list, 0 for id through 5 for expanded, and the when
     * branches below depend on that numbering.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "question", "answer", "hideForUser", "forSpecialUser",
            "expanded")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, java.lang.Integer::class.java),
            emptySet(), "hideForUser")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "forSpecialUser")

    @Volatile
    private var constructorRef: Constructor<Help.Data>? = null

    override fun fromJson(reader: JsonReader): Help.Data {
        var id: String? = null
        var question: String? = null
        var answer: String? = null
        var hideForUser_: List<Int>? = null
        // These start as false rather than null because the reflected constructor takes primitive
        // booleans and cannot receive null; an unread flag keeps its mask bit, so its default
        // still applies.
        var forSpecialUser_: Boolean? = false
        var expanded_: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    question = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("question", "question", reader)
                }

                2 -> {
                    answer = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("answer", "answer", reader)
                }

                3 -> {
                    hideForUser_ = listOfIntAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hideForUser", "hideForUser", reader)
                    // Bit 3 matches hideForUser's parameter position; forSpecialUser and expanded
                    // below use bits 4 and 5.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    forSpecialUser_ = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("forSpecialUser", "forSpecialUser", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    expanded_ = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("expanded", "expanded", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                else -> Unit
            }
        }
        reader.endObject()
        // Every defaulted parameter was read, so the constructor can be called directly
        return if (mask0 == 0xffffffc7.toInt()) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (question == null) {
                throw Util.missingProperty("question", "question", reader)
            } else if (answer == null) {
                throw Util.missingProperty("answer", "answer", reader)
            } else {
                // The !! cannot fail here, since both flags were read and assigned non-null
                // values.
                @Suppress("UNCHECKED_CAST")
                Help.Data(
                    id, question, answer,
                    hideForUser_ as List<Int>,
                    forSpecialUser_!!,
                    expanded_!!
                )
            }
        } else {
            // Example: a body with only id, question, answer and expanded leaves mask0 at
            // 0xffffffdf, so this path runs, hideForUser becomes an empty list and forSpecialUser
            // becomes false. The constructor is resolved before the required-field checks, so a
            // missing id still triggers the lookup.
            val localConstructor: Constructor<Help.Data> = this.constructorRef ?: Help.Data::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (question == null) {
                throw Util.missingProperty("question", "question", reader)
            } else if (answer == null) {
                throw Util.missingProperty("answer", "answer", reader)
            }
            // The trailing null fills the marker parameter of the synthetic constructor.
            localConstructor.newInstance(
                id,
                question,
                answer,
                hideForUser_,
                forSpecialUser_,
                expanded_,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all six fields, expanded included, so a round trip keeps every value; a null value
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Help.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.name("answer")
        stringAdapter.toJson(writer, value_.answer)
        writer.name("hideForUser")
        listOfIntAdapter.toJson(writer, value_.hideForUser)
        writer.name("forSpecialUser")
        booleanAdapter.toJson(writer, value_.forSpecialUser)
        writer.name("expanded")
        booleanAdapter.toJson(writer, value_.expanded)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of "GeneratedJsonAdapter(Help.Data)".
     */
    override fun toString(): String = StringBuilder(31)
        .append("GeneratedJsonAdapter(")
        .append("Help.Data")
        .append(')')
        .toString()
}
