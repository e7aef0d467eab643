/*
 * Routes each remote configuration and content request to one of two network sources, a CDN client
 * or an ApiAry client, based on a subscription flag held in the app data store. Every CdnApi
 * method here except the URL-taking getHeadline passes a pair of lambdas to selectService.
 * selectService reads the flag on each call and runs exactly one lambda, so the source can change
 * from one call to the next if the flag changes. Nothing is cached, so each call is a fresh
 * request, and errors from either client reach the caller unchanged.
 */
package app.cdn

import app.datastore.AppDataStore
import app.feature.headline.HeadlineFragment
import app.util.isBetaFlagOff
import id.kompas.app.refactor.data.remote.dto.ads.AdsSettingDTO
import id.kompas.app.refactor.data.remote.dto.auth.RegisterWallDTO
import id.kompas.app.refactor.data.remote.dto.deeplink.DeeplinkManagerDTO
import id.kompas.app.refactor.data.remote.dto.dev.DevResponse
import id.kompas.app.refactor.data.remote.dto.ebook.book.BookResult
import id.kompas.app.refactor.data.remote.dto.ebook.key.EBookKeyDTO
import id.kompas.app.refactor.data.remote.dto.epaper.EPaperConfigDTO
import id.kompas.app.refactor.data.remote.dto.general.ForceUpdateConfigDTO
import id.kompas.app.refactor.data.remote.dto.general.GeneralDataDTO
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.data.remote.dto.logo.LogoApiResponse
import id.kompas.app.refactor.data.remote.dto.paywall.PaywallKompasOneDto
import id.kompas.app.refactor.data.remote.dto.personalize.PersonalizeTabResponseDto
import id.kompas.app.refactor.data.remote.dto.sidenav.v4.SidenavMenuItemDTO
import id.kompas.app.service.model.deeplink.Deeplink
import id.kompas.app.service.model.device.DeviceOrientation
import id.kompas.app.service.model.help.Help
import id.kompas.app.service.model.payment.PaymentDataDto
import id.kompas.app.service.model.payment.PaywallFeatureDto
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage
import id.kompas.app.service.network.ApiAryNetwork
import id.kompas.app.service.network.CdnNetwork
import retrofit2.Response

/**
 * Keeps no state beyond the three injected dependencies, and leaves the routing decision to the
 * data store on every call.
 */
