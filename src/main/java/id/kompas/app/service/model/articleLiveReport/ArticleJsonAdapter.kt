/*
 * Converts Article to and from JSON for Moshi by matching keys against a fixed option list and
 * handing each value to an adapter obtained from the Moshi instance. fromJson records in a bit
 * mask which of the 17 keys appeared. When all 17 appeared it calls the primary constructor;
 * otherwise it calls a cached reflective default-arguments constructor so missing keys take
 * Article's defaults. toJson writes the same keys in the same order. The option list, the mask
 * bits and the constructor arguments must stay in step with the order of Article's parameters.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Article>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article_by_line",
      "editors",
      "excerpt",
      "image_counter",
      "is_freemium",
      "keyword",
      "last_article",
      "meta",
      "name",
      "permalink",
      "published_date",
      "published_date_gmt",
      "status",
      "terms",
      "thumbnails",
      "title",
      "isBookmark")

  /**
   * This one string adapter serves all ten string-typed keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "articleByLine")

  /**
   * List elements are typed as Any, so Moshi's untyped adapter decodes each into maps, lists,
   * strings, numbers or booleans.
   */
  private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "editors")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "imageCounter")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isFreemium")

  private val nullableLastArticleAdapter: JsonAdapter<LastArticle?> =
      moshi.adapter(LastArticle::class.java, emptySet(), "lastArticle")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
      emptySet(), "meta")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
      emptySet(), "terms")

  @Volatile
  @Suppress("deprecation")
  private var constructorRef: Constructor<Article>? = null
  /**
   * Parses one JSON object. A key given with an explicit null still clears its bit, so that
   * property ends up null rather than taking its default.
   */
  override fun fromJson(reader: JsonReader): Article {
    reader.beginObject()
    // Every bit starts set, meaning "use the default", and key i clears bit i; for example title
    // (index 15) clears bit 15 through 0xffff7fff.
    var mask = 0xffffffff.toInt()
    var articleByLine: String? = null
    var editors: List<Any>? = null
    var excerpt: String? = null
    var imageCounter: Int? = null
    var isFreemium: Boolean? = null
    var keyword: String? = null
    var lastArticle: LastArticle? = null
    var meta: Meta? = null
    var name: String? = null
    var permalink: String? = null
    var publishedDate: String? = null
    var publishedDateGmt: String? = null
    var status: String? = null
    var terms: Any? = null
    var thumbnails: String? = null
    var title: String? = null
    var isBookmark: Boolean? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value and clears the same bit again, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          articleByLine = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          editors = nullableListOfAnyAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          excerpt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          imageCounter = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          isFreemium = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          keyword = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          lastArticle = nullableLastArticleAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          meta = nullableMetaAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          publishedDate = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          publishedDateGmt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          terms = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          thumbnails = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        16 -> {
          isBookmark = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both name and value are consumed so that the reader is positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all 17 keys appeared, bits 0 to 16 are clear and the mask equals 0xfffe0000, so every
    // value is known and the ordinary constructor suffices.
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    return if (mask == 0xfffe0000.toInt()) {
      Article(
          articleByLine = articleByLine,
          editors = editors,
          excerpt = excerpt,
          imageCounter = imageCounter,
          isFreemium = isFreemium,
          keyword = keyword,
          lastArticle = lastArticle,
          meta = meta,
          name = name,
          permalink = permalink,
          publishedDate = publishedDate,
          publishedDateGmt = publishedDateGmt,
          status = status,
          terms = terms,
          thumbnails = thumbnails,
          title = title,
          isBookmark = isBookmark
      )
    } else {
      // Reaching this branch means at least one key was missing. Example: JSON holding only title
      // gives mask 0xffff7fff, so the synthetic constructor keeps the parsed title and takes "-",
      // 0, false or null from Article's declaration for the other 16 parameters.
      @Suppress("RedundantSuppression")
      var constructorRef = this.constructorRef
      // The parameter list must mirror Article's 17 properties in order, followed by the Int mask
      // and the marker type that Kotlin adds to its default-arguments constructor.
      if (constructorRef == null) {
        // Reflectively extract the default constructor.
        constructorRef = Article::class.java.getDeclaredConstructor(String::class.java, List::class.java,
								String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
								String::class.java, LastArticle::class.java, Meta::class.java,
								String::class.java, String::class.java, String::class.java,
								String::class.java, String::class.java, Any::class.java,
								String::class.java, String::class.java, Boolean::class.javaObjectType,
								Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .apply { this@ArticleJsonAdapter.constructorRef = this }
      }
      // The mask's bits above 16 stay set but belong to no parameter, and the trailing null fills
      // the marker slot.
      constructorRef.newInstance(
          articleByLine,
          editors,
          excerpt,
          imageCounter,
          isFreemium,
          keyword,
          lastArticle,
          meta,
          name,
          permalink,
          publishedDate,
          publishedDateGmt,
          status,
          terms,
          thumbnails,
          title,
          isBookmark,
          mask,
          null
    )
    }
  }

  /**
   * Writes every property under its JSON key in option-list order. A null property value goes
   * through its value adapter, and whether its key is kept then depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Article?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_by_line")
    nullableStringAdapter.toJson(writer, value_.articleByLine)
    writer.name("editors")
    nullableListOfAnyAdapter.toJson(writer, value_.editors)
    writer.name("excerpt")
    nullableStringAdapter.toJson(writer, value_.excerpt)
    writer.name("image_counter")
    nullableIntAdapter.toJson(writer, value_.imageCounter)
    writer.name("is_freemium")
    nullableBooleanAdapter.toJson(writer, value_.isFreemium)
    writer.name("keyword")
    nullableStringAdapter.toJson(writer, value_.keyword)
    writer.name("last_article")
    nullableLastArticleAdapter.toJson(writer, value_.lastArticle)
    writer.name("meta")
    nullableMetaAdapter.toJson(writer, value_.meta)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("permalink")
    nullableStringAdapter.toJson(writer, value_.permalink)
    writer.name("published_date")
    nullableStringAdapter.toJson(writer, value_.publishedDate)
    writer.name("published_date_gmt")
    nullableStringAdapter.toJson(writer, value_.publishedDateGmt)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("terms")
    nullableAnyAdapter.toJson(writer, value_.terms)
    writer.name("thumbnails")
    nullableStringAdapter.toJson(writer, value_.thumbnails)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("isBookmark")
    nullableBooleanAdapter.toJson(writer, value_.isBookmark)
    writer.endObject()
  }

  /**
   * Capacity 29 is exactly the length of "GeneratedJsonAdapter(Article)": 21 + 7 + 1 characters.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')')
    }
}
