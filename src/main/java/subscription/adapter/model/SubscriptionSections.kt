package subscription.adapter.model

import app.subscription.model.SubscriptionUser

/** Rows of SubscriptionListAdapter, built by SubscriptionListViewModel in display order. */
data class SectionTitle(val title: String)

data class SectionGracePeriod(val daysLeft: Int)

data class SectionDefaultSubscription(val subscription: SubscriptionUser)

data class SectionFirstSubscription(val subscription: SubscriptionUser)
