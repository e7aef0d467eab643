/*
 * Converts a search Result to and from a JSON object with eleven members. Each member is handed to
 * its own adapter, taken from the Moshi instance when this adapter is built. fromJson collects
 * every member into a nullable local as it streams through the object, ignoring unknown names.
 * Only after the object closes does it require all eleven, then it builds the Result. toJson
 * writes all eleven in one fixed order. Any JSON null or any absent member makes reading fail, so
 * a partly filled Result is never returned.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

class ResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Result>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must match
   * the branches 0 to 10 in fromJson; for example "post_desc" is index 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_meta", "article_source", "id", "pid",
      "post_author", "post_category", "post_date", "post_desc", "post_status", "post_title",
      "post_url")

  /**
   * Each member adapter is looked up once, here, and reused for every call; the third argument is
   * only a name for that lookup, and it is the Kotlin property name rather than the JSON key.
   */
  private val metaXAdapter: JsonAdapter<MetaX> = moshi.adapter(MetaX::class.java, emptySet(),
      "meta")

  private val articleSourceAdapter: JsonAdapter<ArticleSource> =
      moshi.adapter(ArticleSource::class.java, emptySet(), "article_source")

  private val idAdapter: JsonAdapter<Id> = moshi.adapter(Id::class.java, emptySet(), "id")

  private val pidAdapter: JsonAdapter<Pid> = moshi.adapter(Pid::class.java, emptySet(), "pid")

  private val postAuthorAdapter: JsonAdapter<PostAuthor> = moshi.adapter(PostAuthor::class.java,
      emptySet(), "postAuthor")

  private val postCategoryAdapter: JsonAdapter<PostCategory> = moshi.adapter(PostCategory::class.java,
      emptySet(), "postCategory")

  private val postDateAdapter: JsonAdapter<PostDate> = moshi.adapter(PostDate::class.java,
      emptySet(), "postDate")

  private val postDescAdapter: JsonAdapter<PostDesc> = moshi.adapter(PostDesc::class.java,
      emptySet(), "postDesc")

  private val postStatusAdapter: JsonAdapter<PostStatus> = moshi.adapter(PostStatus::class.java,
      emptySet(), "postStatus")

  private val postTitleAdapter: JsonAdapter<PostTitle> = moshi.adapter(PostTitle::class.java,
      emptySet(), "postTitle")

  private val postUrlAdapter: JsonAdapter<PostUrl> = moshi.adapter(PostUrl::class.java,
      emptySet(), "postUrl")

  /**
   * Member order in the input does not matter, and a repeated member simply overwrites the earlier
   * value.
   */
  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Result {
    // Each local stays null until its member is read, so null after the loop means the member
    // never appeared.
    var meta: MetaX? = null
    var source: ArticleSource? = null
    var id: Id? = null
    var pid: Pid? = null
    var author: PostAuthor? = null
    var category: PostCategory? = null
    var date: PostDate? = null
    var desc: PostDesc? = null
    var status: PostStatus? = null
    var title: PostTitle? = null
    var url: PostUrl? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the member's index in options, or -1 for a name outside the list.
      when (reader.selectName(options)) {
        // A JSON null value is rejected here, during the loop, which gives a different error from
        // a member that is missing entirely.
        0 -> meta = metaXAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "_meta", reader)
        1 -> source = articleSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article_source",
            "article_source", reader)
        2 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> pid = pidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pid", "pid", reader)
        4 -> author = postAuthorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postAuthor", "post_author", reader)
        5 -> category = postCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postCategory",
            "post_category", reader)
        6 -> date = postDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postDate", "post_date", reader)
        7 -> desc = postDescAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postDesc", "post_desc", reader)
        8 -> status = postStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postStatus", "post_status", reader)
        9 -> title = postTitleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postTitle", "post_title", reader)
        10 -> url = postUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postUrl", "post_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name has not been consumed yet, so it is skipped before its value, and
          // any nested structure is skipped with it.
          reader.skipValue()
        }
      }
    }
    // All members must be read before this point, so missing ones can only be judged after the
    // object is closed.
    reader.endObject()
    // The checks run in argument order, so only the first missing member is reported; an object
    // lacking both "pid" and "post_url" fails on "pid".
    return Result(
        meta = meta ?: throw Util.missingProperty("meta", "_meta", reader),
        article_source = source ?: throw Util.missingProperty("article_source", "article_source", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        pid = pid ?: throw Util.missingProperty("pid", "pid", reader),
        postAuthor = author ?: throw Util.missingProperty("postAuthor", "post_author", reader),
        postCategory = category ?: throw Util.missingProperty("postCategory", "post_category", reader),
        postDate = date ?: throw Util.missingProperty("postDate", "post_date", reader),
        postDesc = desc ?: throw Util.missingProperty("postDesc", "post_desc", reader),
        postStatus = status ?: throw Util.missingProperty("postStatus", "post_status", reader),
        postTitle = title ?: throw Util.missingProperty("postTitle", "post_title", reader),
        postUrl = url ?: throw Util.missingProperty("postUrl", "post_url", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: Result?) {
    // Writing needs a real Result, because each of the eleven members is read from it below.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always uses this member order, whatever order the parsed input had, and the JSON
    // keys match those in options.
    writer.beginObject()
    writer.name("_meta")
    metaXAdapter.toJson(writer, value_.meta)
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
   * 28 is 21 for "GeneratedJsonAdapter(", plus 6 for "Result", plus 1 for ")", so the builder
   * never grows.
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Result").append(')')
  }
}
