/*
 * Converts a PaywallKompasOneDto.SubscriptionDTO to and from a JSON object with Moshi, and treats
 * all six properties as required and non-null. The child adapters are fetched once from the Moshi
 * instance when the adapter is built. fromJson walks the keys, matches each one by index against
 * the options table and hands its value to the matching child adapter. It builds the DTO only
 * after the closing brace has been read. toJson writes the same six keys back in a fixed order.
 */
package id.kompas.app.refactor.data.remote.dto.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PaywallKompasOneDto_SubscriptionDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaywallKompasOneDto.SubscriptionDTO>() {
  /**
   * The order of these names is part of the contract: selectName returns the position 0 to 5 of a
   * matched name, or -1, and the when branches in fromJson depend on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "isFavorite",
      "price", "cta", "features")

  /**
   * A single String adapter serves both the id and title properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFavorite")

  private val priceAdapter: JsonAdapter<PaywallKompasOneDto.PriceDTO> =
      moshi.adapter(PaywallKompasOneDto.PriceDTO::class.java, emptySet(), "price")

  private val ctaAdapter: JsonAdapter<PaywallKompasOneDto.CtaDTO> =
      moshi.adapter(PaywallKompasOneDto.CtaDTO::class.java, emptySet(), "cta")

  /**
   * Types.newParameterizedType builds the List<FeatureDTO> type, so every array element is decoded
   * by the FeatureDTO adapter.
   */
  private val featuresAdapter: JsonAdapter<List<PaywallKompasOneDto.FeatureDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaywallKompasOneDto.FeatureDTO::class.java), emptySet(),
      "features")

  /**
   * Locals start as null so that two failures stay distinct: an explicit JSON null throws
   * unexpectedNull at once, while an absent key throws missingProperty only after the whole object
   * is read. For example, {"id":"a","title":null} fails at title, while {"id":"a"} reads to the
   * end and then fails on the missing title. When a key appears twice, the later value overwrites
   * the earlier one.
   */
  public override fun fromJson(reader: JsonReader): PaywallKompasOneDto.SubscriptionDTO {
    var id: String? = null
    var title: String? = null
    var isFavorite: Boolean? = null
    var price: PaywallKompasOneDto.PriceDTO? = null
    var cta: PaywallKompasOneDto.CtaDTO? = null
    var features: List<PaywallKompasOneDto.FeatureDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        2 -> isFavorite = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isFavorite", "isFavorite", reader)
        3 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        4 -> cta = ctaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cta", "cta",
            reader)
        5 -> features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features",
            "features", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue must both run, so that an unknown key and its whole value,
          // nested or not, are consumed before the loop checks hasNext again.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace here, before the required checks, leaves the reader past this
    // object even when a missingProperty error is then thrown.
    reader.endObject()
    return PaywallKompasOneDto.SubscriptionDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        isFavorite = isFavorite ?: throw Util.missingProperty("isFavorite", "isFavorite", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        cta = cta ?: throw Util.missingProperty("cta", "cta", reader),
        features = features ?: throw Util.missingProperty("features", "features", reader)
    )
  }

  /**
   * A null root value is rejected; callers who need to write null must use the nullSafe() wrapper.
   * Keys are always written in this order, whatever order they arrived in.
   */
  public override fun toJson(writer: JsonWriter, value_: PaywallKompasOneDto.SubscriptionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isFavorite")
    booleanAdapter.toJson(writer, value_.isFavorite)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("cta")
    ctaAdapter.toJson(writer, value_.cta)
    writer.name("features")
    featuresAdapter.toJson(writer, value_.features)
    writer.endObject()
  }

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("PaywallKompasOneDto.SubscriptionDTO").append(')') }
}
