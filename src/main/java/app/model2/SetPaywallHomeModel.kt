/*
 * Holds an Outcome of a Purchase list, named checked, together with a list of SKU strings.
 */
package app.model2

import app.result.Outcome
import com.android.billingclient.api.Purchase

data class SetPaywallHomeModel(
    val checked: Outcome<List<Purchase>>,
    val skus: List<String>,
)
