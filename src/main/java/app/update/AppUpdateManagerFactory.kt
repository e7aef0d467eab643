/*
 * Builds a Play Billing client for the given context with pending purchases enabled for one-time
 * products and prepaid plans, routing purchase updates to the supplied listener; the caller still
 * has to connect the returned client before use.
 */
package app.update

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener

object AppUpdateManagerFactory {
    /**
     * The listener is attached in the builder chain before build() produces the BillingClient instance.
     */
    fun createAppUpdateManager(context: Context, updateListener: PurchasesUpdatedListener): BillingClient {
        val appUpdateManager = BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .enablePrepaidPlans()
                .build())
            .setListener(updateListener)
            .build()

        return appUpdateManager
    }
}
