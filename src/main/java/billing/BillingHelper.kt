package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object BillingHelper {
    /**
     * Connects the client and waits for the result: true once the billing service is set up,
     * false when setup fails or the service disconnects first.
     */
    suspend fun waitForConnection(billingClient: BillingClient): Boolean =
        suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (continuation.isActive) {
                        continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }

    /**
     * The product details the store returns for the query; null when it returns none.
     */
    suspend fun queryProductDetailsResult(
        billingClient: BillingClient,
        params: QueryProductDetailsParams
    ): MutableList<ProductDetails>? =
        billingClient.queryProductDetails(params).productDetailsList?.toMutableList()
}
