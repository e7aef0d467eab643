/*
 * Maps BookmarkChange to and from a JSON object with the keys id and status. Each key that is read
 * clears its bit in a mask. If both keys were read the plain constructor runs; otherwise the
 * reflective defaults constructor, cached after its first lookup, fills each unread property from
 * its default. Writing always names both keys in the same order.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookmarkChangeJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkChange>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<BookmarkChange>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BookmarkChange)"

    override fun fromJson(reader: JsonReader): BookmarkChange {
        reader.beginObject()
        // Bit 0 tracks id and bit 1 tracks status.
        var mask = -1
        var id: String? = null
        var status: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    status = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only status true clears just bit 1, giving 0xfffffffd, so
        // the defaults constructor sets id to an empty string. An object with id set to null
        // clears bit 0, so id stays null rather than taking the default.
        if (mask == 0xfffffffc.toInt()) return BookmarkChange(id, status)

        val constructorLocalVar = constructorRef
            ?: BookmarkChange::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { this@BookmarkChangeJsonAdapter.constructorRef = this }
        // The trailing null fills the marker parameter, which only sets the defaults constructor's
        // signature apart.
        return constructorLocalVar.newInstance(id, status, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkChange?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableBooleanAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
