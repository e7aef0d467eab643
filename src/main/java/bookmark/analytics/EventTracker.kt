package bookmark.analytics

import android.content.Context
import org.json.JSONObject

/** Sends one named event with its properties to the product-analytics tracker. */
interface EventTracker {
    fun trackEventWithProperties(eventName: String, context: Context, properties: JSONObject)
}
