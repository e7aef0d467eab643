/*
 * Converts EpaperResponse.Data to and from JSON with Moshi streaming calls, treating all 23
 * properties as optional. Four sub-adapters, one per value kind (Boolean, String, Int, Double),
 * are built once in the constructor and shared by every property of that kind. fromJson keeps one
 * local per property and fills it as keys arrive in any order, then builds Data after the closing
 * brace. toJson writes all 23 keys in the same order as the options list.
 */
package id.kompas.app.service.model.epaper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EpaperResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<EpaperResponse.Data>() {
  /**
   * selectName returns a key's index in this list, and the branches 0 to 22 in fromJson rely on
   * it. For example, "price" sits at index 13 and lands in the Double branch. Adding or reordering
   * a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availableRead", "bit",
      "createdAt", "description", "dueDate",
      "edisi", "expired", "id", "iklanJacket", "isNew", "link", "pageCount", "periode", "price",
      "publishDate", "published", "slug", "specialEdition", "specialEditionTitle", "thumbnail",
      "title", "url", "publication")

  /**
   * javaObjectType asks for the boxed Boolean, whose Moshi adapter passes a JSON null through as
   * null instead of failing. This one adapter serves all 7 Boolean properties.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "availableRead")

  /**
   * Shared by all 13 String properties; "bit" is only the label handed to Moshi.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bit")

  /**
   * Serves both id and pageCount. Because the type is boxed, a JSON null gives null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Only price uses this adapter. A whole JSON number such as 1500 is read as 1500.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

  public override fun fromJson(reader: JsonReader): EpaperResponse.Data {
    // Each local stays null unless its key appears, so a missing key and an explicit JSON null
    // give the same result. If a key appears twice, the later value overwrites the earlier one.
    var availableRead: Boolean? = null
    var bit: String? = null
    var createdAt: String? = null
    var description: String? = null
    var dueDate: Boolean? = null
    var edisi: String? = null
    var expired: Boolean? = null
    var id: Int? = null
    var iklanJacket: Boolean? = null
    var isNew: Boolean? = null
    var link: String? = null
    var pageCount: Int? = null
    var periode: String? = null
    var price: Double? = null
    var publishDate: String? = null
    var published: Boolean? = null
    var slug: String? = null
    var specialEdition: Boolean? = null
    var specialEditionTitle: String? = null
    var thumbnail: String? = null
    var title: String? = null
    var url: String? = null
    var publication: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> availableRead = nullableBooleanAdapter.fromJson(reader)
        1 -> bit = nullableStringAdapter.fromJson(reader)
        2 -> createdAt = nullableStringAdapter.fromJson(reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> dueDate = nullableBooleanAdapter.fromJson(reader)
        5 -> edisi = nullableStringAdapter.fromJson(reader)
        6 -> expired = nullableBooleanAdapter.fromJson(reader)
        7 -> id = nullableIntAdapter.fromJson(reader)
        8 -> iklanJacket = nullableBooleanAdapter.fromJson(reader)
        9 -> isNew = nullableBooleanAdapter.fromJson(reader)
        10 -> link = nullableStringAdapter.fromJson(reader)
        11 -> pageCount = nullableIntAdapter.fromJson(reader)
        12 -> periode = nullableStringAdapter.fromJson(reader)
        13 -> price = nullableDoubleAdapter.fromJson(reader)
        14 -> publishDate = nullableStringAdapter.fromJson(reader)
        15 -> published = nullableBooleanAdapter.fromJson(reader)
        16 -> slug = nullableStringAdapter.fromJson(reader)
        17 -> specialEdition = nullableBooleanAdapter.fromJson(reader)
        18 -> specialEditionTitle = nullableStringAdapter.fromJson(reader)
        19 -> thumbnail = nullableStringAdapter.fromJson(reader)
        20 -> title = nullableStringAdapter.fromJson(reader)
        21 -> url = nullableStringAdapter.fromJson(reader)
        22 -> publication = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned, so new server fields do
          // not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No property is checked for presence, so an empty object {} yields a Data with all 23 fields
    // null.
    return EpaperResponse.Data(
        availableRead = availableRead,
        bit = bit,
        createdAt = createdAt,
        description = description,
        dueDate = dueDate,
        edisi = edisi,
        expired = expired,
        id = id,
        iklanJacket = iklanJacket,
        isNew = isNew,
        link = link,
        pageCount = pageCount,
        periode = periode,
        price = price,
        publishDate = publishDate,
        published = published,
        slug = slug,
        specialEdition = specialEdition,
        specialEditionTitle = specialEditionTitle,
        thumbnail = thumbnail,
        title = title,
        url = url,
        publication = publication
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EpaperResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still written with their names. Whether they show up as null in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("availableRead")
    nullableBooleanAdapter.toJson(writer, value_.availableRead)
    writer.name("bit")
    nullableStringAdapter.toJson(writer, value_.bit)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("dueDate")
    nullableBooleanAdapter.toJson(writer, value_.dueDate)
    writer.name("edisi")
    nullableStringAdapter.toJson(writer, value_.edisi)
    writer.name("expired")
    nullableBooleanAdapter.toJson(writer, value_.expired)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("iklanJacket")
    nullableBooleanAdapter.toJson(writer, value_.iklanJacket)
    writer.name("isNew")
    nullableBooleanAdapter.toJson(writer, value_.isNew)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("pageCount")
    nullableIntAdapter.toJson(writer, value_.pageCount)
    writer.name("periode")
    nullableStringAdapter.toJson(writer, value_.periode)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("publishDate")
    nullableStringAdapter.toJson(writer, value_.publishDate)
    writer.name("published")
    nullableBooleanAdapter.toJson(writer, value_.published)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("specialEdition")
    nullableBooleanAdapter.toJson(writer, value_.specialEdition)
    writer.name("specialEditionTitle")
    nullableStringAdapter.toJson(writer, value_.specialEditionTitle)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("publication")
    nullableStringAdapter.toJson(writer, value_.publication)
    writer.endObject()
  }

  /**
   * The capacity 41 is the exact length of the result: 21 prefix characters, 19 for
   * EpaperResponse.Data and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EpaperResponse.Data").append(')') }
}
