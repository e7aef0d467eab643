/*
 * Builds two-part styled labels for paywall widgets: each function appends its pieces to a
 * SpannableStringBuilder, finds the boundary with indexOf, passes each range with a font resource
 * to setSpanTypeface, then sets the result as the view's text.
 */
package app.paywall2

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.Button
import android.widget.TextView
import id.kompas.app.R

object PaywallTextFormatter {

    fun Button.setPriceButtonText(
        context: Context,
        string: Int,
        price: String,
        plan: String,
        boldPrefix: Boolean = true,
        boldSuffix: Boolean = true
    ) {
        // The price and plan strings are appended with no separator, so any spacing between them
        // must come from the string resources.
        val stringPrice = context.getString(string, price)
        val stringPlan = context.getString(R.string.txt_paywall_button_price_subtitle, plan)
        val spannablePrice = SpannableStringBuilder().apply {
            append(stringPrice)
            append(stringPlan)
        }
        // The prefix ends where stringPlan first occurs; e.g. a 10-char price text plus an 8-char
        // plan text gives 0..10 here and 10..18 below.
        spannablePrice.setSpanTypeface(
            context,
            0,
            spannablePrice.indexOf(stringPlan),
            if (boldPrefix) R.font.hind_semibold else R.font.hind_regular
        )
        spannablePrice.setSpanTypeface(
            context,
            spannablePrice.indexOf(stringPlan),
            spannablePrice.indexOf(stringPlan) + stringPlan.length,
            if (boldSuffix) R.font.hind_semibold else R.font.hind_regular
        )
        text = spannablePrice
    }

    fun TextView.setBoldSuffixText(
        context: Context,
        normalText: String,
        boldText: String,
    ) {
        val spannablePrice = SpannableStringBuilder().apply {
            append(normalText)
            // The space sits before boldText, so the regular range 0..indexOf(boldText) covers it;
            // e.g. "Hemat" and "50%" give "Hemat 50%", bold 6..9, regular 0..6.
            append(" $boldText")
        }
        spannablePrice.setSpanTypeface(
            context,
            spannablePrice.indexOf(boldText),
            spannablePrice.indexOf(boldText) + boldText.length,
            R.font.hind_bold
        )
        spannablePrice.setSpanTypeface(
            context,
            0,
            spannablePrice.indexOf(boldText),
            R.font.hind_regular
        )

        text = spannablePrice
    }
}
