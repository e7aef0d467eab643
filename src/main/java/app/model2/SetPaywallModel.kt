/*
 * Holds an Outcome of a Purchase list, named checked, together with one SKU string.
 */
package app.model2

import app.result.Outcome
import com.android.billingclient.api.Purchase

data class SetPaywallModel(
    val checked: Outcome<List<Purchase>>,
    val sku: String,
)
