/*
 * Converts Result objects to and from JSON objects with eleven keys, passing each value to a
 * sub-adapter obtained from Moshi at construction. fromJson accepts keys in any order, skips
 * unknown ones and clears one mask bit for each defaulted property it sees; thumbnails has no
 * default and must be present and non-null. When all ten defaulted properties were seen, the
 * constructor is called directly. Otherwise the synthetic default-argument constructor is found by
 * reflection once, cached and given the mask. toJson writes every key in declaration order.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import id.kompas.app.service.model.cds.Thumbnails
import java.lang.reflect.Constructor

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    /**
     * Each index here is a branch number in fromJson, and for the first ten keys it is also the
     * mask bit position, so the list must stay in property order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "image",
        "keyword", "name", "related", "slug", "title", "totalArticles", "totalArticleKompas",
        "thumbnails")

    /**
     * One instance serves all six String properties: description, image, keyword, name, slug and
     * title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    /**
     * javaObjectType gives java.lang.Integer, the boxed type that matches the nullable Int?
     * properties id and totalArticles.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Built as the parameterized type List<Related>, so list elements are read and written with
     * whatever adapter Moshi supplies for Related.
     */
    private val nullableListOfRelatedAdapter: JsonAdapter<List<Related?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Related::class.java), emptySet(), "related")

    private val nullableTotalArticleKompasAdapter: JsonAdapter<TotalArticleKompas?> =
            moshi.adapter(TotalArticleKompas::class.java, emptySet(), "totalArticleKompas")

    private val thumbnailsAdapter: JsonAdapter<Thumbnails> = moshi.adapter(Thumbnails::class.java,
        emptySet(), "thumbnails")

    @Volatile
    private var constructorRef: Constructor<Result>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Result").append(')')
    }

    override fun fromJson(reader: JsonReader): Result {
        var description: String? = null
        var id: Int? = null
        var image: String? = null
        var keyword: String? = null
        var name: String? = null
        var related: List<Related?>? = null
        var slug: String? = null
        var title: String? = null
        var totalArticles: Int? = null
        var totalArticleKompas: TotalArticleKompas? = null
        var thumbnails: Thumbnails? = null
        // Starts with every bit set, meaning no defaulted property has been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    related = nullableListOfRelatedAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    totalArticles = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    totalArticleKompas = nullableTotalArticleKompasAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                // An explicit JSON null for thumbnails throws at once, and no mask bit is cleared
                // because thumbnails has no default.
                10 -> thumbnails = thumbnailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "thumbnails", "thumbnails", reader)
            }
        }
        reader.endObject()
        // A cleared bit marks a property that was read; any set bit falls back to the default constructor
        if (mask0 == -1024) {
            return Result(
                description = description,
                id = id,
                image = image,
                keyword = keyword,
                name = name,
                related = related,
                slug = slug,
                title = title,
                totalArticles = totalArticles,
                totalArticleKompas = totalArticleKompas,
                thumbnails = thumbnails ?: throw Util.missingProperty("thumbnails", "thumbnails", reader)
            )
        } else {
            var localConstructor: Constructor<Result>? = constructorRef
            if (localConstructor == null) {
                // The order must mirror the constructor: the eleven property types, then the Int
                // mask, then the marker; nullable Ints use the boxed class.
                val constructorParameterTypes = arrayOf<Class<*>?>(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    TotalArticleKompas::class.java,
                    Thumbnails::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor = Result::class.java.getDeclaredConstructor(*constructorParameterTypes).apply { constructorRef = this }
            }
            // Bit 10 and the higher bits stay set in mask0, but thumbnails has no default, so the
            // constructor uses the value passed here.
            return localConstructor.newInstance(
                description,
                id,
                image,
                keyword,
                name,
                related,
                slug,
                title,
                totalArticles,
                totalArticleKompas,
                thumbnails ?: throw Util.missingProperty("thumbnails", "thumbnails", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Result?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // writer.name is called for every key whatever its value, in the same order as the options
        // list.
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("related")
        nullableListOfRelatedAdapter.toJson(writer, value_.related)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("totalArticles")
        nullableIntAdapter.toJson(writer, value_.totalArticles)
        writer.name("totalArticleKompas")
        nullableTotalArticleKompasAdapter.toJson(writer, value_.totalArticleKompas)
        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value_.thumbnails)
        writer.endObject()
    }
}
