/*
 * Has the same two-method contract as TrackerData, and both notification payload classes implement
 * this one.
 */
package analytics4

import java.util.HashMap

import org.json.JSONObject

interface TrackerPayload {
    fun toJson(): JSONObject

    fun toMap(): HashMap<String, String>
}
