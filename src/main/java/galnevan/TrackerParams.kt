/*
 * Contract for event payloads given as both JSON and a string map.
 */
package galnevan

import java.util.HashMap

import org.json.JSONObject

interface TrackerParams {
    fun toJson(): JSONObject
    fun toMap(): HashMap<String, String>
}
