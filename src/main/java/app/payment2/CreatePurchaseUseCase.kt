/*
 * Sends a purchase token request with a bearer value to the billing data source, maps the returned
 * DTO to PurchaseTokenEntities and wraps them in ApiSuccess. Failures come back as ApiResult
 * values: IOException as a network failure, HttpException as a failure with its status code, and
 * anything else as an unknown error.
 */
package app.payment2

import mapper.toPurchaseTokenEntities
import app.result.ApiResult
import app.subscription.model.PurchaseTokenEntities
import billing.BillingDataSource
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import java.io.IOException
import retrofit2.HttpException

/**
 * Invoke Api to create subscription use case
 */
class CreatePurchaseUseCase(
    private val paymentRepository: BillingDataSource,
) {
    suspend operator fun invoke(
        bearer: String,
        body: PurchaseTokenRequest
    ): ApiResult<PurchaseTokenEntities> {
        return try {
            ApiResult.ApiLoading(false)
            val dto = paymentRepository.sendPurchaseToken(bearer, body)
            // If the mapper returns null, the !! throws a NullPointerException, and the catch
            // below turns it into ApiUnknownError.
            val entities = toPurchaseTokenEntities(dto)!!
            ApiResult.ApiSuccess(entities)
        } catch (t: Throwable) {
            when (t) {
                is IOException -> {
                    ApiResult.ApiNetworkFailed(
                        message = "[IO] error ${t.message} please retry",
                        throwable = t
                    )
                }
                is HttpException -> {
                    ApiResult.ApiFailed(
                        code = t.code(),
                        message = "[HTTP] error ${t.message} please retry",
                        throwable = t
                    )
                }
                else -> {
                    ApiResult.ApiUnknownError(t)
                }
            }
        }
    }
}
