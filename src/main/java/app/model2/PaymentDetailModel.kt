/*
 * Wraps a list of product details whose entries compare and hash by sku alone, ignoring tax,
 * favorite flag and price.
 */
package app.model2

data class PaymentDetailModel(
    val data: List<ProductDetailData> = emptyList()
) {
    class ProductDetailData(
        val sku: String? = null,
        val tax: Int? = 0,
        val isFavorite: Boolean? = false,
        val marketingPrice: Long = 0
    ) {
        override fun equals(other: Any?): Boolean {
            // The exact runtime class must match, so a subclass instance is never equal, and two
            // null skus compare equal.
            return this === other || (other?.javaClass == ProductDetailData::class.java && sku == (other as ProductDetailData).sku)
        }

        override fun hashCode(): Int {
            return sku?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ProductDetailData(sku=$sku, tax=$tax, isFavorite=$isFavorite, marketingPrice=$marketingPrice)"
        }
    }
}
