package app.snackbar

import app.result.ApiResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import id.kompas.app.service.model.phoneRegistered.Data
import id.kompas.app.service.model.phoneRegistered.PhoneRegistered

/**
 * Unified handler for auth-api response parsing across all auth screens.
 *
 * The message body is re-parsed here to surface [AuthResult]. When the parsed
 * response carries no [AuthResult] we fall back to an empty [AuthResult] so
 * screen-level handlers can still show a generic message.
 */
internal object AuthResponseHandler {
    /**
     * Parse the response body in [message] and pass its [AuthResult] to [onApiError].
     * When the body cannot be parsed, [onError] is called so callers can show a generic toast.
     */
    inline fun handleAuthResponse(
        code: Int,
        message: String,
        crossinline onApiError: (code: Int, message: String, AuthResult) -> Unit,
        crossinline onError: (Throwable) -> Unit,
        from: String,
    ) {
        try {
            var dto: AuthDTO?
            try {
                // A malformed or wrongly shaped body is caught here and leaves dto null, which
                // ends in onError with "Unknown Error" rather than an exception escaping.
                try {
                    dto =
                        Moshi
                            .Builder()
                            .build()
                            .adapter<AuthDTO>(AuthDTO::class.java)
                            .fromJson(message)
                } catch (e: Exception) {
                    // The from tag in the log shows which screen sent the body that could not be
                    // parsed.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    FirebaseCrashlytics.getInstance().log("Error BEGIN_ARRAY BEGIN_OBJECT $from")
                    dto = null
                }
            } catch (e: Exception) {
                dto = AuthDTO()
            }

            // dto is also null when the body is the JSON literal null, because fromJson returns
            // null for it.
            if (dto != null) {
                // The raw message is passed on, not the parsed message field. A missing data
                // object becomes an empty AuthResult so handlers still get a non-null value.
                onApiError(code, message, dto.data ?: AuthResult())
            } else {
                onError(Exception("Unknown Error"))
            }
        } catch (e: Exception) {
            // onApiError runs inside this try, so an exception it throws is also sent to onError.
            onError(e)
        }
    }

    /**
     * Parse the body of an [ApiResult.ApiFailed] and pass its code, message and
     * [AuthResult] to [success]. [error] is called when the body cannot be parsed
     * or when handling throws.
     */
    inline fun handleAuthNetworkResult(
        network: ApiResult.ApiFailed,
        crossinline success: (code: Int, message: String, AuthResult) -> Unit,
        crossinline error: () -> Unit,
        from: String,
    ) {
        try {
            var dto: AuthDTO?
            try {
                try {
                    // Here the parsed message field is delivered, not the raw body as in
                    // handleAuthResponse.
                    dto =
                        Moshi
                            .Builder()
                            .build()
                            .adapter<AuthDTO>(AuthDTO::class.java)
                            .fromJson(network.message.toString())
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    FirebaseCrashlytics.getInstance().log("Error BEGIN_ARRAY BEGIN_OBJECT $from")
                    dto = null
                }
            } catch (e: Exception) {
                dto = AuthDTO()
            }

            // When dto is null, error is called so the caller still gets a callback.
            dto?.let { data ->
                success(
                    network.code,
                    data.message ?: "",
                    data.data ?: AuthResult(),
                )
            } ?: error()
        } catch (e: Exception) {
            // Exceptions thrown from inside success also land here.
            error()
        }
    }

    /**
     * Parse an [ApiResult.ApiFailed] from the phone registered check endpoint.
     * On success delivers the parsed code / message / [Data] to [success].
     * [error] is called when the body cannot be parsed or when handling
     * throws.
     */
    inline fun handlePhoneRegisteredResult(
        network: ApiResult.ApiFailed,
        crossinline success: (code: Int, message: String, Data) -> Unit,
        crossinline error: () -> Unit,
        from: String,
    ) {
        try {
            var dto: PhoneRegistered?
            try {
                try {
                    dto =
                        Moshi
                            .Builder()
                            .build()
                            .adapter<PhoneRegistered>(PhoneRegistered::class.java)
                            .fromJson(network.message.toString())
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    FirebaseCrashlytics.getInstance().log("Error BEGIN_ARRAY BEGIN_OBJECT $from")
                    dto = null
                }
            } catch (e: Exception) {
                dto = PhoneRegistered()
            }

            // As above, a body that cannot be parsed calls error. A missing mData is
            // replaced with an empty Data.
            dto?.let { data ->
                success(
                    network.code,
                    data.message ?: "",
                    data.mData ?: Data(),
                )
            } ?: error()
        } catch (e: Exception) {
            error()
        }
    }
}
