/*
 * Keeps an in-memory copy of the subscription status code and subscription data, mirrored both
 * ways with two stores. Coroutines started at construction collect the stores' flows into
 * updateStatus and updateSubscriptionData. These methods change a cached field only when the value
 * differs, and they launch a save that writes back only if the store's first value still differs.
 * As a result, an echoed store emission ends as a no-op. New data also pushes its accessLevel into
 * the status.
 */
package app.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import app.account.menu.SubscriptionStatusLabel
import app.account.repository.AccountPrefRepository
import app.datastore.DataStoreRepository
import app.state.AppState
import app.state.repeatOnLifecycleWithState
import app.status.isNegativeOne
import app.status.isOne
import app.status.isTwo
import app.status.isZero
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logging.Logger

class SubscriptionManager(
    private val repository: DataStoreRepository,
    private val accountRepository: AccountPrefRepository
) {
    /**
     * cancelJob cancels this job, which stops both collectors and any pending saves. Launches on
     * the cancelled scope do not run, so later updates change the cached fields but are not
     * stored.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + supervisorJob)

    /**
     * Starts at -1 until a stored status arrives; every is-method and label reads this cached
     * copy, not the store.
     */
    var subscriptionStatus: Int = -1
        private set
    private var subscriptionData: SubscriptionCheckEntities =
        SubscriptionCheckEntities()

    /**
     * A getter, so each read builds a fresh flow. distinctUntilChanged drops consecutive repeats:
     * 1, 1, 2 is delivered as 1, 2.
     */
    val subscriptionStatusFlow
        get() = repository.getSubscriptionStatusLiveData().distinctUntilChanged()

    private val subscriptionDataFlow
        get() = accountRepository.getSubscriptionData()

    /**
     * Runs after the fields above are initialized. This matters because the collectors can start
     * on Dispatchers.Default before the constructor returns and then read subscriptionStatus and
     * subscriptionData.
     */
    init {
        scope.launch {
            subscriptionStatusFlow.collect(SubscriptionStatusCollector(this@SubscriptionManager))
        }

        scope.launch {
            subscriptionDataFlow.collect(SubscriptionDataCollector(this@SubscriptionManager))
        }
    }

    private class SubscriptionStatusCollector(private val subscriptionManager: SubscriptionManager) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            collectStatus(value)
        }

        private suspend fun collectStatus(status: Int) {
            subscriptionManager.updateStatus(status)
            Logger.log("SubscriptionManager: collect subscription status ${status}")
        }
    }

    private class SubscriptionDataCollector(private val subscriptionManager: SubscriptionManager) :
        FlowCollector<SubscriptionCheckEntities> {
        override suspend fun emit(value: SubscriptionCheckEntities) {
            collectData(value)
        }

        private suspend fun collectData(value: SubscriptionCheckEntities) {
            subscriptionManager.updateSubscriptionData(value)

            // Set on every emission, even when updateSubscriptionData found the value unchanged
            // and saved nothing.
            AppState.pageCheckConfig = value
            Logger.log("SubscriptionManager: collect subscription data ${value}")
        }
    }

    /**
     * Example: with 0 cached, a value of 2 launches a save and caches 2. When the store then emits
     * 2, the collector's call finds the values equal and does nothing, which ends the round trip.
     */
    fun updateStatus(value: Int) {
        if (subscriptionStatus != value) {
            saveSubscriptionStatus(value)
            subscriptionStatus = value
        }
    }

    fun updateSubscriptionData(value: SubscriptionCheckEntities) {
        if (subscriptionData != value) {
            saveSubscriptionData(value)
            subscriptionData = value
        }
    }

    private fun saveSubscriptionData(data: SubscriptionCheckEntities) {
        scope.launch {
            val currentData = subscriptionDataFlow.firstOrNull()

            if (currentData == data) {
                Logger.log("SubscriptionManager: not save subscription data ${data}")
            } else {
                // The new data's accessLevel also becomes the status, which starts its own status
                // save through updateStatus.
                updateStatus(data.accessLevel)

                AppState.pageCheckConfig = data
                accountRepository.saveSubscriptionData(data)
                Logger.log("SubscriptionManager: save subscription data ${data}")
            }
        }
    }

    fun saveSubscriptionStatus(status: Int) {
        scope.launch {
            val currentStatus = subscriptionStatusFlow.firstOrNull()

            if (currentStatus == status) {
                Logger.log("SubscriptionManager: not save subscription status ${status}")
            } else {
                repository.saveSubscriptionStatus(status)
                Logger.log("SubscriptionManager: save subscription status ${status}")
            }
        }
    }

    fun getStatusText(): String {
        return SubscriptionStatusLabel.getStatusLabel(subscriptionStatus)
    }

    fun getStatusDescription(): String {
        return SubscriptionStatusLabel.getSubscriptionType(subscriptionStatus)
    }

    /**
     * isSubscribed and isGuest run the same isZero check, and isTrial and isMember share isOne, so
     * each pair always answers alike.
     */
    fun isSubscribed(): Boolean {
        return subscriptionStatus.isZero()
    }

    fun isPaidOrTrial(): Boolean {
        return subscriptionStatus.isTwo() || subscriptionStatus.isOne()
    }

    fun isTrial(): Boolean {
        return subscriptionStatus.isOne()
    }

    fun isPremium(): Boolean {
        return subscriptionStatus.isTwo()
    }

    fun isExpired(): Boolean {
        return subscriptionStatus.isNegativeOne()
    }

    fun isLogin(): Boolean = subscriptionData.isLogin == true

    fun isGuest(): Boolean = subscriptionStatus.isZero()

    fun isMember(): Boolean = subscriptionStatus.isOne()

    /**
     * The LiveData observer runs only while lifecycleOwner is active. It feeds each value through
     * updateStatus before onResult, so the cached field is current when the callback reads it.
     */
    fun observeStatus(lifecycleOwner: LifecycleOwner, onResult: (Int) -> Unit) {
        subscriptionStatusFlow.asLiveData().observe(lifecycleOwner) {
            updateStatus(it)
            onResult(it)
            Logger.log("SubscriptionManager: observe subscription status ${it}")
        }
    }

    fun observeStatusWithState(
        lifecycleOwner: LifecycleOwner,
        state: Lifecycle.State,
        onResult: (Int) -> Unit
    ) {
        subscriptionStatusFlow.repeatOnLifecycleWithState(lifecycleOwner, state) {
            updateStatus(it)
            onResult(it)
            Logger.log("SubscriptionManager: observe subscription status ${it}, repeate ${state}")
        }
    }

    fun cancelJob() {
        supervisorJob.cancel()
    }

    /** A status by name: "paidWeb", a purchase the server confirmed on the web, is a subscriber's. */
    fun saveSubscriptionStatus(status: String) {
        if (status == "paidWeb") saveSubscriptionStatus(2)
    }

    /** A registered reader (a member), as UserState.isRegistered reads it. */
    fun isRegisterPaywall(): Boolean = isMember()

    /** The end date of the current subscription, day, short month and year ("" while unknown). */
    fun getNonRenewingExpiredTime(): String = subscriptionData.formattedEndDate
}
