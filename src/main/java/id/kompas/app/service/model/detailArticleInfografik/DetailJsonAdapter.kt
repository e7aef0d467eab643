/*
 * Converts one JSON object to a Detail and back with Moshi, passing each property's value to a
 * child adapter for its type. The child adapters are built once from the given Moshi instance, and
 * properties of the same type share one adapter. fromJson matches names through the options table
 * and records in a bit mask which of the sixteen properties appeared. It then builds Detail with
 * its plain constructor when all sixteen appeared, and otherwise with Kotlin's default-argument
 * constructor, which it looks up by reflection once and caches. toJson writes the same sixteen
 * names in table order.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class DetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Detail>() {
  /**
   * selectName returns a name's position in this list, so this order must match the when branches
   * in fromJson and the bit each branch clears: index 0 clears 0x1 and index 15 clears 0x8000.
   * Names are matched exactly, so "isBookmark" is looked up in camel case while the others use
   * underscores.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_by_line",
      "editors", "excerpt", "image_counter", "is_freemium", "keyword", "meta",
      "name", "permalink", "published_date", "published_date_gmt", "status",
      "terms", "thumbnails", "title", "isBookmark")

  private val nullableArticleByLineAdapter: JsonAdapter<ArticleByLine?> =
      moshi.adapter(ArticleByLine::class.java, emptySet(), "articleByLine")

  /**
   * Moshi's adapter for Any reads whatever sits under "editors" into maps, lists, strings, Double
   * numbers, booleans or null, so that property has no typed structure.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "editors")

  /**
   * This one String adapter serves excerpt, name, permalink, both dates, status and title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "excerpt")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "imageCounter")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFreemium")

  private val nullableKeywordAdapter: JsonAdapter<Keyword?> =
      moshi.adapter(Keyword::class.java, emptySet(), "keyword")

  private val nullableMetaXAdapter: JsonAdapter<MetaX?> =
      moshi.adapter(MetaX::class.java, emptySet(), "meta")

  private val nullableTermsAdapter: JsonAdapter<Terms?> =
      moshi.adapter(Terms::class.java, emptySet(), "terms")

  private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> =
      moshi.adapter(Thumbnails::class.java, emptySet(), "thumbnails")

  @Volatile
  private var constructorRef: Constructor<Detail>? = null

  override
  fun fromJson(reader: JsonReader): Detail {
    var articleByLine: ArticleByLine? = null
    var editors: Any? = null
    var excerpt: String? = null
    var imageCounter: Int? = null
    var isFreemium: Boolean? = null
    var keyword: Keyword? = null
    var meta: MetaX? = null
    var name: String? = null
    var permalink: String? = null
    var publishedDate: String? = null
    var publishedDateGmt: String? = null
    var status: String? = null
    var terms: Terms? = null
    var thumbnails: Thumbnails? = null
    var title: String? = null
    var isBookmark: Boolean? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside the table yields -1. When a key repeats, the later value overwrites the
      // earlier one, and its bit is already clear.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null still clears the bit, so Detail receives null rather than its default for
          // that property.
          articleByLine = nullableArticleByLineAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          editors = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          excerpt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          imageCounter = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          isFreemium = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          keyword = nullableKeywordAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          meta = nullableMetaXAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          permalink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          publishedDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          publishedDateGmt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          terms = nullableTermsAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          thumbnails = nullableThumbnailsAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          isBookmark = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the loop resumes at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: no defaults are needed.
    if (mask0 == -65536) {
      // Clearing all sixteen low bits of -1 leaves 0xFFFF0000, which is -65536. The upper bits are
      // never touched, so reaching this branch means every key was seen.
      return Detail(
          articleByLine = articleByLine,
          editors = editors,
          excerpt = excerpt,
          imageCounter = imageCounter,
          isFreemium = isFreemium,
          keyword = keyword,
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
    }
    // Missing properties take their defaults through the synthetic constructor.
    val localConstructor: Constructor<Detail> = this.constructorRef
        ?: Detail::class.java.getDeclaredConstructor(ArticleByLine::class.java, Any::class.java,
            String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
            Keyword::class.java, MetaX::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Terms::class.java,
            Thumbnails::class.java, String::class.java, Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The mask is passed as the int after the sixteen values, and a set bit makes the constructor
    // use the default for that position. For example, JSON holding only "title" gives mask0 = -1
    // and not 0x4000, which is -16385, so every other property takes its default. The trailing
    // null fills the marker parameter.
    return localConstructor.newInstance(articleByLine, editors, excerpt, imageCounter, isFreemium,
        keyword, meta, name, permalink, publishedDate, publishedDateGmt, status, terms, thumbnails,
        title, isBookmark, mask0, null)
  }

  override
  fun toJson(writer: JsonWriter, value_: Detail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including null ones; whether a null one appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("article_by_line")
    nullableArticleByLineAdapter.toJson(writer, value_.articleByLine)
    writer.name("editors")
    nullableAnyAdapter.toJson(writer, value_.editors)
    writer.name("excerpt")
    nullableStringAdapter.toJson(writer, value_.excerpt)
    writer.name("image_counter")
    nullableIntAdapter.toJson(writer, value_.imageCounter)
    writer.name("is_freemium")
    nullableBooleanAdapter.toJson(writer, value_.isFreemium)
    writer.name("keyword")
    nullableKeywordAdapter.toJson(writer, value_.keyword)
    writer.name("meta")
    nullableMetaXAdapter.toJson(writer, value_.meta)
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
    nullableTermsAdapter.toJson(writer, value_.terms)
    writer.name("thumbnails")
    nullableThumbnailsAdapter.toJson(writer, value_.thumbnails)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("isBookmark")
    nullableBooleanAdapter.toJson(writer, value_.isBookmark)
    writer.endObject()
  }

  override
  /**
   * 28 is the exact length of the built text: 21 characters for "GeneratedJsonAdapter(", 6 for
   * "Detail" and 1 for the closing parenthesis.
   */
  fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Detail").append(')') }
}
