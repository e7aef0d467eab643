/*
 * Pairs a validity flag with an integer login type for a purchase token.
 */
package app.subscription.model

data class PurchaseTokenEntities(
    val isValid: Boolean,
    val loginType: Int
)
