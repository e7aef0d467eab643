/*
 * Reads and writes Ad as a JSON object with snake_case keys. fromJson collects each field into a
 * local, rejects explicit nulls, and records in a bit mask which defaulted fields were seen. It
 * then calls the Ad constructor directly, or, when a default is needed, the constructor Kotlin
 * provides for default arguments, which it finds by reflection once and caches. toJson writes all
 * four keys in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ad>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ad_unit_id", "custom_target",
      "location_id", "show_ads")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "adUnitId")

  private val customTargetListAdapter: JsonAdapter<List<CustomTarget>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CustomTarget::class.java),
      emptySet(), "customTarget")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showAds")

  /**
   * Caches the reflective constructor. It is volatile so that a lookup made by one thread is seen
   * by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Ad>? = null

  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("Ad").append(')')
  }

  override fun fromJson(reader: JsonReader): Ad? {
    // This value is only a placeholder. When show_ads is absent, its mask bit stays set and the
    // default true is used instead.
    var showAds: Boolean? = false
    reader.beginObject()
    // All bits start set, which means use the default. Bit 1 (value 2) tracks customTarget and bit
    // 3 (value 8) tracks showAds.
    var mask0 = -1
    var adUnitId: String? = null
    var customTarget: List<CustomTarget>? = null
    var locationId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adUnitId = stringAdapter.fromJson(reader)
          if (adUnitId == null) {
            throw Util.unexpectedNull("adUnitId", "ad_unit_id", reader)
          }
        }
        1 -> {
          customTarget = customTargetListAdapter.fromJson(reader)
          if (customTarget == null) {
            throw Util.unexpectedNull("customTarget", "custom_target", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          locationId = stringAdapter.fromJson(reader)
          if (locationId == null) {
            throw Util.unexpectedNull("locationId", "location_id", reader)
          }
        }
        3 -> {
          showAds = booleanAdapter.fromJson(reader)
          if (showAds == null) {
            throw Util.unexpectedNull("showAds", "show_ads", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 2 and 8 from -1 gives -11, so this branch means both defaulted fields were
    // read and the plain constructor needs no defaults.
    if (mask0 == -11) {
      return Ad(
          adUnitId = adUnitId ?: throw Util.missingProperty("adUnitId", "ad_unit_id", reader),
          customTarget = customTarget as List<CustomTarget>,
          locationId = locationId ?: throw Util.missingProperty("locationId", "location_id", reader),
          showAds = showAds as Boolean
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Ad> = this.constructorRef ?:
        Ad::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: if only custom_target is present, mask0 is -3, so bit 3 is still set and showAds
    // gets true. A missing custom_target passes null here, but its set bit makes the constructor
    // use emptyList. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        adUnitId ?: throw Util.missingProperty("adUnitId", "ad_unit_id", reader),
        customTarget,
        locationId ?: throw Util.missingProperty("locationId", "location_id", reader),
        showAds,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Ad?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_unit_id")
    stringAdapter.toJson(writer, value.adUnitId)
    writer.name("custom_target")
    customTargetListAdapter.toJson(writer, value.customTarget)
    writer.name("location_id")
    stringAdapter.toJson(writer, value.locationId)
    writer.name("show_ads")
    booleanAdapter.toJson(writer, value.showAds)
    writer.endObject()
  }
}
