/*
 * Lazily builds two clients, each wrapping its own new AnalyticsTracker. Kotlin's default lazy is
 * synchronized, so the first getter call from any thread creates the client once and later calls
 * return that same instance.
 */
package app.analytics6

import paramtracker.AnalyticsParamTracker
import wrapper.TrackerWrapper

object AnalyticsModule {
    private val analyticsClientHolder = lazy {
        createAnalyticsClient()
    }

    private val remoteClientHolder = lazy {
        createRemoteClient()
    }

    fun getAnalyticsClient(): TrackerWrapper =
        analyticsClientHolder.value

    fun getRemoteClient(): AnalyticsParamTracker =
        remoteClientHolder.value

    private fun createAnalyticsClient(): TrackerWrapper =
        TrackerWrapper(AnalyticsTracker())

    private fun createRemoteClient(): AnalyticsParamTracker =
        AnalyticsParamTracker(AnalyticsTracker())

}
