package common

import app.state.AppState

/**
 * The article quotas the detail screens check a reader against, as the start-up config set them:
 * a guest may read [freeArticleQuota] articles before the registration wall, a signed-in reader
 * without a subscription [meteredLimit] before the metered paywall.
 */
object AppConfig {

    fun freeArticleQuota(): Int = AppState.retryRewardAd

    fun meteredLimit(): Int = AppState.maxRetryRewardAd
}
