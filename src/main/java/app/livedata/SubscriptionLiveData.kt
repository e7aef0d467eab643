package app.livedata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import app.subscription.SubscriptionManager

/**
 * Whether the reader's subscription is premium. While observed it follows the stored subscription
 * status through [SubscriptionManager], so it changes when the reader subscribes or signs out.
 */
class SubscriptionLiveData(
    private val subscriptionManager: SubscriptionManager,
) : MediatorLiveData<Boolean>() {

    init {
        addSource(subscriptionManager.subscriptionStatusFlow.asLiveData()) { status ->
            subscriptionManager.updateStatus(status)
            value = subscriptionManager.isPremium()
        }
    }
}
