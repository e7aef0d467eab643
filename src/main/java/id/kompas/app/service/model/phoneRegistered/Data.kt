package id.kompas.app.service.model.phoneRegistered

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when a key is absent; an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class Data (

    @Json(name = "registered"    ) val registered    : Boolean?  = false,
    @Json(name = "registeredBy"  ) val registeredBy  : String?  = "",
    @Json(name = "countdown"     ) val countdown     : String?  = "",
    @Json(name = "remainingOtp"  ) val remainingOtp  : Int?     = 0

) {
    /** The server's own error code (e.g. "300"), beside the HTTP status; null when absent. */
    @Json(name = "errorCode") var errorCode: String? = null
}
