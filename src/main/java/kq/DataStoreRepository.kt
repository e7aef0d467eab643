package kq

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import java.io.IOException

class DataStoreRepository {

    /**
     * Only an IOException is absorbed and logged. Any other cause is rethrown so it reaches the
     * caller. The collector is never used, so nothing is emitted after a read failure.
     */
    class EbookTimeErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<in Preferences?>, cause: Throwable) {
            if (cause is IOException) {
                // If the exception has no message, toString() logs the text "null" instead of
                // throwing.
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }

    /**
     * Same rule as EbookTimeErrorHandler: log an IOException, rethrow anything else.
     */
    class ClickCountErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<in Preferences?>, cause: Throwable) {
            if (cause is IOException) {
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }

    class SaveThemeAction(private val theme: Int) {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.themeType] = theme
        }
    }

    class ResetFontSizeAction {
        suspend operator fun invoke(preferences: MutablePreferences) {
            // This writes 0f rather than clearing the key, so the stored value is present and
            // zero.
            preferences[DataStoreKeys.fontSize] = 0f
        }
    }

    class SaveLandingEPaperCoachMarkAction(private val coachMark: Boolean) {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.landingEPaperCoachMark] = coachMark
        }
    }

    class ResetGuidAction {
        suspend operator fun invoke(preferences: MutablePreferences) {
            // This stores "-" rather than removing the key, so reads find a value instead of
            // falling back to a default.
            preferences[DataStoreKeys.guid] = "-"
        }
    }

    /**
     * This emits once per upstream Preferences emission, even when the flag is unchanged. A
     * missing key reads as true.
     */
    class BooleanPreferenceFlow(
        private val flow: Flow<Preferences>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(BooleanPreferenceCollector(collector))
        }

        class BooleanPreferenceCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(
                    value[DataStoreKeys.epaperCoachmark] ?: true,
                )
            }
        }
    }

    /**
     * A missing key reads as true.
     */
    class BooleanPreferenceAltFlow(
        private val flow: Flow<Preferences>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(BooleanPreferenceAltCollector(collector))
        }

        class BooleanPreferenceAltCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(
                    value[DataStoreKeys.accountBottomBarReminder] ?: true,
                )
            }
        }
    }

    /**
     * A missing key reads as 0.
     */
    class IntegerPreferenceFlow(
        private val flow: Flow<Preferences>,
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(IntegerPreferenceCollector(collector))
        }

        class IntegerPreferenceCollector(
            private val collector: FlowCollector<Int>,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(
                    value[DataStoreKeys.limitMeteredRegisWall] ?: 0,
                )
            }
        }
    }

    /**
     * A missing key reads as 1, not 0 as in IntegerPreferenceFlow.
     */
    class IntegerPreferenceAltFlow(
        private val flow: Flow<Preferences>,
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(IntegerPreferenceAltCollector(collector))
        }

        class IntegerPreferenceAltCollector(
            private val collector: FlowCollector<Int>,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(
                    value[DataStoreKeys.limitMeteredPaywall] ?: 1,
                )
            }
        }
    }

    /**
     * Same rule as EbookTimeErrorHandler: log an IOException, rethrow anything else.
     */
    class BannerRecommendationErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<in Preferences?>, cause: Throwable) {
            if (cause is IOException) {
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }

    class SaveSubscriptionV2Action(private val subscription: String) {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.epaperSubscription] = subscription
        }
    }

    /**
     * Same rule as EbookTimeErrorHandler: log an IOException, rethrow anything else.
     */
    class EpaperIntroErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<in Preferences?>, cause: Throwable) {
            if (cause is IOException) {
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }
}
