/*
 * Gathers what a paywall screen needs: product packages, paywall details and store product details
 * for the given SKUs. invoke starts the three fetches concurrently on the IO dispatcher and merges
 * the packages into the paywall data through PaywallMapper. It then wraps the result in a
 * PaywallDetailModel. billingProducts fetches only the store details.
 */
package app.payment2

import app.model2.PaywallDetailModel
import app.paywall5.PaywallDataSource
import app.result.Outcome
import billing.BillingDataSource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import paywall.PaywallMapper
import usecase.GetPaywallDetailUseCase

class GetPurchaseProductsUseCase(
    private val paymentRepository: BillingDataSource,
    private val getPaywallDetailUseCase: GetPaywallDetailUseCase,
    private val paywallRepository: PaywallDataSource,
) {


    /**
     * Exceptions thrown by the query become Outcome.Error with their message, or "Unknown error"
     * when the message is null; Outcomes the source returns pass through.
     */
    suspend fun billingProducts(billingClient: BillingClient, sku: List<String>): Outcome<List<ProductDetails>?> {
        return try {
            paymentRepository.queryProductDetailsList(billingClient, sku)
        } catch (e: Exception) {
            Outcome.Error(e.message ?: "Unknown error")
        }
    }

    suspend operator fun invoke(billingClient: BillingClient, sku: List<String>) =
        try {
            // Inside coroutineScope, a failure in any async child cancels the other children and
            // is rethrown here, so the outer catch sees it.
            coroutineScope {
                val packagesRes = async(Dispatchers.IO) {
                    paywallRepository.getListProductPackage()
                }

                val paywallDataRes = async(Dispatchers.IO) {
                    getPaywallDetailUseCase()
                }

                val productRes = async(Dispatchers.IO) {
                    val products = paymentRepository.queryProductDetailsList(billingClient, sku)
                    products
                }

                // The awaits run in a fixed order, but all three fetches are already running, so
                // the wait lasts about as long as the slowest one.
                val packages = packagesRes.await()
                val productData = productRes.await()
                val paywallData = paywallDataRes.await()

                val paywallDetail = PaywallMapper.instance.applyPaywallPackages(paywallData = paywallData, packages = packages)

                // Log the fetched product and paywall data
                Timber.i("set__ product-data->${productData}")
                Timber.d("set__ paywall-data->${paywallDetail}")
                PaywallDetailModel(
                    productDetail = productData,
                    paywallData = paywallDetail
                )
            }
        } catch (e: Exception) {
            // On any failure the model carries only the product error and paywallData keeps its
            // default; a null message becomes the text "null".
            PaywallDetailModel(productDetail = Outcome.Error(e.message.toString()))
        }

}
