/*
 * Parcelable copy of the Play Billing Purchase fields kept by the app, built through fromPurchase
 * so it can travel in a Bundle or Intent.
 */
package app.billing

import android.os.Parcelable
import com.android.billingclient.api.Purchase
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseData(
    val purchaseToken: String,
    val packageName: String,
    val productId: String,
    val purchaseTime: Long
) : Parcelable {

    companion object {
        // Factory method to create PurchaseData from Purchase object
        fun fromPurchase(purchaseData: Purchase): PurchaseData {
            // Keeps only the first product id; a purchase with no products gets an empty
            // productId.
            return PurchaseData(
                purchaseToken = purchaseData.purchaseToken,
                packageName = purchaseData.packageName,
                productId = purchaseData.products.firstOrNull() ?: "",
                purchaseTime = purchaseData.purchaseTime
            )
        }
    }
}
