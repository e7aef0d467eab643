/*
 * Reads Google Play Billing purchase data through use cases and exposes the results as LiveData.
 * Each query method launches in viewModelScope, awaits its use case and assigns the result to a
 * private MutableLiveData. Callers observe these through the get methods, which return them as
 * read-only LiveData.
 */
package id.kompas.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.payment2.CheckPurchaseTokenUseCase
import app.payment2.SubscriptionUseCases as CheckPurchaseUseCase
import app.payment2.GetPurchaseProductsUseCase
import com.android.billingclient.api.BillingClient
import billing.PurchasesWithSkus

class HomeViewModel(
    private val checkPurchaseUseCase: CheckPurchaseUseCase,
    private val getPurchaseProductsUseCase: GetPurchaseProductsUseCase,
    private val checkPurchaseTokenUseCase: CheckPurchaseTokenUseCase
) : ViewModel() {

    private val tokenCheckResult: MutableLiveData<Any> = MutableLiveData()
    private val skuPurchases: MutableLiveData<PurchasesWithSkus> = MutableLiveData()
    private val purchaseProducts: MutableLiveData<Any> = MutableLiveData()

    /**
     * Pairs the purchases found through the client with the same skus list that was passed in, so
     * observers can match them against the requested products.
     */
    fun querySkuPurchases(billingClient: BillingClient, skus: List<String>) {
        viewModelScope.launch {
            val purchases = checkPurchaseUseCase.queryPurchases(billingClient)
            // Assigned with value rather than postValue, which works because viewModelScope
            // launches on the main dispatcher by default.
            skuPurchases.value = PurchasesWithSkus(purchases, skus)
        }
    }

    /**
     * The product lookup result is published to tokenCheckResult, which observers read through
     * getTokenCheck.
     */
    fun verifyPurchaseToken(billingClient: BillingClient, sku: List<String>) {
        viewModelScope.launch {
            val result = getPurchaseProductsUseCase(billingClient, sku)
            tokenCheckResult.value = result!!
        }
    }


    fun getSkuPurchases(): LiveData<PurchasesWithSkus> {
        return skuPurchases
    }

    fun getPurchaseProducts(): LiveData<Any> {
        return purchaseProducts
    }

    fun getTokenCheck(): LiveData<Any> {
        return tokenCheckResult
    }

}
