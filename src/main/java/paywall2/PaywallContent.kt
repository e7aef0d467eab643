/*
 * Holds what a paywall screen shows: either fetched products in newData or, when none came back,
 * default entries in data, together with the isShow flag.
 */
package paywall2

import paywall.PaywallMapper

data class PaywallContent(
    var data: List<PaywallDetailData> = emptyList(),
    var isShow: Boolean,
    var newData: List<PaywallData> = emptyList()
) {

    /**
     * Computed once at construction, so later assignments to newData don't change it. For example,
     * prices [0.0, 49000.0] beat [20000.0] because the smallest is 0.0. The value is null when no
     * product has a price.
     */
    val cheapestProduct = newData
        .filter { it.price.isNotEmpty() }
        .minByOrNull { it.price.minOrNull() ?: Double.MAX_VALUE }

    data class PaywallDetailData(
        var sku: String = "",
        var price: String = "",
        var flagsPrice: String = "",
        var plan: String = "-",
        var discount: String = "",
        var priceDiscount: String = "",
        var isFavorite: Boolean = false,
        var isChecked: Boolean = false,
        var period: String = "",
    )

    companion object {

        /**
         * A non-null result, even an empty one, is used as is; only null falls back to empty().
         */
        fun fromResult(
            result: List<PaywallData>?,
            isShow: Boolean
        ): PaywallContent =
            result?.let {
                PaywallContent(
                    isShow = isShow,
                    newData = it
                )
            } ?: empty(isShow)

        fun empty(isShow: Boolean): PaywallContent {
            return PaywallContent(
                data = PaywallMapper.instance.getDefaultProducts(),
                isShow = isShow
            )
        }

    }

}
