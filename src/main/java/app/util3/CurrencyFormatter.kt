/*
 * Formats an amount with the code prefixed to both positive and negative values, grouping digits,
 * and dropping fractions for IDR.
 */
package app.util3

import java.text.DecimalFormat
import java.text.NumberFormat

fun formatCurrency(amount: Double, code: String): String {
    // IDR truncates toward zero, so 1500.75 becomes 1500. With comma grouping that prints "IDR
    // 1,500", which the replace turns into "IDR 1.500".
    val adjustedAmount = if (code == "IDR") amount.toInt() else amount

    // The instance follows the device's default locale, so its separators vary with it.
    val formatter = NumberFormat.getInstance() as DecimalFormat

    formatter.apply {
        isGroupingUsed = true
        positivePrefix = "$code "
        negativePrefix = "-$code "
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }
    return formatter.format(adjustedAmount)
        .replace(",", ".")
}
