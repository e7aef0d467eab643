package app.update

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener

object AppUpdateManagerFactory {
    /**
     * The listener is attached in the builder chain before a() produces the BillingClient instance.
     */
    fun createAppUpdateManager(context: Context, updateListener: PurchasesUpdatedListener): BillingClient {
        val appUpdateManager = BillingClient.newBuilder(context)
            .b(PendingPurchasesParams.newBuilder()
                .b()
                .c()
                .a())
            .c(updateListener)
            .a()

        return appUpdateManager
    }
}
