/*
 * Loads paywall products and passes billing purchase updates to a processing use case, exposing
 * products through LiveData. startBillingConnection stores the client and, once setup reports OK,
 * fetches products into the products LiveData. processPurchase then reuses that stored client to
 * process each purchase matching the selected plan's sku, posting each outcome to purchaseResult.
 * startBillingConnection must therefore run before processPurchase, or updates are dropped.
 */
package id.kompas.app.refactor.presentation.view.paywall.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import paywall2.PaywallData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.model2.HandlePurchaseResultModel
import app.model2.PaywallDetailModel
import app.model2.SetPaywallModel
import app.payment2.GetPurchaseProductsUseCase
import app.payment2.ProcessPurchaseUseCase
import app.result.Outcome

class PaywallBottomSheetViewModel(
    private val getPurchaseProductsUseCase: GetPurchaseProductsUseCase,
    private val handlePurchaseUseCase: ProcessPurchaseUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {

    private val products: MutableLiveData<PaywallDetailModel> = MutableLiveData()
    private val purchaseResult: MutableLiveData<Outcome<HandlePurchaseResultModel>> = MutableLiveData()
    private val uiState = MutableLiveData<SetPaywallModel>()

    fun getProducts(billing: BillingClient, sku: List<String?>) {
        viewModelScope.launch(dispatcher) {
            // Null entries are removed from sku before the use case runs, so a list of only nulls
            // requests no product ids.
            products.value = getPurchaseProductsUseCase(billing, sku.filterNotNull())
        }
    }

    fun getPaywallHandled(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchases: List<Purchase>?,
        sku: String
    ) {
        viewModelScope.launch(dispatcher) {
            // A null purchases list does nothing; otherwise every purchase whose products include
            // sku is processed, one after another, each posting its own outcome.
            purchases?.let {
                it.forEach { purchase ->
                    if (purchase.products.contains(sku)) {
                        val result = handlePurchaseUseCase.processPurchase(billingResult, billingClient, purchase)
                        purchaseResult.postValue(result)
                    }
                }
            }
        }
    }

    fun getProductsLiveData(): LiveData<PaywallDetailModel> = products

    /**
     * Stays null until startBillingConnection runs, and processPurchase depends on it.
     */
    private var billingClient: BillingClient? = null

    /**
     * Connects the sheet's billing client; once billing is ready the products of [sku] load.
     */
    fun startBillingConnection(billing: BillingClient, sku: List<String?>) {
        billingClient = billing
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Any other response code leaves the products unloaded.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) getProducts(billing, sku)
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Handles what billing reports for the selected plan, through the client the sheet connected.
     */
    fun processPurchase(billingResult: BillingResult, product: PaywallData, purchases: List<Purchase>?, docReferrer: String) {
        // Returns without processing when no client has been connected yet.
        val billing = billingClient ?: return
        getPaywallHandled(billingResult, billing, purchases, product.sku)
    }
}
