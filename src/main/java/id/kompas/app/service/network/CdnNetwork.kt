/*
 * Fetches static JSON configuration and content files with unauthenticated GETs. Paths starting
 * with a slash resolve from the host root and drop any path in the Retrofit base URL, while paths
 * without one append to that base path. Calls typed Any hand back converter output without a
 * model, so callers must inspect it themselves. A nullable return type lets an empty 204 or 205
 * reply come back as null instead of throwing.
 */
package id.kompas.app.service.network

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
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface CdnNetwork {

    /**
     * There is no leading slash, so this file is looked up under the base URL's own path.
     */
    @GET("mobile/json/generalContent.json")
    suspend fun getGeneralData(): GeneralDataDTO

    /**
     * The leading slash makes this resolve from the host root. The overload below instead takes
     * its target from the caller.
     */
    @GET("/cds_static_file/mobile.json")
    suspend fun getHeadline(): HeadlineDTO

    @GET
    suspend fun getHeadline(@Url fullUrl: String?): HeadlineDTO

    /**
     * The result is untyped, so callers must cast or walk the parsed structure themselves.
     */
    @GET("mobile/json/campaign_v3.json")
    suspend fun getIFrameWidget(): Any

    @GET("mobile/json/ebooks-free.json")
    suspend fun getFreeEbook(): List<BookResult>

    @GET("buku/json/apirecomendedbook.json")
    suspend fun getRecommendationBook(): Any

    /**
     * category is inserted into the file name. For example, "sejarah" requests
     * buku/json/sejarah.json, and a slash inside category is escaped.
     */
    @GET("buku/json/{category}.json")
    suspend fun getAllBook(@Path("category") category: String): Any

    /**
     * This is parsed like getFreeEbook as a list of BookResult, but it resolves from the host root
     * because of the leading slash.
     */
    @GET("/mobile/json/ebooks-recommended.json")
    suspend fun getRecommendedBook(): List<BookResult>

    @GET("/mobile/json/ebook-access-key.json")
    suspend fun getEbookAccessKey(): EBookKeyDTO

    @GET("/mobile/json/landingpagesubs.json")
    suspend fun getPaywallData(): PaymentDataDto

    /**
     * The V2 file is parsed into the same PaymentDataDto as getPaywallData, so both files must
     * share that shape.
     */
    @GET("/mobile/json/landingpagesubsV2.json")
    suspend fun getPaywallDataV2(): PaymentDataDto

    @GET("/mobile/json/landing-page-subscription.json")
    suspend fun getPaywallFeature(): List<PaywallFeatureDto>

    @GET("/mobile/json/faq-data.json")
    suspend fun getQuestionAnswer(): Help

    /**
     * Unlike the mobile/json files, this path has no leading slash and so resolves under the base
     * URL's path.
     */
    @GET("mobile/android/api/v1/register-wall.json")
    suspend fun getRegisterWallData(): RegisterWallDTO

    @GET("mobile/android/api/v3/google-ads.json")
    suspend fun getAdsSetting(): AdsSettingDTO

    @GET("/mobile/json/mobile-subscription-products.json")
    suspend fun getListProductPackage(): PaywallProductPackage

    @GET("/mobile/json/mobile-deeplink-manager.json")
    suspend fun getDeeplinkManager(): DeeplinkManagerDTO

    /**
     * Returning Response<Deeplink> keeps a non-2xx reply from throwing, and leaves the status and
     * a possibly null body to the caller.
     */
    @GET("/v1/deeplink")
    suspend fun getDeeplink(): Response<Deeplink>

    @GET("/mobile/json/mobile-orientation-manager.json")
    suspend fun getDeviceOrientations(): List<DeviceOrientation>

    @GET("/mobile/json/epaper-config-v2.json")
    suspend fun getEpaperConfig(): List<EPaperConfigDTO>

    @GET("/mobile/json/dynamic-logo-v2.json")
    suspend fun getDynamicLogo(): LogoApiResponse

    /**
     * The nullable type lets a 204 or 205 reply come back as null instead of throwing.
     */
    @GET("/mobile/json/dev-data.json")
    suspend fun getDevData(): DevResponse?


    @GET("/mobile/json/force-update-config.json")
    suspend fun getForceUpdateConfig(): ForceUpdateConfigDTO?

    @GET("/mobile/json/kompasone-landing-page-subscription.json")
    suspend fun getKompasOnePaywall(): PaywallKompasOneDto?

    @GET("/mobile/json/sidenav-menu-v4.json")
    suspend fun getSidenavMenu(): List<SidenavMenuItemDTO>

    /**
     * The response is parsed into PersonalizeTabResponseDto, and a reply that does not match that
     * model makes the converter throw.
     */
    @GET("/mobile/json/personalize-tabs-v1.json")
    suspend fun getPersonalizeTabs(): PersonalizeTabResponseDto
}
