/*
 * Holds a token check response; checkTokenData reads the data key, and the other properties use
 * their own names.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import id.kompas.app.refactor.data.remote.dto.shared.Meta
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenDTO(
    var code: Int?,
    @Json(name = "data")
    var checkTokenData: CheckTokenData?,
    var message: String?,
    var meta: Meta?,
    var success: Boolean?
)
