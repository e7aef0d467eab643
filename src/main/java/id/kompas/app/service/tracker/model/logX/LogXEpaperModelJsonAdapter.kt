/*
 * Converts LogXEpaperModel to and from a JSON object with the keys user, epaper and detail,
 * handing each value to a nested adapter taken from the Moshi instance at construction. fromJson
 * accepts the keys in any order, skips unknown ones and keeps the last value for a repeated key,
 * then builds the model only after the object closes. toJson writes the three keys in a fixed
 * order.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("MemberVisibilityCanBePrivate", "MenuPrivateProperty", "RedundantVisibilityModifier")
class LogXEpaperModelJsonAdapter(
  moshi: Moshi,
): JsonAdapter<LogXEpaperModel>() {
  /**
   * Indices 0, 1 and 2 follow this key order and must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "epaper", "detail")

  private val userAdapter: JsonAdapter<UserEpaper> =
      moshi.adapter(UserEpaper::class.java, emptySet(),
      "user")

  private val epaperAdapter: JsonAdapter<Epaper> =
      moshi.adapter(Epaper::class.java, emptySet(),
      "epaper")

  private val detailAdapter: JsonAdapter<DetailEpaper> =
      moshi.adapter(DetailEpaper::class.java, emptySet(),
      "detail")

  /**
   * The capacity of 37 is the exact length of "GeneratedJsonAdapter(LogXEpaperModel)": 21 + 15 +
   * 1.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("LogXEpaperModel").append(')')
  }

  override fun fromJson(reader: JsonReader): LogXEpaperModel? {
    var user: UserEpaper? = null
    var epaper: Epaper? = null
    var detail: DetailEpaper? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, so both the name and its whole value must
      // be skipped to keep the reader aligned.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here at once, rather than later as a missing property.
          user = userAdapter.fromJson(reader)
          if (user == null)
            throw Util.unexpectedNull("user", "user", reader)
        }
        1 -> {
          epaper = epaperAdapter.fromJson(reader)
          if (epaper == null)
            throw Util.unexpectedNull("epaper", "epaper", reader)
        }
        2 -> {
          detail = detailAdapter.fromJson(reader)
          if (detail == null)
            throw Util.unexpectedNull("detail", "detail", reader)
        }
        else -> { /* Do nothing */ }
      }
    }
    reader.endObject()
    // Any key never seen fails here; for example, an object with only user and epaper throws for
    // detail.
    return LogXEpaperModel(
      user = user ?: throw Util.missingProperty("user", "user", reader),
      epaper = epaper ?: throw Util.missingProperty("epaper", "epaper", reader),
      detail = detail ?: throw Util.missingProperty("detail", "detail", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LogXEpaperModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.name("epaper")
    epaperAdapter.toJson(writer, value.epaper)
    writer.name("detail")
    detailAdapter.toJson(writer, value.detail)
    writer.endObject()
  }
}
