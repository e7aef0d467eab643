/*
 * Declares how tracking data is converted into a JSON object or into a flat string map.
 */
package analytics4

import java.util.HashMap

import org.json.JSONObject

interface TrackerData {
    fun toJson(): JSONObject

    fun toMap(): HashMap<String, String>
}
