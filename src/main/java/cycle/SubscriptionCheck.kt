package cycle

/** Reads the billing cycle that a package's price label names, for the paywall trackers. */
object SubscriptionCheck {

    /** "IDR 50.000/bulan" gives "bulan", "untuk 7 hari" gives "7 hari"; a label without one gives "-". */
    fun formatCycle(price: String): String = when {
        price.contains("/") -> price.substringAfterLast("/").trim()
        price.contains("untuk ") -> price.substringAfterLast("untuk ").trim()
        else -> "-"
    }
}
