/*
 * Wraps the Android list of product packages; a JSON object without "android" falls back to the
 * null default. Each ProductPackage compares and hashes by sku alone.
 */
package id.kompas.app.service.model.paywallBanner

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallProductPackage(val android: List<ProductPackage>? = null) {
    @JsonClass(generateAdapter = true)
    data class ProductPackage(
        val sku: String,
        val tax: Int,
        val isFavorite: Boolean,
        val originalPrice: Long,
        val marketingPrice: Long,
        val introductoryPrice: Long,
    ) {
        // Packages are identified by their SKU alone.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ProductPackage
            return sku == other.sku
        }

        /**
         * This must stay consistent with equals. Two packages with the same sku but different
         * prices are equal, and they collapse to one entry in a Set or one key in a Map.
         */
        override fun hashCode(): Int = sku.hashCode()
    }
}
