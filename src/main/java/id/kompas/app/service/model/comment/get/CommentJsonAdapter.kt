/*
 * Reads and writes Comment as a JSON object through Moshi. fromJson matches each key against the
 * options table, decodes the value with the shared string or boolean adapter, and clears that
 * field's bit in a mask. When all five fields were seen it calls the plain constructor; otherwise
 * it hands the mask to the Kotlin defaults constructor, which is found by reflection once and then
 * cached. toJson always writes all five keys in the options order.
 */
package id.kompas.app.service.model.comment.get

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Comment>() {
    /**
     * A key's position here is its selectName result, its when branch and its mask bit, so
     * firstname is 0 and status is 4. Matching is exact, so a key spelled lastName is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstname",
        "lastname", "comments", "guid", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "firstname")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<Comment>? = null

    override fun fromJson(reader: JsonReader): Comment {
        var firstname: String? = null
        var lastname: String? = null
        var comments: String? = null
        var guid: String? = null
        // Starts as false, not null, because the defaults constructor takes a primitive boolean
        // and reflection cannot pass null for it.
        var status: Boolean? = false
        // Each bit is cleared once the matching field has been read.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays aligned for
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstname = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; only a missing key falls back to the
                    // default.
                    if (firstname == null) {
                        throw Util.unexpectedNull("firstname", "firstname", reader)
                    }
                    mask1 = mask1 and (1.inv())
                }
                1 -> {
                    lastname = stringAdapter.fromJson(reader)
                    if (lastname == null) {
                        throw Util.unexpectedNull("lastname", "lastname", reader)
                    }
                    mask1 = mask1 and (1 shl 1).inv()
                }
                2 -> {
                    comments = stringAdapter.fromJson(reader)
                    if (comments == null) {
                        throw Util.unexpectedNull("comments", "comments", reader)
                    }
                    mask1 = mask1 and (1 shl 2).inv()
                }
                3 -> {
                    guid = stringAdapter.fromJson(reader)
                    if (guid == null) {
                        throw Util.unexpectedNull("guid", "guid", reader)
                    }
                    mask1 = mask1 and (1 shl 3).inv()
                }
                4 -> {
                    status = booleanAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask1 = mask1 and (1 shl 4).inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only firstname and guid leaves 0xfffffff6, not the all-present
        // 0xffffffe0, so the defaults branch runs.
        if (mask1 == 0xffffffe0.toInt()) {
            return Comment(firstname as String, lastname as String, comments as String, guid as String,
                status as Boolean)
        } else {
            // Some fields were missing: let the synthetic defaults constructor fill them in.
            val localConstructor = this.constructorRef
                ?: Comment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Each still-set low bit makes the constructor use that parameter's declared default,
            // which in the example is lastname, comments and status; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(firstname, lastname, comments, guid, status, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Comment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstname")
        stringAdapter.toJson(writer, value.firstname)
        writer.name("lastname")
        stringAdapter.toJson(writer, value.lastname)
        writer.name("comments")
        stringAdapter.toJson(writer, value.comments)
        writer.name("guid")
        stringAdapter.toJson(writer, value.guid)
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is the exact length of GeneratedJsonAdapter(Comment): 21 plus 7 plus 1.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Comment").append(')')
        }
    }
}
