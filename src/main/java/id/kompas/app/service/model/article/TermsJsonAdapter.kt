/*
 * Maps JSON objects to Terms and back with Moshi. fromJson reads keys in any order, hands each
 * list to a nested adapter and records in a bitmask which keys it saw. If all five keys were seen
 * it calls the plain constructor. Otherwise it passes the mask to the Kotlin default-arguments
 * constructor, which is looked up once and cached.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TermsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Terms>() {

    /**
     * The key order here sets the index selectName returns (0 for category through 4 for
     * adv_post_categories), and the when branches and mask bits depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category",
        "following_users",
        "post_tag",
        "kategori_multimedia",
        "adv_post_categories"
    )

    /**
     * category, kategori_multimedia and adv_post_categories all hold List<Category>, so they share
     * this adapter; the last argument labels the lookup in Moshi's error messages.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(),
            "category"
        )

    private val nullableListOfFollowingUserAdapter: JsonAdapter<List<FollowingUser>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FollowingUser::class.java),
            emptySet(),
            "followingUsers"
        )

    private val nullableListOfPostTagAdapter: JsonAdapter<List<PostTag>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PostTag::class.java),
            emptySet(),
            "postTag"
        )

    /**
     * Filled on the first object that lacks a key; if two threads make that first call together,
     * each may do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Terms>? = null

    override fun fromJson(reader: JsonReader): Terms {
        var categoryField: List<Category>? = null
        var followingUsers: List<FollowingUser>? = null
        var postTag: List<PostTag>? = null
        var kategoriMultimedia: List<Category>? = null
        var advPostCategory: List<Category>? = null
        // All bits start set and each key read clears its own bit, so a bit still set means that
        // key was absent; a key present with JSON null still clears its bit and gives an explicit
        // null.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, however deeply
                    // nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoryField = nullableListOfCategoryAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    followingUsers = nullableListOfFollowingUserAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    postTag = nullableListOfPostTagAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    kategoriMultimedia = nullableListOfCategoryAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    advPostCategory = nullableListOfCategoryAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // The literal is out of Int range, hence toInt(); it is -1 with the low five bits cleared.
        // With only category and post_tag present, mask is 0xfffffffa and the else branch runs.
        if (mask == 0xffffffe0.toInt()) {

            return Terms(
                category = categoryField,
                followingUsers = followingUsers,
                postTag = postTag,
                kategoriMultimedia = kategoriMultimedia,
                advPostCategory = advPostCategory
            )
        } else {
            val localConstructor: Constructor<Terms>? = constructorRef

            // The parameter types must match the synthetic constructor: five lists, the Int mask
            // whose set bits select defaults, then the marker type.
            val finalConstructor: Constructor<Terms> =
                localConstructor ?: Terms::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            return finalConstructor.newInstance(
                categoryField,
                followingUsers,
                postTag,
                kategoriMultimedia,
                advPostCategory,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Terms?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written each time in fixed order; whether a null property still appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("category")
        nullableListOfCategoryAdapter.toJson(writer, value_.category)
        writer.name("following_users")
        nullableListOfFollowingUserAdapter.toJson(writer, value_.followingUsers)
        writer.name("post_tag")
        nullableListOfPostTagAdapter.toJson(writer, value_.postTag)
        writer.name("kategori_multimedia")
        nullableListOfCategoryAdapter.toJson(writer, value_.kategoriMultimedia)
        writer.name("adv_post_categories")
        nullableListOfCategoryAdapter.toJson(writer, value_.advPostCategory)
        writer.endObject()
    }

    /**
     * The capacity 27 is the exact length of GeneratedJsonAdapter(Terms).
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Terms")
        append(')')
    }
}
