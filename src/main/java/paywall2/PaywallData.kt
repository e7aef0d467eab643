/*
 * Describes one product whose price, formatterPrice and period lists are read at their first and
 * last positions as an opening phase and a later phase. It turns them into display text.
 * getTitleAndPrice formats the opening phase. getNextPeriodInfo compares both phases and yields a
 * Free pointer to the later price, a Discount from calculateDiscount, or null. Period strings go
 * through regexDate to get a count and a unit letter.
 */
package paywall2

import java.util.Locale
import logging.Logger

data class PaywallData(
    val sku: String,
    val title: String,
    val price: MutableList<Double>,
    val formatterPrice: MutableList<String>,
    val plan: String,
    val isFavorite: Boolean,
    var isChecked: Boolean,
    val currency: String,
    val period: MutableList<String>,
    val cycleCount: MutableList<Int>,
) {
    /**
     * Both subtypes carry the same two strings; the subtype tells whether they describe a later
     * price or a percentage saving.
     */
    sealed interface PriceInfo {
        fun getDiscount(): String
        fun getMarketingPrice(): String
    }

    data class Free(
        private val marketingPrice: String,
        private val discount: String
    ) : PriceInfo {
        override fun getMarketingPrice(): String = marketingPrice
        override fun getDiscount(): String = discount
    }

    data class Discount(
        private val marketingPrice: String,
        private val discount: String
    ) : PriceInfo {
        override fun getMarketingPrice(): String = marketingPrice
        override fun getDiscount(): String = discount
    }
    
    /**
     * Matches letter, digits, letter anywhere in the string: for "P1M" the groups are "P", "1" and
     * "M". Only the first match counts, so "P1Y2M" gives "P", "1", "Y".
     */
    private val regexDate: Regex = "([A-Za-z])(\\d+)([A-Za-z])".toRegex()

    /**
     * Reads index 0 of formatterPrice, period and price, so it throws if any of them is empty. For
     * example, currency "IDR", formatterPrice ["Free"], period ["P7D"] and price [0.0] give ("IDR
     * 0", "untuk 7 hari").
     */
    fun getTitleAndPrice(): Pair<String, String> {
        return Pair(
            formatPrice(currency, formatterPrice.first()),
            formatPeriodPrice(period.first(), price.first())
        )
    }

    /**
     * Hitung discount berdasarkan price list
     * - Hanya untuk IDR
     * - Hitung dari harga pertama dan harga terakhir
     */
    fun calculateDiscount(): PriceInfo? {
        Logger.instance.debug("calculateDiscount: $this")
        //Akan terjadi exception di sini kalau price.isEmpty
        val first = price.first()
        val last = price.last()
        val currency = currency

        // The currency match is case-sensitive, so "idr" gives null. A single price also gives
        // null, because first then equals last.
        return when {
            currency.equals("IDR", ignoreCase = false).not() -> null
            //Kondisi invalid
            first <= 0.0 || last <= 0.0 || first >= last -> null
            else -> {
                // This is the saving of the opening price against the later one, in percent. For
                // example, first 20000.0 and last 30000.0 give 33.33, formatted without decimals
                // as "33%" and paired with the last formatted price.
                val actualFirst = (last - first) / last * 100
                val formattedDiscount = String.format(Locale.US, "%.0f", actualFirst)
                if (actualFirst > 100.0) {
                    null
                } else {
                    val discount = "${formattedDiscount}%"
                    val marketingDiscount = formatterPrice.last()
                    Discount(
                        marketingPrice = marketingDiscount,
                        discount = discount
                    )
                }
            }
        }
    }

    /**
     * Hitung next info setelah harga pertama terlampaui
     *  - Hanya tersedia untuk 2 harga atau lebih
     *  - Tampilkan detail discount jika harga pertama bukan 0 dan index pertama >= index kedua
     *  - Tampilkan next price jika harga pertama 0 atau index pertama < index kedua
     */
    fun getNextPeriodInfo(): PriceInfo? {
        if (price.size <= 1) return null
        // Units rank D < W < M < Y, and an unmatched period ranks -1, below all of them.
        val firstPlanPeriodInIndex = periodToIndex(period.first())
        val secondPlanPeriodInIndex = periodToIndex(period.last())


        //Kalau harga pertama free atau index plan period pertama lebih kecil
        return when {
            // toInt truncates, so an opening price under 1.0 counts as free. For example, price
            // [0.0, 49000.0] with period ["P7D", "P1M"] gives Free("selanjutnya", "<last
            // formatterPrice> /bulan"). A paid start whose unit is as long as or longer than the
            // later one goes to calculateDiscount instead.
            price.first().toInt() == 0 ||
                    firstPlanPeriodInIndex < secondPlanPeriodInIndex -> {
                //Tampilkan next price
                val marketingPrice = formatterPrice.last()
                val latestPrice = formatPeriodPrice(
                    period = period.last(),
                    price = price.last()
                )
                Free(
                    marketingPrice = "selanjutnya",
                    discount = "$marketingPrice $latestPrice"
                )
            }
            else -> {
                //Tampilkan discount
                calculateDiscount()
            }
        }
    }

    /**
     * Only the unit letter picks the wording, and only upper-case D, W, M and Y are recognised;
     * anything else, or no match, gives an empty string.
     */
    private fun formatPeriodPrice(
        period: String,
        price: Double
    ): String {
        val (_, number, type) = regexDate.find(period)
            ?.destructured ?: return ""

        return when (type) {
            "D" -> {
                formatCycleText(
                    price = price,
                    number = number.toInt(),
                    period = "hari"
                )
            }
            "W" -> {
                formatCycleText(
                    price = price,
                    number = number.toInt(),
                    period = "minggu"
                )
            }
            "M" -> {
                formatCycleText(
                    price = price,
                    number = number.toInt(),
                    period = "bulan"
                )
            }
            "Y" -> {
                formatCycleText(
                    price = price,
                    number = number.toInt(),
                    period = "tahun"
                )
            }
            else -> ""
        }
    }

    /**
     * The count appears only for a zero or negative price: (0.0, 3, "bulan") gives "untuk 3
     * bulan", while (49000.0, 3, "bulan") gives "/bulan".
     */
    private fun formatCycleText(
        price: Double,
        number: Int,
        period: String
    ): String {
        return if (price <= 0.0) {
            "untuk $number $period"
        }else {
            "/$period"
        }
    }

    private fun periodToIndex(period: String): Int {
        val (_, _, type) = regexDate.find(period)?.destructured ?: return -1
        return when (type) {
            "D" -> 0
            "W" -> 1
            "M" -> 2
            "Y" -> 3
            else -> -1
        }
    }

    /**
     * Harga "Free" ditampilkan sebagai nol dengan mata uangnya
     */
    private fun formatPrice(currency: String, formattedPrice: String): String {
       return if (formattedPrice.equals("Free", ignoreCase = true)) {
            "$currency 0"
        } else formattedPrice
    }


    /**
     * Formats the period string passed in, not the period field: "P3M" gives "3 Bulan".
     */
    fun formatPeriodLabel(period: String): String {
        val (_, number, type) = regexDate.find(period)?.destructured ?: return ""
        return when (type) {
            "D" -> "$number Hari"
            "W" -> "$number Minggu"
            "M" -> "$number Bulan"
            "Y" -> "$number Tahun"
            else -> ""
        }
    }

    /**
     * isChecked, plan, currency and the other fields are ignored, so items that differ only in
     * selection state are equal. hashCode mixes the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PaywallData

        if (sku != other.sku) return false
        if (title != other.title) return false
        if (price != other.price) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }
}
