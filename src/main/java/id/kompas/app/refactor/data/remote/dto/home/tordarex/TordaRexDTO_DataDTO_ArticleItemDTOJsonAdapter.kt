/*
 * Maps the 32-member ArticleItemDTO JSON object to and from the data class. Six member adapters
 * are fetched from Moshi once in the constructor and shared by every property of the same type,
 * for example stringAdapter for all plain string members. fromJson reads names in any order,
 * stores each value in a local, clears that property's bit in a 32-bit mask and skips unknown
 * names. A mask of 0 means every member was present and the primary constructor is used; anything
 * else goes through a cached reflective constructor that defaults the properties whose bits are
 * still set. toJson writes all 32 names in options order.
 */
package id.kompas.app.refactor.data.remote.dto.home.tordarex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TordaRexDTO_DataDTO_ArticleItemDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO>() {
  /**
   * A name's position is the index selectName returns and also its bit number in mask0: id is 0
   * with bit 0x1, and variant is 31 with bit Int.MIN_VALUE. Reordering or inserting names shifts
   * every later case and bit, so the when branches, the constructor parameter types and the
   * argument list must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "permalink",
      "publishedDate", "thumbnails", "articleByLine", "audio", "bookmark", "category", "content",
      "createdDate", "edition", "editors", "excerpt", "external", "headline", "imageCounter",
      "isFreemium", "keyword", "labels", "location", "modifiedDate", "name", "page", "postTag",
      "publishedDateGmt", "site", "source", "sponsors", "status", "type", "variant")

  /**
   * Uses the boxed Int type so members can hold null; shared by id, imageCounter and page.
   */
  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * Shared by all nineteen single-string members, from title through variant.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Used only for the thumbnails member.
   */
  private val thumbnailsAdapter:
      JsonAdapter<TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO?> =
      moshi.adapter(TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO::class.java, emptySet(),
      "thumbnails")

  /**
   * Uses the boxed Boolean type; shared by bookmark, external and isFreemium.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bookmark")

  /**
   * Shared by the five list-of-string members: category, content, editors, labels and sponsors.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

  /**
   * Used only for postTag.
   */
  private val postTagListAdapter:
      JsonAdapter<List<TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO::class.java), emptySet(), "postTag")

  @Volatile
  private var constructorRef: Constructor<TordaRexDTO.DataDTO.ArticleItemDTO>? = null

  public override fun fromJson(reader: JsonReader): TordaRexDTO.DataDTO.ArticleItemDTO {
    // Each local stays null until its name is read, so a missing member and one read as null look
    // the same here; only the mask tells them apart.
    var id: Int? = null
    var title: String? = null
    var permalink: String? = null
    var publishedDate: String? = null
    var thumbnails: TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO? = null
    var articleByLine: String? = null
    var audio: String? = null
    var bookmark: Boolean? = null
    var category: List<String>? = null
    var content: List<String>? = null
    var createdDate: String? = null
    var edition: String? = null
    var editors: List<String>? = null
    var excerpt: String? = null
    var external: Boolean? = null
    var headline: String? = null
    var imageCounter: Int? = null
    var isFreemium: Boolean? = null
    var keyword: String? = null
    var labels: List<String>? = null
    var location: String? = null
    var modifiedDate: String? = null
    var name: String? = null
    var page: Int? = null
    var postTag: List<TordaRexDTO.DataDTO.ArticleItemDTO.PostTagDTO>? = null
    var publishedDateGmt: String? = null
    var site: String? = null
    var source: String? = null
    var sponsors: List<String>? = null
    var status: String? = null
    var type: String? = null
    var variant: String? = null
    // All 32 bits start set, meaning absent; each case clears its own bit, so after the loop any
    // set bit marks a member the JSON did not contain.
    var mask0 = -1
    reader.beginObject()
    // hasNext turns false at this object's closing brace.
    while (reader.hasNext()) {
      // Names may come in any order and may repeat; a repeated name overwrites the earlier value
      // and clears a bit that is already clear.
      when (reader.selectName(options)) {
        0 -> {
          id = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          permalink = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          publishedDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          thumbnails = thumbnailsAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          articleByLine = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          audio = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          bookmark = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          category = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          content = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          createdDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          edition = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          editors = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          excerpt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          external = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          headline = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          imageCounter = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          isFreemium = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          keyword = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          labels = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          location = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          modifiedDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> {
          page = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x800000.inv()
        }
        24 -> {
          postTag = postTagListAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          publishedDateGmt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000000.inv()
        }
        26 -> {
          site = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000000.inv()
        }
        27 -> {
          source = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000000.inv()
        }
        28 -> {
          sponsors = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          status = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000000.inv()
        }
        31 -> {
          variant = stringAdapter.fromJson(reader)
          // Bit 31 is the sign bit, so its mask is written as Int.MIN_VALUE rather than a hex
          // literal; clearing it is what lets a complete object bring mask0 down to exactly 0.
          mask0 = mask0 and Int.MIN_VALUE.inv()
        }
        -1 -> {
          // Unknown names and their whole values, nested objects included, are consumed so that
          // the loop stays positioned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller, such as a list adapter reading the next article,
    // continues after this object.
    reader.endObject()
    // Example: an object with only id and title leaves -1 with bits 0x1 and 0x2 cleared, which is
    // -4, so the else branch runs and the constructor defaults the other 30 properties.
    return if (mask0 == 0) {
      TordaRexDTO.DataDTO.ArticleItemDTO(
          id = id,
          title = title,
          permalink = permalink,
          publishedDate = publishedDate,
          thumbnails = thumbnails,
          articleByLine = articleByLine,
          audio = audio,
          bookmark = bookmark,
          category = category,
          content = content,
          createdDate = createdDate,
          edition = edition,
          editors = editors,
          excerpt = excerpt,
          external = external,
          headline = headline,
          imageCounter = imageCounter,
          isFreemium = isFreemium,
          keyword = keyword,
          labels = labels,
          location = location,
          modifiedDate = modifiedDate,
          name = name,
          page = page,
          postTag = postTag,
          publishedDateGmt = publishedDateGmt,
          site = site,
          source = source,
          sponsors = sponsors,
          status = status,
          type = type,
          variant = variant
      )
    } else {
      // Absent properties are flagged in the mask so the synthetic constructor applies their defaults.
      val localConstructor: Constructor<TordaRexDTO.DataDTO.ArticleItemDTO> = this.constructorRef ?:
          TordaRexDTO.DataDTO.ArticleItemDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java,
          TordaRexDTO.DataDTO.ArticleItemDTO.ThumbnailsDTO::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, List::class.java, List::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, List::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must line up with the 32 parameter types in the lookup above, followed by the
      // mask as a primitive int and null for the DEFAULT_CONSTRUCTOR_MARKER parameter; a mismatch
      // in count or type makes newInstance throw.
      localConstructor.newInstance(
          id,
          title,
          permalink,
          publishedDate,
          thumbnails,
          articleByLine,
          audio,
          bookmark,
          category,
          content,
          createdDate,
          edition,
          editors,
          excerpt,
          external,
          headline,
          imageCounter,
          isFreemium,
          keyword,
          labels,
          location,
          modifiedDate,
          name,
          page,
          postTag,
          publishedDateGmt,
          site,
          source,
          sponsors,
          status,
          type,
          variant,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TordaRexDTO.DataDTO.ArticleItemDTO?) {
    // Only a top-level null is rejected here; null property values are passed on to the member
    // adapters.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written in the same order as options, whether or not its value is
    // null; whether a null value shows up in the output is left to the member adapter and the
    // writer.
    writer.beginObject()
    writer.name("id")
    integerAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("permalink")
    stringAdapter.toJson(writer, value.permalink)
    writer.name("publishedDate")
    stringAdapter.toJson(writer, value.publishedDate)
    writer.name("thumbnails")
    thumbnailsAdapter.toJson(writer, value.thumbnails)
    writer.name("articleByLine")
    stringAdapter.toJson(writer, value.articleByLine)
    writer.name("audio")
    stringAdapter.toJson(writer, value.audio)
    writer.name("bookmark")
    booleanAdapter.toJson(writer, value.bookmark)
    writer.name("category")
    stringListAdapter.toJson(writer, value.category)
    writer.name("content")
    stringListAdapter.toJson(writer, value.content)
    writer.name("createdDate")
    stringAdapter.toJson(writer, value.createdDate)
    writer.name("edition")
    stringAdapter.toJson(writer, value.edition)
    writer.name("editors")
    stringListAdapter.toJson(writer, value.editors)
    writer.name("excerpt")
    stringAdapter.toJson(writer, value.excerpt)
    writer.name("external")
    booleanAdapter.toJson(writer, value.external)
    writer.name("headline")
    stringAdapter.toJson(writer, value.headline)
    writer.name("imageCounter")
    integerAdapter.toJson(writer, value.imageCounter)
    writer.name("isFreemium")
    booleanAdapter.toJson(writer, value.isFreemium)
    writer.name("keyword")
    stringAdapter.toJson(writer, value.keyword)
    writer.name("labels")
    stringListAdapter.toJson(writer, value.labels)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("modifiedDate")
    stringAdapter.toJson(writer, value.modifiedDate)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("page")
    integerAdapter.toJson(writer, value.page)
    writer.name("postTag")
    postTagListAdapter.toJson(writer, value.postTag)
    writer.name("publishedDateGmt")
    stringAdapter.toJson(writer, value.publishedDateGmt)
    writer.name("site")
    stringAdapter.toJson(writer, value.site)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("sponsors")
    stringListAdapter.toJson(writer, value.sponsors)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("variant")
    stringAdapter.toJson(writer, value.variant)
    writer.endObject()
  }

  /**
   * Capacity 57 is 21 plus "TordaRexDTO.DataDTO.ArticleItemDTO" (35) plus 1.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("TordaRexDTO.DataDTO.ArticleItemDTO").append(')') }
}
