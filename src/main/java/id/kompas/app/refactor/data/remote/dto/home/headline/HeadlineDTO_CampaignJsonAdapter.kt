/*
 * Converts the JSON campaign object to and from HeadlineDTO.Campaign, whose six properties are
 * four strings plus nested WidgetUrl and Frame objects. fromJson dispatches each key by its index
 * in options. It sends the four string keys through one shared String adapter and the two nested
 * objects through their own adapters from Moshi, clearing one mask bit per key. After the loop,
 * the mask decides between the plain constructor and a cached reflective call to the
 * default-argument constructor. toJson writes the six keys in options order.
 */
package id.kompas.app.refactor.data.remote.dto.home.headline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class HeadlineDTO_CampaignJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HeadlineDTO.Campaign>() {
  /**
   * Each key's position is both its selectName result and its mask bit: id 0, widgetUrl 1,
   * pageTitle 2, buttonTitle 3, buttonClick 4, frame 5.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "widgetUrl", "pageTitle", "buttonTitle", "buttonClick", "frame")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The nested widgetUrl object is decoded entirely by this adapter, so its inner keys are not
   * checked here.
   */
  private val widgetUrlAdapter: JsonAdapter<HeadlineDTO.Campaign.WidgetUrl?> =
      moshi.adapter(HeadlineDTO.Campaign.WidgetUrl::class.java, emptySet(), "widgetUrl")

  private val frameAdapter: JsonAdapter<HeadlineDTO.Campaign.Frame?> =
      moshi.adapter(HeadlineDTO.Campaign.Frame::class.java, emptySet(), "frame")

  @Volatile
  private var constructorRef: Constructor<HeadlineDTO.Campaign>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("HeadlineDTO.Campaign").append(')')
    }

  override fun fromJson(reader: JsonReader): HeadlineDTO.Campaign? {
    reader.beginObject()
    var id: String? = null
    var widgetUrl: HeadlineDTO.Campaign.WidgetUrl? = null
    var pageTitle: String? = null
    var buttonTitle: String? = null
    var buttonClick: String? = null
    var frame: HeadlineDTO.Campaign.Frame? = null
    // Starts with all bits set, and each of the six low bits is cleared when its key is read.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value also discards nested objects or arrays under unknown keys.
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          widgetUrl = widgetUrlAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          pageTitle = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          buttonTitle = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          buttonClick = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          frame = frameAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // All six keys read gives 0xffffffc0, which is -1 with bits 0 to 5 cleared.
    if (mask == 0xffffffc0.toInt()) {
      // Every field was present, so call the constructor directly.
      return HeadlineDTO.Campaign(id, widgetUrl, pageTitle, buttonTitle, buttonClick, frame)
    }

    // Lazily acquire the constructor capturing the missed parameter positions.
    val localConstructor: Constructor<HeadlineDTO.Campaign> = constructorRef ?:
        HeadlineDTO.Campaign::class.java.getDeclaredConstructor(String::class.java,
            HeadlineDTO.Campaign.WidgetUrl::class.java, String::class.java, String::class.java,
            String::class.java, HeadlineDTO.Campaign.Frame::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      // The lookup lists the six property types in constructor order, then the Int mask and the
      // marker. Reordering the class's properties means changing this list and the arguments below
      // to match.
      constructorRef = it
    }
    // Example: if only id and frame arrive, the mask is -1 & 0xfffffffe & 0xffffffdf = 0xffffffde,
    // so bits 1 to 4 make widgetUrl, pageTitle, buttonTitle and buttonClick take their declared
    // defaults.
    return localConstructor.newInstance(id, widgetUrl, pageTitle, buttonTitle, buttonClick, frame,
        mask, null)
  }

  /**
   * The six names are written in the same order as the options list, and each nested value is
   * passed to its own adapter.
   */
  override fun toJson(writer: JsonWriter, value_: HeadlineDTO.Campaign?) {
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("widgetUrl")
    widgetUrlAdapter.toJson(writer, value_.widgetUrl)
    writer.name("pageTitle")
    stringAdapter.toJson(writer, value_.pageTitle)
    writer.name("buttonTitle")
    stringAdapter.toJson(writer, value_.buttonTitle)
    writer.name("buttonClick")
    stringAdapter.toJson(writer, value_.buttonClick)
    writer.name("frame")
    frameAdapter.toJson(writer, value_.frame)
    writer.endObject()
  }
}
