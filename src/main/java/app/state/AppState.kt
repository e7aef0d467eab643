package app.state

import androidx.compose.ui.unit.IntSize
import aiko.chat.AikoHotTopics
import ads.setting.AdsSetting
import androidx.collection.LruCache
import androidx.compose.runtime.mutableStateOf
import androidx.core.graphics.Insets
import app.billing.PurchaseData
import app.subscription.model.SubscriptionCheckEntities
import app.util.InsetsDp
import autologin.AutoLoginData
import id.kompas.app.refactor.data.remote.dto.dev.DevResponse
import id.kompas.app.refactor.data.remote.dto.general.Android
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import id.kompas.app.refactor.domain.entities.subscription.SubscriptionV2
import id.kompas.app.service.model.device.DeviceOrientation
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage
import kotlinx.coroutines.flow.MutableStateFlow
import theme.ThemeSettings

object AppState {
    val instance: AppState get() = this
    var retryRewardAd: Int = 1
    var maxRetryRewardAd: Int = 3
    var isMember: Boolean = false
    var isOfflineMode: Boolean = false
    var lastFontScale: Int = 0
    var iframeConfig: Android.Iframe = Android.Iframe.createDefault()
    private val darkModeFlow = mutableStateOf(false)

    var currentEnergy: Double = 0.0
    var currentUrl: String? = null

    /** Whether dark mode is active. */
    val isDarkMode: Boolean get() = darkModeFlow.value
    var samplingRate: Int = 1

    val adsEntries = mutableListOf<AdsSetting>()

    var themeMode: ThemeSettings.ThemeMode = ThemeSettings.ThemeMode.System

    var pageCheckConfig: SubscriptionCheckEntities? = null

    var previousReferrer: String? = null
    var userAgent: String? = null
    var pageTracker: AutoLoginData? = null

    /** Cached subscription models, one per source. */
    var subscriptionCache: MutableSet<SubscriptionV2> = mutableSetOf()

    // The byte cache may use 1/CACHE_SIZE of the maximum heap, counted in KB.
    private const val CACHE_SIZE = 8

    /**
     * sizeOf counts each entry by its array length in KB, so least recently used entries are evicted
     * once the summed lengths pass computeCacheSize().
     */
    private val byteCache = object : LruCache<String, ByteArray>(computeCacheSize()) {
        override fun sizeOf(key: String, value: ByteArray): Int = value.size / 1024
    }

    val cachedData = HashMap<String, List<String>>()

    /**
     * Example: a 256 MB maximum heap gives 262144 KB, and 262144 / 8 = 32768.
     */
    fun computeCacheSize(): Int {
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        return maxMemory / CACHE_SIZE
    }

    /**
     * This updates only the Compose state read by isDarkMode. StateFlows.darkMode keeps its old
     * value unless applyDarkMode is used.
     */
    fun setDarkMode(isDark: Boolean) {
        darkModeFlow.value = isDark
    }

    /**
     * Sets dark mode and publishes it to [StateFlows.darkMode].
     */
    fun applyDarkMode(isDark: Boolean) {
        setDarkMode(isDark)
        StateFlows.darkMode.value = isDark
    }

    /**
     * A null array is ignored, so an existing entry is never cleared here. The theme suffix keeps
     * both variants under one key, for example "logo-dark" and "logo-light".
     */
    fun putCachedBytes(key: String, isDarkMode: Boolean, byteArray: ByteArray?) {
        byteArray?.let {
            val cacheKey = "$key-${if (isDarkMode) "dark" else "light"}"
            byteCache.put(cacheKey, it)
        }
    }

    /**
     * Returns null when the key was never stored or has since been evicted. The isDarkMode flag
     * must match the one used when storing.
     */
    fun getCachedBytes(key: String, isDarkMode: Boolean): ByteArray? {
        val cacheKey = "$key-${if (isDarkMode) "dark" else "light"}"
        return byteCache.get(cacheKey)
    }

    var androidData: Android.EData = Android.EData.createEmpty()
    /** Whether listening to articles is on: the TTS config's isAvailable, from the general data. */
    val textToSpeechAvailable = MutableStateFlow(false)
    var displayMode: Int = 0
    var menuItems: List<PurchaseData> = emptyList()


    /**
     * Adds or updates a subscription source in the cache.
     */
    fun addSubscription(source: String, data: SubscriptionCheckEntities) {
        // Blank sources are ignored. Removing by source first keeps at most one entry per source,
        // even when the new entry is not equal to the old one.
        if (source.isBlank()) return
        subscriptionCache.removeAll { it.source == source }
        val subscription = SubscriptionV2.create(source, data)
        subscriptionCache.add(subscription)
    }

    /**
     * Checks whether the given subscription source is active (access granted).
     */
    fun hasActiveSubscription(source: String?): Boolean {
        // A null source or an empty cache gives false. Otherwise an entry with this exact source
        // must also grant access.
        if (source == null) return false
        val items = subscriptionCache
        if (items.isEmpty()) return false
        return items.any { it.source == source && it.isAccess }
    }

