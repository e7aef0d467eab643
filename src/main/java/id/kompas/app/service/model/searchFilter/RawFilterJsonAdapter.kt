/*
 * Reads and writes RawFilter as a JSON object with keys filters, page, query and result_fields.
 * fromJson gathers each value in the loop and tracks in a bit mask whether the defaulted filters
 * key appeared. If it did, the normal constructor is called. Otherwise a Kotlin default-argument
 * constructor, found by reflection and cached in constructorRef, fills in the default. page, query
 * and result_fields must be present and non-null.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RawFilterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RawFilter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("filters",
      "page", "query", "result_fields")

  private val nullableFiltersAdapter: JsonAdapter<Filters?> =
      moshi.adapter(Filters::class.java, emptySet(), "filters")

  private val pageAdapter: JsonAdapter<Page> = moshi.adapter(Page::class.java,
      emptySet(), "page")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val resultFieldsAdapter: JsonAdapter<ResultFields> =
      moshi.adapter(ResultFields::class.java, emptySet(), "resultFields")

  @Volatile
  private var constructorRef: Constructor<RawFilter>? = null

  override fun fromJson(reader: JsonReader): RawFilter {
    var filters: Filters? = null
    var page: Page? = null
    var query: String? = null
    var resultFields: ResultFields? = null
    // All bits set means every defaulted parameter is still unread; bit 0 belongs to filters, the
    // only parameter with a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          filters = nullableFiltersAdapter.fromJson(reader)
          // Clears bit 0, so -1 becomes 0xfffffffe; a JSON null for filters still counts as
          // supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> page = pageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page",
            "page", reader)
        2 -> query = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("query", "query", reader)
        3 -> resultFields = resultFieldsAdapter.fromJson(reader) ?: throw
            // Error reports carry both the property name resultFields and the JSON key
            // result_fields.
            Util.unexpectedNull("resultFields", "result_fields", reader)
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // Every parameter with a default value was read, use the constructor params
      return RawFilter(
          filters = filters,
          page = page ?: throw Util.missingProperty("page", "page", reader),
          query = query ?: throw Util.missingProperty("query", "query", reader),
          resultFields = resultFields ?: throw Util.missingProperty("resultFields",
              "result_fields", reader)
      )
    } else {
      // Reflection constructor will handle defaults
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The parameter list matches the synthetic default constructor: the four properties, then
        // an Int mask, then a marker type, for which null is passed below.
        localConstructor = RawFilter::class.java.getDeclaredConstructor(
          Filters::class.java, Page::class.java, String::class.java,
          ResultFields::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // Example: JSON without filters leaves mask0 at -1, so bit 0 is set and the constructor
      // substitutes the default null for filters.
      return localConstructor.newInstance(
        filters,
        page ?: throw Util.missingProperty("page", "page", reader),
        query ?: throw Util.missingProperty("query", "query", reader),
        resultFields ?: throw Util.missingProperty("resultFields", "result_fields",
                reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filters")
    nullableFiltersAdapter.toJson(writer, value_.filters)
    writer.name("page")
    pageAdapter.toJson(writer, value_.page)
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("result_fields")
    resultFieldsAdapter.toJson(writer, value_.resultFields)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("RawFilter").append(')') }
}
