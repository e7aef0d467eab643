/*
 * Converts LogXDetailModel objects to and from a JSON object with three nested objects: "article",
 * "detail" and "user". The object is read once, and each recognised key is handed whole to the
 * adapter Moshi supplied for that property's type. All three must be present and non-null before
 * the model is built. toJson mirrors this by delegating each value to the same adapters in key
 * order.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogXDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<LogXDetailModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("article",
        "detail",
        "user")

    /**
     * The nested adapters are looked up once, when this adapter is constructed, and reused on
     * every call. Their behaviour decides how the inner objects are parsed and validated.
     */
    private val articleAdapter: JsonAdapter<Article> = moshi.adapter(Article::class.java,
        emptySet(),
        "article")

    private val detailAdapter: JsonAdapter<Detail> = moshi.adapter(Detail::class.java, emptySet(),
        "detail")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(),
        "user")

    override fun fromJson(reader: JsonReader): LogXDetailModel {
        var article: Article? = null
        var detail: Detail? = null
        var user: User? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // articleAdapter consumes the entire nested value. A JSON null here throws
                // unexpectedNull instead of leaving article unset.
                0 -> article =
                    articleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
                        "article",
                        reader)
                1 -> detail =
                    detailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
                        "detail",
                        reader)
                2 -> user =
                    userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown top-level keys are skipped along with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after the closing brace has been consumed. The first of article, detail and
        // user that never appeared raises missingProperty.
        return LogXDetailModel(article = article ?: throw Util.missingProperty("article",
            "article",
            reader),
            detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader))
    }

    /**
     * A null model throws. Otherwise each property is written by its nested adapter, in the order
     * article, detail, user.
     */
    override fun toJson(writer: JsonWriter, value_: LogXDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article")
        articleAdapter.toJson(writer, value_.article)
        writer.name("detail")
        detailAdapter.toJson(writer, value_.detail)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 is 21 for "GeneratedJsonAdapter(", 15 for "LogXDetailModel" and 1 for ")".
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("LogXDetailModel").append(')')
        }
    }
}