class CdnService(
    private val cdnService: CdnNetwork,
    private val apiAryService: ApiAryNetwork,
    private val dataRepo: AppDataStore
) : CdnApi {

    // Uses the CDN source when the data store flag is set, otherwise the ApiAry source.
    private suspend fun <T> selectService(
        cdnCall: suspend () -> T,
        apiAryCall: suspend () -> T
    ): T {
        // Only the chosen lambda runs, so the other source is never contacted. For example, if
        // isSubscribed() returns true, getAdsSetting calls only cdnService; if it returns false,
        // it calls only apiAryService.
        return if (dataRepo.isSubscribed()) cdnCall() else apiAryCall()
    }

    override suspend fun getAdsSetting(): AdsSettingDTO {
        return selectService(
            { cdnService.getAdsSetting() },
            { apiAryService.getAdsSetting() }
        )
    }

    /**
     * Both branches call the CDN client, so the flag does not change where books come from. The
     * result is typed Any, so callers must cast it themselves.
     */
    override suspend fun getAllBook(category: String): Any {
        return selectService(
            { cdnService.getAllBook(category) },
            { cdnService.getAllBook(category) }
        )
    }

    /**
     * Both branches make the same CDN call. The Retrofit Response is returned as is, so HTTP error
     * codes reach the caller inside the Response rather than as exceptions.
     */
    override suspend fun getDeeplink(): Response<Deeplink> {
        return selectService(
            { cdnService.getDeeplink() },
            { cdnService.getDeeplink() }
        )
    }

    override suspend fun getDeeplinkManager(): DeeplinkManagerDTO {
        return selectService(
            { cdnService.getDeeplinkManager() },
            { apiAryService.getDeeplinkManager() }
        )
    }

    /**
     * The CDN result is forced with !!, so a null body from the CDN throws NullPointerException
     * for subscribers. The ApiAry branch returns its value directly.
     */
    override suspend fun getDevData(): DevResponse {
        return selectService(
            { cdnService.getDevData()!! },
            { apiAryService.getDevData() }
        )
    }

    override suspend fun getDeviceOrientations(): List<DeviceOrientation> {
        return selectService(
            { cdnService.getDeviceOrientations() },
            { apiAryService.getDeviceOrientations() }
        )
    }

    override suspend fun getDynamicLogo(): LogoApiResponse {
        return selectService(
            { cdnService.getDynamicLogo() },
            { apiAryService.getDynamicLogo() }
        )
    }

    /**
     * Both branches use the CDN client for the access key, so the flag has no effect on the
     * source.
     */
    override suspend fun getEbookAccessKey(): EBookKeyDTO {
        return selectService(
            { cdnService.getEbookAccessKey() },
            { cdnService.getEbookAccessKey() }
        )
    }

    override suspend fun getEpaperConfig(): List<EPaperConfigDTO> {
        return selectService(
            { cdnService.getEpaperConfig() },
            { apiAryService.getEpaperConfig() }
        )
    }

    /**
     * As in getDevData, a null config from the CDN throws NullPointerException instead of being
     * returned.
     */
    override suspend fun getForceUpdateConfig(): ForceUpdateConfigDTO {
        return selectService(
            { cdnService.getForceUpdateConfig()!! },
            { apiAryService.getForceUpdateConfig() }
        )
    }

    override suspend fun getFreeEbook(): List<BookResult> {
        return selectService(
            { cdnService.getFreeEbook() },
            { apiAryService.getFreeEbook() }
        )
    }

    override suspend fun getGeneralData(): GeneralDataDTO {
        return selectService(
            { cdnService.getGeneralData() },
            { apiAryService.getGeneralData() }
        )
    }

    /**
     * Subscribers always load the headline from the CDN at HeadlineFragment.getConfigUrl(). Other
     * users get the ApiAry headline only while the beta flag is off; with it on, they use the same
     * CDN URL as subscribers.
     */
    override suspend fun getHeadline(): HeadlineDTO {
        // HeadlineFragment.getConfigUrl() is read inside the lambda, so its value at call time is
        // used. isBetaFlagOff() is checked only for non-subscribers.
        return selectService(
            { getHeadline(HeadlineFragment.getConfigUrl()) },
            { if (isBetaFlagOff()) apiAryService.getHeadline() else getHeadline(HeadlineFragment.getConfigUrl()) }
        )
    }

    /**
     * Bypasses selectService and the subscription flag entirely. The given URL, including null,
     * goes straight to the CDN client.
     */
    override suspend fun getHeadline(fullUrl: String?): HeadlineDTO {
        return cdnService.getHeadline(fullUrl)
    }

    /**
     * Returns Any, so callers must cast the widget payload themselves.
     */
    override suspend fun getIFrameWidget(): Any {
        return selectService(
            { cdnService.getIFrameWidget() },
            { apiAryService.getIFrameWidget() }
        )
    }

    /**
     * A null paywall from the CDN throws NullPointerException through !!.
     */
    override suspend fun getKompasOnePaywall(): PaywallKompasOneDto {
        return selectService(
            { cdnService.getKompasOnePaywall()!! },
            { apiAryService.getKompasOnePaywall() }
        )
    }

    override suspend fun getListProductPackage(): PaywallProductPackage {
        return selectService(
            { cdnService.getListProductPackage() },
            { apiAryService.getListProductPackage() }
        )
    }

    /**
     * Non-subscribers get the ApiAry V2 paywall data here, the same call getPaywallDataV2 makes.
     * The two methods therefore differ only on the CDN side.
     */
    override suspend fun getPaywallData(): PaymentDataDto {
        return selectService(
            { cdnService.getPaywallData() },
            { apiAryService.getPaywallDataV2() }
        )
    }

    override suspend fun getPaywallDataV2(): PaymentDataDto {
        return selectService(
            { cdnService.getPaywallDataV2() },
            { apiAryService.getPaywallDataV2() }
        )
    }

    override suspend fun getPaywallFeature(): List<PaywallFeatureDto> {
        return selectService(
            { cdnService.getPaywallFeature() },
            { apiAryService.getPaywallFeature() }
        )
    }

    override suspend fun getPersonalizeTabs(): PersonalizeTabResponseDto {
        return selectService(
            { cdnService.getPersonalizeTabs() },
            { apiAryService.getPersonalizeTabs() }
        )
    }

    override suspend fun getQuestionAnswer(): Help {
        return selectService(
            { cdnService.getQuestionAnswer() },
            { apiAryService.getQuestionAnswer() }
        )
    }

    /**
     * Both branches call the CDN client, and callers must cast the Any result.
     */
    override suspend fun getRecommendationBook(): Any {
        return selectService(
            { cdnService.getRecommendationBook() },
            { cdnService.getRecommendationBook() }
        )
    }

    override suspend fun getRecommendedBook(): List<BookResult> {
        return selectService(
            { cdnService.getRecommendedBook() },
            { apiAryService.getRecommendedBook() }
        )
    }

    override suspend fun getRegisterWallData(): RegisterWallDTO {
        return selectService(
            { cdnService.getRegisterWallData() },
            { apiAryService.getRegisterWallData() }
        )
    }

    /**
     * The list comes straight from whichever client was chosen, with no filtering or merging of
     * the two sources.
     */
    override suspend fun getSidenavMenu(): List<SidenavMenuItemDTO> {
        return selectService(
            { cdnService.getSidenavMenu() },
            { apiAryService.getSidenavMenu() }
        )
    }
}
