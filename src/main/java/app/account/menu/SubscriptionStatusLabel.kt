package app.account.menu

import app.state.AppState
import app.status.isTwo

object SubscriptionStatusLabel {

    /**
     * Resolve status code (AC, IA, EX, GP).
     *
     * @param status Raw subscription status integer.
     * @param isExpired Whether the subscription is expired.
     * @param isGracePeriod Whether the subscription is in grace period.
     * @return Status label: "AC" (Active), "IA" (Inactive), "EX" (Expired), "GP" (Grace Period).
     */
    fun resolveStatusCode(
        status: Int?,
        isExpired: Boolean,
        isGracePeriod: Boolean
    ): String = when {
        // Order sets precedence: grace period wins over expired, expired over active. A null
        // status yields "IA".
        isGracePeriod -> "GP"
        isExpired -> "EX"
        status?.isTwo() == true -> "AC"
        else -> "IA"
    }

    fun getStatusLabel(subscriptionStatus: Int?): String {
        // Reads the current value once; later changes apply only on the next call. A null
        // gracePeriod counts as false.
        val state = AppState.StateFlows.readerConfig.value

        return resolveStatusCode(
            status = subscriptionStatus,
            isExpired = state.isInGracePeriod(),
            isGracePeriod = state.gracePeriod == true
        )
    }

    fun getSubscriptionType(subscriptionStatus: Int?): String {
        // 2 gives "S", 1 gives "R"; anything else, including null, gives "G".
        return when (subscriptionStatus) {
            2 -> {
                "S"
            }

            1 -> {
                "R"
            }

            else -> "G"
        }
    }
}
