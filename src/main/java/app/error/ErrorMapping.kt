/*
 * Maps a Throwable to ExceptionData. ApiException supplies its status code and message,
 * HttpException supplies its code and the raw error body text, and anything else supplies only its
 * message. A separate Int helper runs a callback for status 412.
 */
package app.error

import com.google.android.gms.common.api.ApiException
import retrofit2.HttpException

/**
 * Calls onError and returns true only for 412, so a null result means nothing fired.
 */
fun Int.onPreconditionFailed(
    onError: () -> Unit,
): Any? = if (this == 412) {
    onError()
    true
} else {
    null
}

fun Throwable.toExceptionData(): ExceptionData {
    // The code stays -1 when the error is neither exception type.
    var code = -1
    var body: String? = null
    val apiFailed: Boolean

    if (this is ApiException) {
        code = this.statusCode
        body = this.message
        apiFailed = true
    } else if (this is HttpException) {
        code = this.code()
        val response = this.response()
        val errorBody = response?.errorBody()
        val reader = errorBody?.charStream()
        body = if (response != null && errorBody != null && reader != null) {
            reader.readText()
        } else {
            null
        }
        apiFailed = true
    } else {
        body = this.message
        apiFailed = false
    }

    return ExceptionData(
        code = code,
        message = body,
        throwable = this,
        apiFailed = apiFailed,
    )
}
