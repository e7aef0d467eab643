package ui

import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes

/** The subscribe button's label: its title, then the price and the period it is paid for. */
object PriceButtonFormatter {

    fun TextView.setPriceText(context: Context, @StringRes titleRes: Int, priceText: String, period: String) {
        text = "${context.getString(titleRes)} $priceText$period"
    }
}
