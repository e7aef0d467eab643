/*
 * Asks the billing data source to validate a purchase token for a membership channel and turns any
 * thrown exception into an ApiResult instead of letting it escape. The token and channel go into
 * the request body, while the signature and dateTime are passed beside it to the data source.
 */
package app.payment2

import app.result.ApiResult
import billing.BillingDataSource
import id.kompas.app.refactor.data.remote.request.account.subscription.CheckUserPurchaseTokenRequest
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO
import java.io.IOException
import retrofit2.HttpException

/**
 * Invoke Api check purchase status validation use case
 */
class CheckPurchaseTokenUseCase(
    private val paymentRepository: BillingDataSource,
) {
    suspend operator fun invoke(
        signature: String,
        dateTime: Long,
        token: String,
        membershipChannelId: Int
    ): ApiResult<CheckSubscriptionDTO> {
        return try {
            val request = CheckUserPurchaseTokenRequest(
                token = token,
                membershipChannelId = membershipChannelId
            )
            // The data source's ApiResult is returned as it is; this use case only translates
            // exceptions.
            paymentRepository.checkUserSubscription(signature, dateTime, request)
        } catch (t: Throwable) {
            // IOException becomes a network failure, HttpException becomes a failure carrying its
            // HTTP status code, and any other throwable is wrapped as an unknown error.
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
