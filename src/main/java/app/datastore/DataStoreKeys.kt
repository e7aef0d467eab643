/*
 * Holds the typed Preferences DataStore keys that the store's readers and edit actions in this
 * package share. Each key pairs a stored name with a value type, so readers and writers must use
 * the same constant. The string name is what persists, so renaming it leaves earlier values
 * unreachable under the new key. Lists and objects only have string keys here, so they must be
 * encoded into one string before saving.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object DataStoreKeys {
    /**
     * Both ePaper entries are string keys, so subscription data and the whole config list must
     * each be stored as a single encoded string.
     */
    val EPAPER_SUBSCRIPTION = stringPreferencesKey("epaper_subscription")
    val EPAPER_CONFIG_LIST = stringPreferencesKey("epaper_config_list")
    val SERVICE_MODE = stringPreferencesKey("service_mode_key")
    val DEVICE_ORIENTATION_LIST = stringPreferencesKey("device_orientation_list")
    /**
     * This name is camelCase, unlike the snake_case names above; stored names are matched exactly,
     * so the casing must stay as it is.
     */
    val PERSONALIZE_TABS = stringPreferencesKey("personalizeTabs")
    /**
     * These are four boolean flags; a flag never written reads as null rather than false.
     */
    val ON_EBOOK_TIME_BASED_COUNTED = booleanPreferencesKey("onEbookTimeBasedCounted")
    val ON_EBOOK_PAGE_BASED_COUNTED = booleanPreferencesKey("onEbookPageBasedCounted")
    val ON_EPAPER_TIME_BASED_COUNTED = booleanPreferencesKey("onEpaperTimeBasedCounted")
    val ON_EPAPER_PAGE_BASED_COUNTED = booleanPreferencesKey("onEpaperPageBasedCounted")
    val ON_INITIAL_COACH_MARK_SHOW = booleanPreferencesKey("onInitialCoachMarkShow")
    val ON_EPAPER_INTRO = booleanPreferencesKey("onEpaperIntro")
    val ON_SHARE_INTRO = booleanPreferencesKey("onShareIntro")
    val ON_BOARDING = booleanPreferencesKey("onboarding")
    val ON_BOARDING_PAYWALL = booleanPreferencesKey("onBoardingPaywall")
    /**
     * These keys hold token strings; ResetStateTokenAction sets STATE_TOKEN to "" instead of
     * removing it.
     */
    val ACCESS_TOKEN = stringPreferencesKey("accessToken")
    val REFRESH_TOKEN = stringPreferencesKey("refreshToken")
    val STATE_TOKEN = stringPreferencesKey("stateToken")
    val GUID = stringPreferencesKey("guid")
    val HELP_QA = stringPreferencesKey("help-qa")
    /**
     * This is the only float key in the set, so it must be read and written as a Float.
     */
    val FONT_SIZE = floatPreferencesKey("fontSize")
    val EPAPER_COACHMARK = booleanPreferencesKey("epaperCoachmark")
    val DETAIL_COACHMARK = booleanPreferencesKey("detailCoachmark")
    val ARTICLE_COACHMARK = booleanPreferencesKey("articleCoachmark")
    val IS_ANON_USER_PAYMENT = booleanPreferencesKey("isAnonUserPayment")
    /**
     * This is an Int key despite the IS prefix, so it holds a number and cannot be read as a
     * Boolean.
     */
    val IS_STATE_LOGIN = intPreferencesKey("isStateLogin")
    val IS_SPECIAL_USER = booleanPreferencesKey("isSpecialUser")
    val IS_PAYMENT_SUCCESS = booleanPreferencesKey("isPaymentSuccess")
    val VERIFIED_STATUS = stringPreferencesKey("verifiedStatus")
    val DATE_VERIFIED = stringPreferencesKey("dateVerified")
    val CLICK_COUNT = intPreferencesKey("click_count")
    val THEME_TYPE = intPreferencesKey("themeType")
    val BOTTOM_SHEET_THEME = booleanPreferencesKey("bottomSheetTheme")
    val PERSONALIZATION_DOTS = booleanPreferencesKey("personalizationDots")
    val PERSONALIZATION_STATUS = booleanPreferencesKey("personalizationStatus")
    val PERSONALIZATION_DATE = stringPreferencesKey("personalizationDate")
    val PERSONALIZATION_LIST_FIRST = booleanPreferencesKey("personalizationListFirst")
    val OPENED_ARTICLE_COUNT = intPreferencesKey("openedArticleCount")
    val PRODUCT_ID = stringPreferencesKey("productId")
    val PURCHASE_TOKEN = stringPreferencesKey("purchaseToken")
    val PACKAGE_NAME = stringPreferencesKey("packageName")
    val PURCHASE_DATE = stringPreferencesKey("purchaseDate")
    val PURCHASE_VALUE = stringPreferencesKey("purchaseValue")
    val SUBSCRIPTION_STATUS = intPreferencesKey("subscriptionStatus")
    /**
     * MappedStringFlow reads this key and emits "-" whenever it is absent.
     */
    val OPENED_SURVEY = stringPreferencesKey("openedSurvey")
    val LAST_BOOKMARK_CHANGE = stringPreferencesKey("lastBookmarkChange")
    val CHECKED_INSTALL_REFERRER = booleanPreferencesKey("checkedInstallReferrer")
    val CURRENT_DEVICE_KEY = stringPreferencesKey("currentDeviceKey")
    val FIRST_OPEN = booleanPreferencesKey("firstOpen")
    val IS_USED_ACCOUNT = booleanPreferencesKey("isUsedAccount")
    val SUBSCRIBED_EMAIL = stringPreferencesKey("subscribedEmail")
    val SUBSCRIBED_SOCIAL = stringPreferencesKey("subscribedSocial")
    val IS_PURCHASED_ANON = booleanPreferencesKey("isPurchasedAnon")
    val NOTIFICATION_PAYMENT_SUCCESS = stringPreferencesKey("notificationPaymentSuccess")
    val FIRST_NAME = stringPreferencesKey("firstName")
    val LAST_NAME = stringPreferencesKey("lastName")
    val EMAIL = stringPreferencesKey("email")
    val START_DATE = stringPreferencesKey("startDate")
    val END_DATE = stringPreferencesKey("endDate")
    val MEMBERSHIP_TITLE = stringPreferencesKey("membershipTitle")
    val MEMBERSHIP_SLUG = stringPreferencesKey("membershipSlug")
    val LANDING_EPAPER_COACH_MARK = booleanPreferencesKey("landingEPaperCoachMark")
    /**
     * SaveLimitMeteredRegisterWallAction writes its limit here.
     */
    val LIMIT_METERED_REGIS_WALL = intPreferencesKey("limitMeteredRegisWall")
    /**
     * The stored name is "limitmeteredPaywall" with a lowercase m; that exact string identifies
     * the stored value.
     */
    val LIMIT_METERED_PAYWALL = intPreferencesKey("limitmeteredPaywall")
    val BOOK_NAME = stringPreferencesKey("bookName")
    val BANNER_BOOKS = booleanPreferencesKey("bannerBooks")
    val LOGIN_TYPE = intPreferencesKey("loginType")
    val HAS_READ_ARTICLE = booleanPreferencesKey("hasReadArticle")
    val NOTIFICATION_BOTTOM_BAR_REMINDER = booleanPreferencesKey("notificationBottomBarReminder")
    val ACCOUNT_BOTTOM_BAR_REMINDER = booleanPreferencesKey("accountBottomBarReminder")
    val ACCOUNT_MENU_REMINDER = booleanPreferencesKey("accountMenuReminder")
    /**
     * PersonalizationListFlow reads these three together and emits them as [max, min, current].
     */
    val MAX_VERSION = stringPreferencesKey("maxVersion")
    val MIN_VERSION = stringPreferencesKey("minVersion")
    val CURRENT_VERSION = stringPreferencesKey("currentVersion")
    /**
     * SaveSideNavMenuReminderAction writes this flag.
     */
    val SIDE_NAV_MENU_REMINDER = booleanPreferencesKey("sideNavMenuReminder")
    val LAST_SYNC_DATE = stringPreferencesKey("lastSyncDate")
    val PENDING_SKU = stringPreferencesKey("pendingSku")

}
