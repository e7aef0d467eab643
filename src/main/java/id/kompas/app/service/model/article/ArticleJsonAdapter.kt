/*
 * Converts Article to and from JSON, handing each nested or nullable value to an adapter obtained
 * from the Moshi instance at construction. fromJson walks the object once, storing each known key
 * in a local and clearing that key's bit in mask0. Afterwards a fully cleared mask goes straight
 * to the constructor; any other mask goes through a reflective defaults constructor that is looked
 * up once and cached. toJson writes all seventeen keys in the same order as the options list.
 */
package id.kompas.app.service.model.article

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ArticleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Article>() {
  /**
   * Position in this list is the index selectName returns and the bit cleared for that key (index
   * n clears bit 1 shl n), so reordering it without the branches breaks the mapping. The key
   * "isBookmark" is matched exactly as written, unlike the snake_case keys.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("article_by_line", "editors", "excerpt", "image_counter", "is_freemium",
      "keyword", "meta", "name", "permalink", "published_date", "published_date_gmt", "status",
      "terms", "thumbnails", "title", "isBookmark", "audio")

  private val nullableArticleByLineAdapter: JsonAdapter<ArticleByLine?> =
      moshi.adapter<ArticleByLine?>(ArticleByLine::class.java, emptySet(), "articleByLine")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "editors")

  /**
   * Shared by every String property: excerpt, name, permalink, both dates, status, title and
   * audio.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "excerpt")

  /**
   * javaObjectType gives the boxed Integer, so the adapter can carry null for this nullable
   * property.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "image_counter")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isFreemium")

  private val nullableKeywordAdapter: JsonAdapter<Keyword?> =
      moshi.adapter<Keyword?>(Keyword::class.java, emptySet(), "keyword")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(Meta::class.java,
      emptySet(), "meta")

  private val nullableTermsAdapter: JsonAdapter<Terms?> = moshi.adapter<Terms?>(Terms::class.java,
      emptySet(), "terms")

  private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> =
      moshi.adapter<Thumbnails?>(Thumbnails::class.java, emptySet(), "thumbnails")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')')
  }

  /**
   * Locals start as null, but a local whose key never appeared is replaced by the property default
   * through the mask, so only an explicit JSON null reaches Article as null.
   */
  override fun fromJson(reader: JsonReader): Article {
      var articleByLine: ArticleByLine? = null
      var editors: List<String>? = null
      var excerpt: String? = null
      var imageCounter: Int? = null
      var isFreemium: Boolean? = null
      var keyword: Keyword? = null
      var meta: Meta? = null
      var name: String? = null
      var permalink: String? = null
      var publishedDate: String? = null
      var publishedDateGmt: String? = null
      var status: String? = null
      var terms: Terms? = null
      var thumbnails: Thumbnails? = null
      var title: String? = null
      var isBookmark: Boolean? = null
      var audio: String? = null
      // -1 sets all 32 bits; bits 0 to 16 stand for the 17 properties in options order.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // Unrecognised keys are consumed whole, nested objects included, so the reader stays
              // aligned for the next name.
              reader.skipValue()
            }
            0 -> {
              articleByLine = nullableArticleByLineAdapter.fromJson(reader)
              // Clearing the bit marks articleByLine as supplied even when the value read was
              // null. A repeated key simply overwrites the earlier value.
              mask0 = mask0 and (0x1).inv()
            }
            1 -> {
              editors = nullableListOfStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x2).inv()
            }
            2 -> {
              excerpt = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x4).inv()
            }
            3 -> {
              // Read from image_counter into imageCounter, then passed to the constructor
              // parameter image_counter.
              imageCounter = nullableIntAdapter.fromJson(reader)
              mask0 = mask0 and (0x8).inv()
            }
            4 -> {
              isFreemium = nullableBooleanAdapter.fromJson(reader)
              mask0 = mask0 and (0x10).inv()
            }
            5 -> {
              keyword = nullableKeywordAdapter.fromJson(reader)
              mask0 = mask0 and (0x20).inv()
            }
            6 -> {
              meta = nullableMetaAdapter.fromJson(reader)
              mask0 = mask0 and (0x40).inv()
            }
            7 -> {
              name = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x80).inv()
            }
            8 -> {
              permalink = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x100).inv()
            }
            9 -> {
              publishedDate = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x200).inv()
            }
            10 -> {
              publishedDateGmt = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x400).inv()
            }
            11 -> {
              status = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x800).inv()
            }
            12 -> {
              terms = nullableTermsAdapter.fromJson(reader)
              mask0 = mask0 and (0x1000).inv()
            }
            13 -> {
              thumbnails = nullableThumbnailsAdapter.fromJson(reader)
              mask0 = mask0 and (0x2000).inv()
            }
            14 -> {
              title = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x4000).inv()
            }
            15 -> {
              isBookmark = nullableBooleanAdapter.fromJson(reader)
              // isBookmark is read from the payload if present; when it is absent, the defaults
              // constructor sets it to false.
              mask0 = mask0 and (0x8000).inv()
            }
            16 -> {
              audio = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (0x10000).inv()
            }
          }
      }
      reader.endObject()
      // -0x20000 is 0xFFFE0000: bits 0 to 16 are cleared, so every key was present and no defaults
      // are needed. For example, a payload lacking only audio leaves bit 16 set, so mask0 is
      // -0x10000 and the else branch runs, giving audio its default "".
      if (mask0 == -0x20000) {
          return Article(
              articleByLine = articleByLine,
              editors = editors,
              excerpt = excerpt,
              image_counter = imageCounter,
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
              isBookmark = isBookmark,
              audio = audio
          )
      } else {
          // The parameter list mirrors Article's properties in declaration order, then the Int
          // mask and the default-constructor marker. Adding, removing or reordering a property in
          // Article means updating together the options, the branch and its bit, the expected mask
          // above and this signature.
          val localConstructor: Constructor<Article> = this.constructorRef ?:
          Article::class.java.getDeclaredConstructor(ArticleByLine::class.java, List::class.java,
          String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Keyword::class.java, Meta::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Terms::class.java,
          Thumbnails::class.java, String::class.java, Boolean::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
          // mask0 goes in as the defaults bitmap and the trailing null fills the marker slot.
          return localConstructor.newInstance(
              articleByLine,
              editors,
              excerpt,
              imageCounter,
              isFreemium,
              keyword,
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
              audio,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: Article?) {
      if (value_ == null) {
          // Nulls must be handled by wrapping the adapter with nullSafe, since this method rejects
          // them.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("article_by_line")
      nullableArticleByLineAdapter.toJson(writer, value_.articleByLine)
      writer.name("editors")
      nullableListOfStringAdapter.toJson(writer, value_.editors)
      writer.name("excerpt")
      nullableStringAdapter.toJson(writer, value_.excerpt)
      writer.name("image_counter")
      nullableIntAdapter.toJson(writer, value_.image_counter)
      writer.name("is_freemium")
      nullableBooleanAdapter.toJson(writer, value_.isFreemium)
      writer.name("keyword")
      nullableKeywordAdapter.toJson(writer, value_.keyword)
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
      nullableTermsAdapter.toJson(writer, value_.terms)
      writer.name("thumbnails")
      nullableThumbnailsAdapter.toJson(writer, value_.thumbnails)
      writer.name("title")
      nullableStringAdapter.toJson(writer, value_.title)
      // isBookmark and audio are written too, so a serialised Article keeps its local bookmark
      // flag and audio value when read back by fromJson.
      writer.name("isBookmark")
      nullableBooleanAdapter.toJson(writer, value_.isBookmark)
      writer.name("audio")
      nullableStringAdapter.toJson(writer, value_.audio)
      writer.endObject()
  }

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Article>? = null
}
