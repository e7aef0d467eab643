/*
 * Plain data for an audio stop event; every field defaults to empty, zero or a fixed page domain,
 * so callers may pass any subset.
 */
package analytics4

data class AudioStoppedTrackerParams(
    val userType: String = "",
    val subscriptionStatus:String = "",
    val meteredWallType: String = "",
    val meteredWallBalance:Int = 0,
    val pageDomain:String = "torrevo.example",
    val subscriptionPackage: String = "",
    val state: String = "",
    val audio_close_position: String = "",
    val file_url: String = ""
)
