/*
 * Reads and writes PostCommentResponse as a JSON object through Moshi, reading code with the int
 * adapter and message with the string adapter. fromJson records each field it sees in a mask. When
 * both are present it calls the plain constructor; otherwise the cached Kotlin defaults
 * constructor fills in the rest. toJson always writes both keys.
 */
package id.kompas.app.service.model.comment.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PostCommentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCommentResponse>() {
    /**
     * Index 0 (code) and index 1 (message) also serve as the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<PostCommentResponse>? = null

    override fun fromJson(reader: JsonReader): PostCommentResponse {
        // Starts at 0, not null, because the defaults constructor takes a primitive int.
        var code: Int? = 0
        var message: String? = null
        // Each bit is cleared once the matching field has been read.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask1 = mask1 and (1.inv())
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                    mask1 = mask1 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Clearing both bits gives 0xfffffffc. Example: a body with only message leaves
        // 0xfffffffe, so code takes its default of 0.
        if (mask1 == 0xfffffffc.toInt()) {
            return PostCommentResponse(code as Int, message as String)
        } else {
            // Some fields were missing: let the synthetic defaults constructor fill them in.
            val localConstructor = this.constructorRef
                ?: PostCommentResponse::class.java.getDeclaredConstructor(Int::class.java,
                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters to default; the null fills
            // the marker parameter.
            return localConstructor.newInstance(code, message, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PostCommentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact length of GeneratedJsonAdapter(PostCommentResponse): 21 plus 19 plus 1.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("PostCommentResponse").append(')')
        }
    }
}
