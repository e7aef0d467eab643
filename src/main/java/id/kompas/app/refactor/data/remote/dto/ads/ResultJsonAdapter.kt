/*
 * Converts between JSON objects with the keys ads, user_access and show_ads and Result instances
 * for Moshi. fromJson reads the object once and keeps each recognised value in a local. It also
 * uses an int mask to record whether show_ads appeared. It then builds Result directly, or through
 * Kotlin's synthetic default-argument constructor (found by reflection and cached) when show_ads
 * is absent. toJson writes the same three keys back through the same delegate adapters.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    /**
     * selectName returns the index of a key in this list (ads 0, user_access 1, show_ads 2), or -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ads", "user_access", "show_ads")
    private val adsAdapter = moshi.adapter<List<Ad>>(
        Types.newParameterizedType(List::class.java, Ad::class.java),
        emptySet(),
        "ads",
    )
    private val userAccessAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "userAccess")
    private val showAdsAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet<Annotation>(), "showAds")

    /**
     * Set after the first reflective lookup and reused by later calls; calls that race before it
     * is stored each do their own lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<Result>? = null

    override fun fromJson(reader: JsonReader): Result {
        var ads: List<Ad>? = null
        var userAccess: Int? = null
        var showAds: Boolean? = null
        // Default-argument mask; -5 means show_ads was read, so the primary constructor can be used
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws at once, while a key that never
                // appears is caught only after the loop.
                0 -> ads = adsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads", "ads", reader)
                1 -> userAccess = userAccessAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAccess", "user_access", reader)
                2 -> {
                    showAds = showAdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showAds", "show_ads", reader)
                    mask = -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -5) {
            return Result(
                ads = ads ?: throw Util.missingProperty("ads", "ads", reader),
                userAccess = userAccess ?: throw Util.missingProperty("userAccess", "user_access", reader),
                showAds = showAds ?: false,
            )
        }

        // These parameter types select Kotlin's synthetic constructor: the three properties, the
        // int mask whose set bits ask for defaults, and the marker type. With mask -1 every bit is
        // set, so each parameter that declares a default gets that default instead of the value
        // passed.
        val constructor = cachedConstructor ?: Result::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { cachedConstructor = it }

        return constructor.newInstance(
            ads ?: throw Util.missingProperty("ads", "ads", reader),
            userAccess ?: throw Util.missingProperty("userAccess", "user_access", reader),
            showAds ?: false,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ads")
        adsAdapter.toJson(writer, value.ads)
        writer.name("user_access")
        userAccessAdapter.toJson(writer, value.userAccess)
        writer.name("show_ads")
        showAdsAdapter.toJson(writer, value.showAds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Result)"
}
