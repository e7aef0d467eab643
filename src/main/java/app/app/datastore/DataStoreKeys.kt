package app.datastore

import androidx.datastore.preferences.core.PreferencesKeys

/**
 * Each key's string is the name written to storage. Changing it, even only its case, makes reads
 * miss values saved under the old name. Two keys with the same name address the same stored entry.
 */
object DataStoreKeys {
    /**
     * Naming styles differ between keys (snake_case, camelCase, hyphenated), and each must stay
     * exactly as stored.
     */
    val EPAPER_SUBSCRIPTION = PreferencesKeys.stringKey("epaper_subscription")
    val EPAPER_CONFIG_LIST = PreferencesKeys.stringKey("epaper_config_list")
    val SERVICE_MODE = PreferencesKeys.stringKey("service_mode_key")
    val DEVICE_ORIENTATION_LIST = PreferencesKeys.stringKey("device_orientation_list")
    val PERSONALIZE_TABS = PreferencesKeys.stringKey("personalizeTabs")
    val ON_EBOOK_TIME_BASED_COUNTED = PreferencesKeys.booleanKey("onEbookTimeBasedCounted")
    val ON_EBOOK_PAGE_BASED_COUNTED = PreferencesKeys.booleanKey("onEbookPageBasedCounted")
    val ON_EPAPER_TIME_BASED_COUNTED = PreferencesKeys.booleanKey("onEpaperTimeBasedCounted")
    val ON_EPAPER_PAGE_BASED_COUNTED = PreferencesKeys.booleanKey("onEpaperPageBasedCounted")
    val ON_INITIAL_COACH_MARK_SHOW = PreferencesKeys.booleanKey("onInitialCoachMarkShow")
    val ON_EPAPER_INTRO = PreferencesKeys.booleanKey("onEpaperIntro")
    val ON_SHARE_INTRO = PreferencesKeys.booleanKey("onShareIntro")
    val ON_BOARDING = PreferencesKeys.booleanKey("onboarding")
    val ON_BOARDING_PAYWALL = PreferencesKeys.booleanKey("onBoardingPaywall")
    val ACCESS_TOKEN = PreferencesKeys.stringKey("accessToken")
    val REFRESH_TOKEN = PreferencesKeys.stringKey("refreshToken")
    /**
     * ResetStateTokenAction clears this by writing an empty string, not by removing the key.
     */
    val STATE_TOKEN = PreferencesKeys.stringKey("stateToken")
    val GUID = PreferencesKeys.stringKey("guid")
    /**
     * The hyphen is part of the stored name.
     */
    val HELP_QA = PreferencesKeys.stringKey("help-qa")
    /**
     * This is a Float key, so values are written and read as Float, not Double.
     */
    val FONT_SIZE = PreferencesKeys.floatKey("fontSize")
    val EPAPER_COACHMARK = PreferencesKeys.booleanKey("epaperCoachmark")
    val DETAIL_COACHMARK = PreferencesKeys.booleanKey("detailCoachmark")
    val ARTICLE_COACHMARK = PreferencesKeys.booleanKey("articleCoachmark")
    val IS_ANON_USER_PAYMENT = PreferencesKeys.booleanKey("isAnonUserPayment")
    /**
     * Despite the IS_ prefix this is an Int key, so it is read and written as Int, not Boolean.
     */
    val IS_STATE_LOGIN = PreferencesKeys.intKey("isStateLogin")
    val IS_SPECIAL_USER = PreferencesKeys.booleanKey("isSpecialUser")
    val IS_PAYMENT_SUCCESS = PreferencesKeys.booleanKey("isPaymentSuccess")
    val VERIFIED_STATUS = PreferencesKeys.stringKey("verifiedStatus")
    val DATE_VERIFIED = PreferencesKeys.stringKey("dateVerified")
    val CLICK_COUNT = PreferencesKeys.intKey("click_count")
    val THEME_TYPE = PreferencesKeys.intKey("themeType")
    val BOTTOM_SHEET_THEME = PreferencesKeys.booleanKey("bottomSheetTheme")
    val PERSONALIZATION_DOTS = PreferencesKeys.booleanKey("personalizationDots")
    val PERSONALIZATION_STATUS = PreferencesKeys.booleanKey("personalizationStatus")
    val PERSONALIZATION_DATE = PreferencesKeys.stringKey("personalizationDate")
    val PERSONALIZATION_LIST_FIRST = PreferencesKeys.booleanKey("personalizationListFirst")
    val OPENED_ARTICLE_COUNT = PreferencesKeys.intKey("openedArticleCount")
    val PRODUCT_ID = PreferencesKeys.stringKey("productId")
    val PURCHASE_TOKEN = PreferencesKeys.stringKey("purchaseToken")
    val PACKAGE_NAME = PreferencesKeys.stringKey("packageName")
    val PURCHASE_DATE = PreferencesKeys.stringKey("purchaseDate")
    val PURCHASE_VALUE = PreferencesKeys.stringKey("purchaseValue")
    val SUBSCRIPTION_STATUS = PreferencesKeys.intKey("subscriptionStatus")
    /**
     * MappedStringFlow reads this and emits "-" while it is unset.
     */
    val OPENED_SURVEY = PreferencesKeys.stringKey("openedSurvey")
    val LAST_BOOKMARK_CHANGE = PreferencesKeys.stringKey("lastBookmarkChange")
    val CHECKED_INSTALL_REFERRER = PreferencesKeys.booleanKey("checkedInstallReferrer")
    val CURRENT_DEVICE_KEY = PreferencesKeys.stringKey("currentDeviceKey")
    val FIRST_OPEN = PreferencesKeys.booleanKey("firstOpen")
    val IS_USED_ACCOUNT = PreferencesKeys.booleanKey("isUsedAccount")
    val SUBSCRIBED_EMAIL = PreferencesKeys.stringKey("subscribedEmail")
    val SUBSCRIBED_SOCIAL = PreferencesKeys.stringKey("subscribedSocial")
    val IS_PURCHASED_ANON = PreferencesKeys.booleanKey("isPurchasedAnon")
    val NOTIFICATION_PAYMENT_SUCCESS = PreferencesKeys.stringKey("notificationPaymentSuccess")
    val FIRST_NAME = PreferencesKeys.stringKey("firstName")
    val LAST_NAME = PreferencesKeys.stringKey("lastName")
    val EMAIL = PreferencesKeys.stringKey("email")
    val START_DATE = PreferencesKeys.stringKey("startDate")
    val END_DATE = PreferencesKeys.stringKey("endDate")
    val MEMBERSHIP_TITLE = PreferencesKeys.stringKey("membershipTitle")
    val MEMBERSHIP_SLUG = PreferencesKeys.stringKey("membershipSlug")
    val LANDING_EPAPER_COACH_MARK = PreferencesKeys.booleanKey("landingEPaperCoachMark")
    /**
     * SaveLimitMeteredRegisterWallAction writes this key.
     */
    val LIMIT_METERED_REGIS_WALL = PreferencesKeys.intKey("limitMeteredRegisWall")
    /**
     * The stored name is exactly "limitmeteredPaywall". Recasing it to match the key above would
     * address a different entry.
     */
    val LIMIT_METERED_PAYWALL = PreferencesKeys.intKey("limitmeteredPaywall")
    val BOOK_NAME = PreferencesKeys.stringKey("bookName")
    val BANNER_BOOKS = PreferencesKeys.booleanKey("bannerBooks")
    val LOGIN_TYPE = PreferencesKeys.intKey("loginType")
    val HAS_READ_ARTICLE = PreferencesKeys.booleanKey("hasReadArticle")
    val NOTIFICATION_BOTTOM_BAR_REMINDER = PreferencesKeys.booleanKey("notificationBottomBarReminder")
    val ACCOUNT_BOTTOM_BAR_REMINDER = PreferencesKeys.booleanKey("accountBottomBarReminder")
    val ACCOUNT_MENU_REMINDER = PreferencesKeys.booleanKey("accountMenuReminder")
    /**
     * PersonalizationListFlow reads MAX_VERSION, MIN_VERSION and CURRENT_VERSION together, in that
     * order.
     */
    val MAX_VERSION = PreferencesKeys.stringKey("maxVersion")
    val MIN_VERSION = PreferencesKeys.stringKey("minVersion")
    val CURRENT_VERSION = PreferencesKeys.stringKey("currentVersion")
    /**
     * SaveSideNavMenuReminderAction writes this key.
     */
    val SIDE_NAV_MENU_REMINDER = PreferencesKeys.booleanKey("sideNavMenuReminder")
    val LAST_SYNC_DATE = PreferencesKeys.stringKey("lastSyncDate")

}