    object StateFlows {
        var showNetworkBanner = MutableStateFlow(false)
        var showNotificationSheet = MutableStateFlow(false)
        var showSnackbar = MutableStateFlow(false)
        var showEmptyState = MutableStateFlow(false)
        var darkMode = MutableStateFlow(false)

        var readerInsets = MutableStateFlow(InsetsDp())
        val hotTopics = MutableStateFlow(emptyList<AikoHotTopics>())

        val readerConfig = MutableStateFlow(SubscriptionCheckEntities())

        // Both packed 32-bit halves are zero.
        val offsetFlow = MutableStateFlow(IntSize.Zero)
    }

    /**
     * Sets [StateFlows.showNetworkBanner].
     */
    fun setEnabledState(enabled: Boolean) {
        StateFlows.showNetworkBanner.value = enabled
    }

    /**
     * Sets [StateFlows.showNotificationSheet].
     */
    fun setShowFeedback(show: Boolean) {
        StateFlows.showNotificationSheet.value = show
    }

    /**
     * Sets [StateFlows.showSnackbar].
     */
    fun setShowSnackbar(show: Boolean) {
        StateFlows.showSnackbar.value = show
    }

    /**
     * Sets [StateFlows.showEmptyState].
     */
    fun setShowDialog(show: Boolean) {
        StateFlows.showEmptyState.value = show
    }

    var ePaperConfigured: List<EPaperConfigEntities> = AppConstants.defaultEpaperConfigs
    var windowInsets: Insets = Insets.of(0, 0, 0, 0)
    var contentPadding: Insets = Insets.of(0, 0, 0, 0)
    var userLocation: String = ""
    var cachedOrientationContent: SidenavMenuEntities? = null
    var devResponse: DevResponse = DevResponse()
    var deviceOrientations: List<DeviceOrientation> = AppConstants.defaultOrientations
    var selectedAndroidData: Android.EData = Android.EData.createSinglePage()

    /**
     * The side menu GeneralRepository last stored; null until one arrives.
     */
    val sidenavMenu: SidenavMenuEntities? get() = cachedOrientationContent

    fun setSidenavMenu(menu: SidenavMenuEntities) {
        cachedOrientationContent = menu
    }

    /**
     * Puts the stored subscription into the cache, replacing the entry of the same source; null
     * leaves the cache as it is.
     */
    fun setSubscriptions(subscription: SubscriptionV2?) {
        subscription ?: return
        subscriptionCache.removeAll { it.source == subscription.source }
        subscriptionCache.add(subscription)
    }

    /**
     * The auto-login data of the last purchase check; null until one ran.
     */
    fun getAutoLoginData(): AutoLoginData? = pageTracker

    /**
     * The store purchases the paywall last loaded.
     */
    fun getItems(): List<PurchaseData> = menuItems

    fun setItems(items: List<PurchaseData>) {
        menuItems = items
    }

    fun setOrientations(orientations: List<DeviceOrientation>) {
        deviceOrientations = orientations
    }

    fun getOrientations(): List<DeviceOrientation> = deviceOrientations

    fun setReferrer(referrer: String?) {
        previousReferrer = referrer
    }

    @JvmName("updateUserAgent")
    fun setUserAgent(userAgent: String?) {
        this.userAgent = userAgent
    }

    @JvmName("updateDevResponse")
    fun setDevResponse(devResponse: DevResponse) {
        this.devResponse = devResponse
    }

    /** The stored subscribe flag: a purchase waits for a login (BaseStartupActivity keeps it). */
    fun isSubscribed(): Boolean = isOfflineMode

    /** Whether that purchase belongs to an account already used (BaseStartupActivity keeps it). */
    fun isUsedAccount(): Boolean = isMember

    /** The subscription package of the last subscription check. */
    @get:JvmName("regionValue")
    val region: String get() = userLocation

    fun getRegion(): String = userLocation

    fun setRegion(region: String) {
        userLocation = region
    }

    /** Replaces the ad settings that AdsInserter picks the ad slots from. */
    fun setAdsConfig(settings: List<AdsSetting>) {
        adsEntries.clear()
        adsEntries.addAll(settings)
    }

    /**
     * The product price that the last product view stashed for the purchase event.
     */
    fun setZoomLevel(value: Double) {
        currentEnergy = value
    }

    fun getZoomLevel(): Double = currentEnergy

    private val plans = mutableListOf<PaywallProductPackage.ProductPackage>()

    /** The subscription plans on sale, as the news screen last loaded them. */
    fun membershipPlans(): MutableList<PaywallProductPackage.ProductPackage> = plans

    /** How many paid articles a reader without a subscription may open each month. */
    var freeArticleLimit: Int = 5

    /** The membership slug of the last subscription check, which analytics sends as the subscription package. */
    fun getSubscriptionPackage(): String? = StateFlows.readerConfig.value.membershipSlug

    /** The signed-in reader's id from the last subscription check; null for a guest. */
    fun getUserId(): String? = pageCheckConfig?.guid?.takeIf { it.isNotBlank() && it != "-" }

    /** The signed-in reader's name from the last subscription check; null for a guest. */
    fun getUserName(): String? = pageCheckConfig?.displayName?.takeIf { it.isNotBlank() }
}
