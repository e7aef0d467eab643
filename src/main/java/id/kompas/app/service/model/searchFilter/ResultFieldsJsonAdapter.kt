/*
 * Converts ResultFields to and from JSON objects by handing each of the ten fields to its own
 * Moshi adapter, which is looked up once when this adapter is built. Reading matches each key
 * against a prebuilt option list and stores each decoded value in a nullable local. It builds the
 * object only after the closing brace is consumed and every field has been seen. Writing emits all
 * ten keys in a fixed order, using the same names the reader accepts.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ResultFieldsJsonAdapter(moshi: Moshi) : JsonAdapter<ResultFields>() {
    /**
     * The position of each key in this list is the index selectName returns, so the when branches
     * 0 to 9 depend on this exact order; reordering or inserting a key here shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article_source", "id", "pid", "post_author", "post_category", "post_date", "post_desc", "post_status", "post_title", "post_url")
    /**
     * Each sub-adapter is resolved from the Moshi instance passed in, with no qualifier
     * annotations; the last argument labels the field if the lookup fails.
     */
    private val articleSourceAdapter: JsonAdapter<ArticleSource> = moshi.adapter(ArticleSource::class.java, emptySet(), "article_source")
    private val idAdapter: JsonAdapter<Id> = moshi.adapter(Id::class.java, emptySet(), "id")
    private val pidAdapter: JsonAdapter<Pid> = moshi.adapter(Pid::class.java, emptySet(), "pid")
    /**
     * From here on, the label is the Kotlin property name rather than the JSON key.
     */
    private val postAuthorAdapter: JsonAdapter<PostAuthor> = moshi.adapter(PostAuthor::class.java, emptySet(), "postAuthor")
    private val postCategoryAdapter: JsonAdapter<PostCategory> = moshi.adapter(PostCategory::class.java, emptySet(), "postCategory")
    private val postDateAdapter: JsonAdapter<PostDate> = moshi.adapter(PostDate::class.java, emptySet(), "postDate")
    private val postDescAdapter: JsonAdapter<PostDesc> = moshi.adapter(PostDesc::class.java, emptySet(), "postDesc")
    private val postStatusAdapter: JsonAdapter<PostStatus> = moshi.adapter(PostStatus::class.java, emptySet(), "postStatus")
    private val postTitleAdapter: JsonAdapter<PostTitle> = moshi.adapter(PostTitle::class.java, emptySet(), "postTitle")
    private val postUrlAdapter: JsonAdapter<PostUrl> = moshi.adapter(PostUrl::class.java, emptySet(), "postUrl")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ResultFields {
        // Null here means the key has not been seen yet; each value is checked for null as soon as
        // it is read, so a null left after the loop can only mean the key was absent.
        var articleSource: ArticleSource? = null
        var id: Id? = null
        var pid: Pid? = null
        var postAuthor: PostAuthor? = null
        var postCategory: PostCategory? = null
        var postDate: PostDate? = null
        var postDesc: PostDesc? = null
        var postStatus: PostStatus? = null
        var postTitle: PostTitle? = null
        var postUrl: PostUrl? = null
        // beginObject throws JsonDataException if the next token is not the start of an object.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name and returns its index when it matches an option; on no
            // match it returns -1 without consuming the name, which is why that branch must skip
            // the name before skipping the value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are ignored rather than rejected, so extra keys in the input do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that repeats in the input is read again, and the later value replaces the
                // earlier one.
                0 -> {
                    articleSource = articleSourceAdapter.fromJson(reader)
                    // An explicit JSON null for any field fails at once through unexpectedNull,
                    // which names both the property and the key, e.g. postAuthor and post_author
                    // for index 3.
                    if (articleSource == null) {
                        throw Util.unexpectedNull("article_source", "article_source", reader)
                    }
                }
                1 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    pid = pidAdapter.fromJson(reader)
                    if (pid == null) {
                        throw Util.unexpectedNull("pid", "pid", reader)
                    }
                }
                3 -> {
                    postAuthor = postAuthorAdapter.fromJson(reader)
                    if (postAuthor == null) {
                        throw Util.unexpectedNull("postAuthor", "post_author", reader)
                    }
                }
                4 -> {
                    postCategory = postCategoryAdapter.fromJson(reader)
                    if (postCategory == null) {
                        throw Util.unexpectedNull("postCategory", "post_category", reader)
                    }
                }
                5 -> {
                    postDate = postDateAdapter.fromJson(reader)
                    if (postDate == null) {
                        throw Util.unexpectedNull("postDate", "post_date", reader)
                    }
                }
                6 -> {
                    postDesc = postDescAdapter.fromJson(reader)
                    if (postDesc == null) {
                        throw Util.unexpectedNull("postDesc", "post_desc", reader)
                    }
                }
                7 -> {
                    postStatus = postStatusAdapter.fromJson(reader)
                    if (postStatus == null) {
                        throw Util.unexpectedNull("postStatus", "post_status", reader)
                    }
                }
                8 -> {
                    postTitle = postTitleAdapter.fromJson(reader)
                    if (postTitle == null) {
                        throw Util.unexpectedNull("postTitle", "post_title", reader)
                    }
                }
                9 -> {
                    postUrl = postUrlAdapter.fromJson(reader)
                    if (postUrl == null) {
                        throw Util.unexpectedNull("postUrl", "post_url", reader)
                    }
                }
            }
        }
        // endObject consumes the closing brace, so the presence checks below run only after the
        // whole object has been read.
        reader.endObject()
        // Checks run in declaration order and report only the first missing field; e.g. input
        // lacking both pid and post_url throws for pid.
        if (articleSource == null) {
            throw Util.missingProperty("article_source", "article_source", reader)
        } else if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (pid == null) {
            throw Util.missingProperty("pid", "pid", reader)
        } else if (postAuthor == null) {
            throw Util.missingProperty("postAuthor", "post_author", reader)
        } else if (postCategory == null) {
            throw Util.missingProperty("postCategory", "post_category", reader)
        } else if (postDate == null) {
            throw Util.missingProperty("postDate", "post_date", reader)
        } else if (postDesc == null) {
            throw Util.missingProperty("postDesc", "post_desc", reader)
        } else if (postStatus == null) {
            throw Util.missingProperty("postStatus", "post_status", reader)
        } else if (postTitle == null) {
            throw Util.missingProperty("postTitle", "post_title", reader)
        } else if (postUrl != null) {
            return ResultFields(articleSource, id, pid, postAuthor, postCategory, postDate, postDesc, postStatus, postTitle, postUrl)
        } else {
            throw Util.missingProperty("postUrl", "post_url", reader)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ResultFields?) {
        // A null value is rejected rather than written as JSON null; the message points to
        // nullSafe(), which wraps this adapter so that null is handled before it gets here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spelling as the options list, and every field is always
        // written because none is nullable.
        writer.beginObject()
        writer.name("article_source")
        articleSourceAdapter.toJson(writer, value_.article_source)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("pid")
        pidAdapter.toJson(writer, value_.pid)
        writer.name("post_author")
        postAuthorAdapter.toJson(writer, value_.postAuthor)
        writer.name("post_category")
        postCategoryAdapter.toJson(writer, value_.postCategory)
        writer.name("post_date")
        postDateAdapter.toJson(writer, value_.postDate)
        writer.name("post_desc")
        postDescAdapter.toJson(writer, value_.postDesc)
        writer.name("post_status")
        postStatusAdapter.toJson(writer, value_.postStatus)
        writer.name("post_title")
        postTitleAdapter.toJson(writer, value_.postTitle)
        writer.name("post_url")
        postUrlAdapter.toJson(writer, value_.postUrl)
        writer.endObject()
    }

    /**
     * Gives a fixed label naming the target type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ResultFields)"
    }
}
