package app.subscription.model

data class SubscriptionUser(
    val status: Int,
    val endDate: String,
    val membershipSlug: String,
    val membershipTitle: String,
    val startDate: String
){
    /**
     * Named companion that is empty, with no members.
     */
    companion object SubscriptionUserCompanion
}
