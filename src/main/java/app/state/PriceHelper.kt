package app.state

/**
 * Turns a price as the store shows it ("49000.0", "Rp 49.000") into whole rupiah for trackers.
 */
object PriceHelper {

    /**
     * A plain number keeps its integer part; otherwise the digits are read in order, so
     * thousands separators drop out. Null when there is no digit.
     */
    fun parsePrice(price: String): Int? {
        price.trim().toDoubleOrNull()?.let { return it.toInt() }
        return price.filter { it.isDigit() }.toIntOrNull()
    }
}
