/*
 * Converts Active to and from a JSON object through Moshi. fromJson reads keys in any order into
 * locals and builds Active only after the object closes. toJson always writes all four keys in a
 * fixed order. Both directions share one nullable String adapter and one table of key names.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActiveJsonAdapter(moshi: Moshi) : JsonAdapter<Active>() {
  public override fun toString(): String = "GeneratedJsonAdapter(${"Active"})"

  private val options: Options =
      Options.of("endDate", "membershipSlug", "membershipTitle", "startDate")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "endDate")

  public override fun fromJson(reader: JsonReader): Active {
    var endDate: String? = null
    var membershipSlug: String? = null
    var membershipTitle: String? = null
    var startDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key that is not listed; such
      // keys and their values are skipped, so extra fields do not stop parsing.
      when (reader.selectName(options)) {
        0 -> endDate = stringAdapter.fromJson(reader)
        1 -> membershipSlug = stringAdapter.fromJson(reader)
        2 -> membershipTitle = stringAdapter.fromJson(reader)
        3 -> startDate = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any missing key leaves its field null, so parsing {} gives an Active whose four fields are
    // all null.
    return Active(
        endDate = endDate,
        membershipSlug = membershipSlug,
        membershipTitle = membershipTitle,
        startDate = startDate
    )
  }

  public override fun toJson(writer: JsonWriter, value: Active?) {
    // A null Active is rejected instead of being written as JSON null; wrapping the adapter with
    // nullSafe covers that case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endDate")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("membershipSlug")
    stringAdapter.toJson(writer, value.membershipSlug)
    writer.name("membershipTitle")
    stringAdapter.toJson(writer, value.membershipTitle)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.endObject()
  }
}
