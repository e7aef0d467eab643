/*
 * Maps a JSON object with "id", "name" and "role" to a Credit and back. Reading decodes "id" as a
 * Long and the other two as strings, clears one mask bit per known name, and skips anything else.
 * When all three names were present the normal constructor runs. Otherwise a reflective
 * constructor, found once and kept in constructorRef, receives the mask so missing properties get
 * their defaults.
 */
package id.kompas.app.refactor.data.remote.dto.detailarticle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO.Credit
import java.lang.reflect.Constructor

class ExternalArticleDTO_CreditJsonAdapter(moshi: Moshi) : JsonAdapter<Credit>() {
    private val options: Options = Options.of("id", "name", "role")

    /**
     * Uses the boxed Long class so the adapter matches the nullable Long? id.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "id")

    /**
     * Shared by "name" and "role".
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<Credit>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ExternalArticleDTO.Credit").append(')')
        }

    override fun fromJson(reader: JsonReader): Credit {
        // Bits: 1 for "id", 2 for "name", 4 for "role". Example: a credit without "role" ends at
        // -4, which fails the -8 check below.
        var mask0 = -1
        var id: Long? = null
        var name: String? = null
        var role: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }

                2 -> {
                    role = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -8) {
            return Credit(
                id = id,
                name = name,
                role = role
            )
        } else {
            // Long, String, String must stay in the same order as Credit's properties, followed by
            // the int mask and the marker, or the lookup throws.
            val localConstructor: Constructor<Credit> = this.constructorRef ?:
            Credit::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(id, name, role, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Credit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes id, name and role in that fixed order, no matter which names were present when
        // the value was read.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
