/*
 * Converts BookResult to and from JSON with Moshi, using one shared String adapter for the ten
 * text fields and separate Boolean and Int adapters for exist and date. fromJson matches each name
 * against a fixed options list whose indices must line up with the mask bits and with BookResult's
 * property order. When every field appeared, the primary constructor is called; otherwise a
 * defaults constructor, found by reflection once and cached, supplies the missing values. toJson
 * writes all twelve fields back in that same order.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.book

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookResult>() {
  /**
   * Each name's position here is the index selectName returns, and name i corresponds to bit 1 shl
   * i in mask0; reordering this list means renumbering both the when branches and the masks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "exist", "slug",
      "author", "publisher", "date", "isbn", "startdate", "enddate", "img", "url", "synopsis")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Boxed Java types match the nullable Boolean? and Int? properties and the boxed parameters of
   * the defaults constructor.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaObjectType,
      emptySet(), "exist")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType,
      emptySet(), "date")

  /**
   * Cached after the first reflective lookup; volatile so other threads see the published
   * reference, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BookResult>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BookResult").append(')')
  }

  override fun fromJson(reader: JsonReader): BookResult {
      // Bits still set mark properties missing from the JSON
      var mask0 = -1
      var title: String? = null
      var exist: Boolean? = null
      var slug: String? = null
      var author: String? = null
      var publisher: String? = null
      var date: Int? = null
      var isbn: String? = null
      var startdate: String? = null
      var enddate: String? = null
      var img: String? = null
      var url: String? = null
      var synopsis: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  // No null check follows: whatever the adapter returns, including null, is kept,
                  // and only an absent name leads to the "" default.
                  title = stringAdapter.fromJson(reader)
                  // A repeated name overwrites the earlier value; its bit is already clear, so the
                  // mask is unchanged.
                  mask0 = mask0 and 1.inv()
              }
              1 -> {
                  exist = booleanAdapter.fromJson(reader)
                  mask0 = mask0 and 2.inv()
              }
              2 -> {
                  slug = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 4.inv()
              }
              3 -> {
                  author = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 8.inv()
              }
              4 -> {
                  publisher = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x10.inv()
              }
              5 -> {
                  date = intAdapter.fromJson(reader)
                  mask0 = mask0 and 0x20.inv()
              }
              6 -> {
                  isbn = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x40.inv()
              }
              7 -> {
                  startdate = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x80.inv()
              }
              8 -> {
                  enddate = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x100.inv()
              }
              9 -> {
                  img = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x200.inv()
              }
              10 -> {
                  url = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x400.inv()
              }
              11 -> {
                  synopsis = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x800.inv()
              }
              -1 -> {
                  // Unknown names and their values are skipped, so extra fields do not fail
                  // parsing.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -4096 is -1 with bits 0 to 11 all cleared, meaning every field was present. If title and
      // slug were missing, bits 0 and 2 stay set and mask0 is -4091, which sends the call to the
      // defaults constructor.
      if (mask0 == -4096) {
          return BookResult(
              title = title,
              exist = exist,
              slug = slug,
              author = author,
              publisher = publisher,
              date = date,
              isbn = isbn,
              startdate = startdate,
              enddate = enddate,
              img = img,
              url = url,
              synopsis = synopsis
          )
      }
      // The defaults constructor fills in the missing properties
      val localConstructor: Constructor<BookResult> = this.constructorRef
          ?: BookResult::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow BookResult's declared property order, then the mask whose set bits make
      // the constructor use each default ("", false or 0), then null for the marker parameter.
      return localConstructor.newInstance(title, exist, slug, author, publisher, date, isbn, startdate,
          enddate, img, url, synopsis, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: BookResult?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("title")
      // Every field is named even when its value is null; how a null value is then emitted is left
      // to the writer and the adapter.
      stringAdapter.toJson(writer, value_.title)
      writer.name("exist")
      booleanAdapter.toJson(writer, value_.exist)
      writer.name("slug")
      stringAdapter.toJson(writer, value_.slug)
      writer.name("author")
      stringAdapter.toJson(writer, value_.author)
      writer.name("publisher")
      stringAdapter.toJson(writer, value_.publisher)
      writer.name("date")
      intAdapter.toJson(writer, value_.date)
      writer.name("isbn")
      stringAdapter.toJson(writer, value_.isbn)
      writer.name("startdate")
      stringAdapter.toJson(writer, value_.startdate)
      writer.name("enddate")
      stringAdapter.toJson(writer, value_.enddate)
      writer.name("img")
      stringAdapter.toJson(writer, value_.img)
      writer.name("url")
      stringAdapter.toJson(writer, value_.url)
      writer.name("synopsis")
      stringAdapter.toJson(writer, value_.synopsis)
      writer.endObject()
  }
}
