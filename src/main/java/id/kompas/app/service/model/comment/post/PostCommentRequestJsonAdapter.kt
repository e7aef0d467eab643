/*
 * Reads and writes PostCommentRequest as a JSON object through Moshi. fromJson decodes each known
 * key with the shared string or int adapter, clears that field's bit in a mask, and skips anything
 * else. When all six fields were seen it calls the plain constructor; otherwise it passes the mask
 * to the Kotlin defaults constructor, which is looked up by reflection on first need and cached in
 * constructorRef. toJson writes all six keys back in the same order.
 */
package id.kompas.app.service.model.comment.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PostCommentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCommentRequest>() {
    /**
     * A key's index in this list is both its when branch and its mask bit, from firstname at 0 to
     * timestamp at 5. Keys match exactly, so this type expects lastName while Comment uses
     * lastname.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstname",
        "lastName", "comments", "parent", "postName", "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "firstname")

    /**
     * parent is the only non-string field, so it alone goes through this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "parent")

    @Volatile
    private var constructorRef: Constructor<PostCommentRequest>? = null

    override fun fromJson(reader: JsonReader): PostCommentRequest {
        var firstname: String? = null
        var lastName: String? = null
        var comments: String? = null
        // Starts at 0, not null, because the defaults constructor takes a primitive int that
        // reflection cannot receive as null.
        var parent: Int? = 0
        var postName: String? = null
        var timestamp: String? = null
        // Each bit is cleared once the matching field has been read.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are consumed whole, so parsing continues at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstname = stringAdapter.fromJson(reader)
                    if (firstname == null) {
                        throw Util.unexpectedNull("firstname", "firstname", reader)
                    }
                    mask1 = mask1 and (1.inv())
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName", reader)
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
                    parent = intAdapter.fromJson(reader)
                    // A JSON null for parent throws rather than defaulting; only an absent key
                    // gets the default.
                    if (parent == null) {
                        throw Util.unexpectedNull("parent", "parent", reader)
                    }
                    mask1 = mask1 and (1 shl 3).inv()
                }
                4 -> {
                    postName = stringAdapter.fromJson(reader)
                    if (postName == null) {
                        throw Util.unexpectedNull("postName", "postName", reader)
                    }
                    mask1 = mask1 and (1 shl 4).inv()
                }
                5 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask1 = mask1 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the six low bits cleared. Example: a body with only comments and
        // postName leaves 0xffffffeb, so the defaults branch runs.
        if (mask1 == 0xffffffc0.toInt()) {
            return PostCommentRequest(firstname as String, lastName as String, comments as String, parent as Int,
                postName as String, timestamp as String)
        } else {
            // Some fields were missing: let the synthetic defaults constructor fill them in.
            val localConstructor = this.constructorRef
                ?: PostCommentRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // In the example, the set bits mark firstname, lastName, parent and timestamp for
            // their declared defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(firstname, lastName, comments, parent, postName,
                timestamp, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PostCommentRequest?) {
        // A null request cannot be written; callers that want null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstname")
        stringAdapter.toJson(writer, value.firstname)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("comments")
        stringAdapter.toJson(writer, value.comments)
        writer.name("parent")
        intAdapter.toJson(writer, value.parent)
        writer.name("postName")
        stringAdapter.toJson(writer, value.postName)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 is the exact length of GeneratedJsonAdapter(PostCommentRequest): 21 plus 18 plus 1.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("PostCommentRequest").append(')')
        }
    }
}
