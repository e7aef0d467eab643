package paywall2

import com.android.billingclient.api.ProductDetails

/**
 * One pricing phase of a Play Billing subscription offer. The price is in micros, as billing
 * gives it; billingPeriod is the ISO 8601 period ("P1M") and formattedPeriod its label ("1 Bulan").
 */
data class PricingPhase(
    val price: Double,
    val formattedPrice: String,
    val currency: String,
    val billingPeriod: String,
    val formattedPeriod: String,
    val cycleCount: Int,
) {
    companion object {
        private val regexPeriod = "P(\\d+)([DWMY])".toRegex()

        fun from(pricingPhase: ProductDetails.PricingPhase): PricingPhase {
            val period = pricingPhase.billingPeriod
            val label = regexPeriod.find(period)?.destructured?.let { (number, type) ->
                val unit = when (type) {
                    "D" -> "Hari"
                    "W" -> "Minggu"
                    "M" -> "Bulan"
                    else -> "Tahun"
                }
                "$number $unit"
            }.orEmpty()
            return PricingPhase(
                price = pricingPhase.priceAmountMicros.toDouble(),
                formattedPrice = pricingPhase.formattedPrice,
                currency = pricingPhase.priceCurrencyCode,
                billingPeriod = period,
                formattedPeriod = label,
                cycleCount = pricingPhase.billingCycleCount
            )
        }
    }
}
