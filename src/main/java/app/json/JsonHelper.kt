package app.json

import com.squareup.moshi.Moshi
import logging.Logger

/**
 * Reads JSON into the app's models with Moshi (the generated adapters of @JsonClass models).
 */
object JsonHelper {
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * Null for a JSON null; text that does not parse (an empty one too) throws, logged under [tag].
     */
    inline fun <reified T> fromJson(json: String, tag: String): T? {
        return try {
            moshi.adapter(T::class.java).fromJson(json)
        } catch (e: Exception) {
            Logger.log("$tag: fromJson failed: ${e.message}")
            throw e
        }
    }
}
