package common

import app.state.AppState

/**
 * The article quotas the detail screens check a reader against: a guest may read
 * [freeArticleQuota] articles before the registration wall, a signed-in reader without a
 * subscription [meteredLimit] before the metered paywall.
 */
object AppConfig {

    fun freeArticleQuota(): Int = AppState.maxRetryRewardAd

    fun meteredLimit(): Int = AppState.freeArticleLimit
}
