/*
 * Serves paywall data from the CDN service, each method making one suspending call with no
 * caching. Packages fall back to an empty list on failure, and features to an error result.
 */
package app.paywall5

import app.cdn.CdnService
import app.library.SidenavDao
import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.paywall.PaywallKompasOneDto
import id.kompas.app.service.model.payment.PaywallFeatureDto
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage

class PaywallRepository(
    private val cdnService: CdnService,
    private val paywallReminderDao: SidenavDao
) : PaywallDataSource {

    /**
     * Unlike the two interface methods, any exception here reaches the caller.
     */
    suspend fun fetchKompasOnePaywall(): PaywallKompasOneDto = cdnService.getKompasOnePaywall()

    override suspend fun getListProductPackage(): List<PaywallProductPackage.ProductPackage> =
        runCatching {
            cdnService.getListProductPackage().android
        }.getOrNull().orEmpty()


    /**
     * Keeps only Android-flagged entries with non-null feature names; any Exception becomes
     * ApiUnknownError instead of propagating.
     */
    override suspend fun getPaywallFeature() = try {
        ApiResult.ApiSuccess(
            value = cdnService.getPaywallFeature()
                .filter { it: PaywallFeatureDto -> it.isShownOnAndroid }
                .mapNotNull { it.feature }
        )
    } catch (e: Exception) {
        ApiResult.ApiUnknownError(e)
    }

}
