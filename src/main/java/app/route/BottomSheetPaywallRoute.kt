/*
 * Holds route arguments for a paywall sheet: SKU, title, price, subscribe flag and content text,
 * each defaulting to empty or false.
 */
package app.route

data class BottomSheetPaywallRoute(
    val sku: String = "",
    private val title: String = "",
    val isSubscribe: Boolean = false,
    val price: String = "",
    private val contentText: String = ""
) {
    fun getSkuId(): String {
        return sku
    }

    fun getTitleLabel(): String {
        return title
    }

    fun getPriceLabel(): String {
        return price
    }
}
