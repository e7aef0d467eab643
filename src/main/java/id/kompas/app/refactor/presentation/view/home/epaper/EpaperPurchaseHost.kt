/*
 * Forwards a payment item click to the ePaper activity: the callback passes the SKU and price to
 * startPurchase and ignores the title.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import app.adapter.PaymentAdapter

open class EpaperPurchaseHost(private val activity: CustomActivityPspdfkit) {
    private inner class PurchaseCallback : PaymentAdapter.OnItemClickCallback {
        override fun onItemClick(
            sku: String,
            price: String,
            title: String,
        ) {
            activity.startPurchase(sku, price)
        }
    }
}
