/*
 * Carries the fields of one edition-read log entry, with default login, type and empty location
 * strings.
 */
package app.epaper.log

data class LogXEpaper(
    val login: String? = "TRUE",
    val email: String,
    val guid : String,
    val type: String? = "subscriber",
    val membershipTitle: String,
    val edition: String,
    val totalPage: Int,
    val ipAddress: String? = "",
    val latitude : String? = "",
    val longitude : String? = "",
)
