/*
 * Reads an HTTP error response body as text, giving null if reading fails.
 */
package app.util

import retrofit2.HttpException

fun HttpException.readErrorBody(): String? {
    return runCatching {
        this.response()?.errorBody()?.charStream()?.readText()
    }.getOrNull()
}
