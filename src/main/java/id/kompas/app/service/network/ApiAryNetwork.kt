package id.kompas.app.service.network

import id.kompas.app.refactor.data.remote.dto.account.subscription.SubscriptionCheckDTO
import id.kompas.app.refactor.data.remote.dto.ads.AdsSettingDTO
import id.kompas.app.refactor.data.remote.dto.auth.RegisterWallDTO
import id.kompas.app.refactor.data.remote.dto.deeplink.DeeplinkManagerDTO
import id.kompas.app.refactor.data.remote.dto.dev.DevResponse
import id.kompas.app.refactor.data.remote.dto.ebook.book.BookResult
import id.kompas.app.refactor.data.remote.dto.epaper.EPaperConfigDTO
import id.kompas.app.refactor.data.remote.dto.general.ForceUpdateConfigDTO
import id.kompas.app.refactor.data.remote.dto.general.GeneralDataDTO
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.data.remote.dto.livereport.LiveReportDTO
import id.kompas.app.refactor.data.remote.dto.logo.LogoApiResponse
import id.kompas.app.refactor.data.remote.dto.paywall.PaywallKompasOneDto
import id.kompas.app.refactor.data.remote.dto.personalize.PersonalizeTabResponseDto
import id.kompas.app.refactor.data.remote.dto.sidenav.v4.SidenavMenuItemDTO
import id.kompas.app.service.model.device.DeviceOrientation
import id.kompas.app.service.model.epaper.EpaperResponse
import id.kompas.app.service.model.help.Help
import id.kompas.app.service.model.payment.PaymentDataDto
import id.kompas.app.service.model.payment.PaywallFeatureDto
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage
import retrofit2.http.GET

/**
 * Declares parameterless GET calls that fetch app configuration and content. These cover ads
 * settings, the subscription check, deeplink, logo, force-update, orientation, FAQ,
 * personalization and side-navigation JSON files, and also headline, live report, ebook, epaper
 * and paywall data. Each response body is returned directly, so HTTP errors surface as exceptions.
 * Paths that begin with a slash resolve against the host root of the base URL and discard any path
 * the base URL has.
 */
interface ApiAryNetwork {
    @GET("/api/v3/ads")
    suspend fun getAdsSetting(): AdsSettingDTO

    @GET("/subscription")
    suspend fun getSubscriptionCheck(): SubscriptionCheckDTO

    @GET("/mobile/json/mobile-deeplink-manager.json")
    suspend fun getDeeplinkManager(): DeeplinkManagerDTO

    @GET("/mobile/json/dynamic-logo-v2.json")
    suspend fun getDynamicLogo(): LogoApiResponse

    @GET("/mobile/json/dev-data.json")
    suspend fun getDevData(): DevResponse

    @GET("/mobile/json/force-update-config.json")
    suspend fun getForceUpdateConfig(): ForceUpdateConfigDTO

    /**
     * The root of the response must be a JSON array, which is decoded straight into a list.
     */
    @GET("/mobile/json/mobile-orientation-manager.json")
    suspend fun getDeviceOrientations(): List<DeviceOrientation>

    @GET("/mobile/json/faq-data.json")
    suspend fun getQuestionAnswer(): Help

    /**
     * Typed as Any, so the body comes back in whatever untyped structure the configured converter
     * builds, and callers must cast it.
     */
    @GET("/v1/article/lives")
    suspend fun getLives(): Any

    /**
     * Also typed as Any, so callers must interpret the untyped result themselves.
     */
    @GET("/api/v1/campaign")
    suspend fun getIFrameWidget(): Any

    @GET("/cds_static_file/mobile")
    suspend fun getHeadline(): HeadlineDTO

    @GET("/v1/article/lives/new")
    suspend fun getLiveReport(): LiveReportDTO

    @GET("/mobile/json/general_content")
    suspend fun getGeneralData(): GeneralDataDTO

    @GET("/mobile/json/ebooks-free.json")
    suspend fun getFreeEbook(): List<BookResult>

    @GET("/mobile/json/ebooks-recommended.json")
    suspend fun getRecommendedBook(): List<BookResult>

    // Epaper
    @GET("/tribun/epaper/api/products")
    suspend fun getEpaperList(): EpaperResponse

    @GET("/mobile/json/epaper-config-v2.json")
    suspend fun getEpaperConfig(): List<EPaperConfigDTO>

    /**
     * Returns the same EpaperResponse type as getEpaperList, so one model parses both endpoints.
     */
    @GET("/mock-epaper")
    suspend fun getEpaperArticles(): EpaperResponse

    /**
     * This path has no leading slash, so it is appended to the base URL's path instead of
     * replacing it. That matters if the base URL has a path segment.
     */
    @GET("mobile/android/api/v1/register-wall.json")
    suspend fun getRegisterWallData(): RegisterWallDTO

    @GET("/mobile/json/landingpagesubsV2.json")
    suspend fun getPaywallDataV2(): PaymentDataDto

    @GET("/mobile/json/mobile-subscription-products.json")
    suspend fun getListProductPackage(): PaywallProductPackage

    @GET("/mobile/json/landing-page-subscription.json")
    suspend fun getPaywallFeature(): List<PaywallFeatureDto>

    @GET("/mobile/json/kompasone-landing-page-subscription.json")
    suspend fun getKompasOnePaywall(): PaywallKompasOneDto

    @GET("/mobile/json/personalize-tabs-v1.json")
    suspend fun getPersonalizeTabs(): PersonalizeTabResponseDto

    /**
     * Like getEpaperConfig and the ebook calls, this expects a JSON array at the root.
     */
    @GET("/mobile/json/sidenav-menu-v4.json")
    suspend fun getSidenavMenu(): List<SidenavMenuItemDTO>
}
