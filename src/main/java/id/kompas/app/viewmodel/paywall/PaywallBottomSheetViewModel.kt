/*
 * Loads billing products and processes updated purchases for a BillingClient, each in a
 * viewModelScope coroutine on the injected dispatcher, so work is cancelled when the view model is
 * cleared. loadProducts publishes the products use case's result through products.
 * onPurchasesUpdated passes each purchase matching a SKU, with the billing result and client, to
 * the purchase use case and posts every result into purchaseResult.
 */
package id.kompas.app.viewmodel.paywall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.payment2.GetPurchaseProductsUseCase
import app.payment2.ProcessPurchaseUseCase as HandlePurchaseUseCase
import com.android.billingclient.api.BillingClient

class PaywallBottomSheetViewModel(
    private val getPurchaseProductsUseCase: GetPurchaseProductsUseCase,
    private val handlePurchaseUseCase: HandlePurchaseUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {

    private val mutableProducts: MutableLiveData<Any> = MutableLiveData()
    val products: LiveData<Any>
        get() = mutableProducts

    private val purchaseResult: MutableLiveData<Any> = MutableLiveData()

    private val purchaseStatus: MutableLiveData<Any> = MutableLiveData()


    fun onPurchasesUpdated(billingResult: BillingResult, billingClient: BillingClient, purchaseList: List<Purchase>?, sku: String){
        viewModelScope.launch(dispatcher) {
            // A null purchase list does nothing. A purchase is processed only when its SKU list
            // contains sku, and each match posts its own result.
            purchaseList?.forEach {
                if(it.skus.contains(sku)){
                    purchaseResult.postValue(handlePurchaseUseCase.processPurchase(billingResult, billingClient, it))
                }
            }
        }
    }

    fun loadProducts(billing: BillingClient, sku: List<String>){
        viewModelScope.launch(dispatcher) {
            mutableProducts.value = getPurchaseProductsUseCase.invoke(billing, sku)
        }
    }
}
