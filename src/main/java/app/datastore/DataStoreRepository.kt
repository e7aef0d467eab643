/*
 * Keeps the app's settings and session values in one Preferences DataStore, exposing each as a
 * Flow and each write as a suspend function. Most getters pass dataStore.data through read(),
 * which attaches a per-setting error handler with catch, then through a small Flow class that
 * turns each Preferences snapshot into one typed value. A few start from dataStore.data itself or
 * from a catch-wrapped extension of it. Every write goes through save(), one DataStore.edit per
 * call. Structured values are stored as JSON strings made and parsed by adapter()'s Moshi
 * adapters, and many public methods just return or call another.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.MutableLiveData
import app.membership.MembershipDataStore
import com.android.billingclient.api.Purchase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem
import id.kompas.app.refactor.domain.entities.subscription.SubscriptionV2
import id.kompas.app.service.model.device.DeviceOrientation
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import id.kompas.app.service.model.help.Help
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import java.io.IOException

/**
 * Stored settings and session values. Each getter reads through its flow class and error handler
 * below or beside this file, and each setter writes through its save action.
 */
class DataStoreRepository(context: Context) : AppDataStore {

    /**
     * Written by setCdnType and read back by getCdnTypeFlow; isSubscribed returns true only while
     * the stored value is PRODUCTION_CDN, so APIARY_MOCK makes it false.
     */
    enum class CdnType { PRODUCTION_CDN, APIARY_MOCK }

    // The app's one preferences file, the one the token and user sources read (same keys).
    private val dataStore: DataStore<Preferences> = settings.SettingsDataStore.getDataStore(context.applicationContext)
    /**
     * One Moshi instance shared by every adapter() call; no extra adapters or factories are
     * registered on it here.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * These holders start with no value, and nothing in this class sets them; the getters below
     * hand out the mutable objects themselves, so whoever holds one can post values that every
     * observer of it then sees.
     */
    private val isSubscribedLive = MutableLiveData<Boolean>()
    private val cartItemsLive = MutableLiveData<List<Any>>()
    private val landingEPaperCoachmarkLive = MutableLiveData<Boolean>()
    private val subscribedEmailLive = MutableLiveData<String>()
    private val subscribedSocialLive = MutableLiveData<String>()
    private val suggestedBooksLive = MutableLiveData<List<String>>()
    private val languageListLive = MutableLiveData<List<String>>()
    private val usedAccountLive = MutableLiveData<Boolean>()
    private val coachmarkDismissedLive = MutableLiveData<Boolean>()

    /**
     * catch intercepts only exceptions from dataStore.data itself, not from downstream collectors.
     * The handler runs with the collector as receiver, so it could emit a fallback. The handlers
     * shown in this class log an IOException and rethrow anything else, so an I/O failure ends the
     * flow without emitting any value, and a first() on it then throws NoSuchElementException.
     */
    private fun read(handler: suspend FlowCollector<Preferences>.(Throwable) -> Unit): Flow<Preferences> =
        dataStore.data.catch(handler)

    /**
     * DataStore.edit applies the transform to a mutable copy and commits it as one atomic write,
     * so every key a single save block touches is stored together or not at all; if the transform
     * throws, nothing is written and the exception reaches the caller.
     */
    private suspend fun save(transform: suspend (MutablePreferences) -> Unit) {
        dataStore.edit(transform)
    }

    /** Runs a save block or error handler compiled in its continuation-passing form. */
    private suspend fun <A> runBlock(block: Function2<A, Continuation<Unit>, Any?>, value: A) {
        // Calls the block with the value and this coroutine's continuation as its final argument,
        // then returns Unit as this call's own result instead of the block's return value.
        suspendCoroutineUninterceptedOrReturn<Unit> { block.invoke(value, it); Unit }
    }

    /**
     * Same call pattern as runBlock, used for an error handler; the catching flow's collector is
     * passed as the handler's first argument so the handler can emit into that flow.
     */
    private suspend fun FlowCollector<Preferences>.runHandler(
        handler: Function3<FlowCollector<Preferences>, Throwable, Continuation<Unit>, Any?>,
        error: Throwable,
    ) {
        suspendCoroutineUninterceptedOrReturn<Unit> { handler.invoke(this, error, it); Unit }
    }

    /**
     * With no type arguments the adapter is for the raw class; with some it is for a parameterized
     * type, so adapter(List::class.java, DeviceOrientation::class.java) yields an adapter for
     * List<DeviceOrientation> whose elements decode as DeviceOrientation. T is only a cast and is
     * not checked against the type passed.
     */
    private fun <T> adapter(type: Class<*>, vararg args: Class<*>): JsonAdapter<T> =
        moshi.adapter(if (args.isEmpty()) type else Types.newParameterizedType(type, *args))

    // LiveData holders that the view models fill from one-shot reads.
    fun getIsSubscribedLive() = isSubscribedLive
    fun getCartItemsLive() = cartItemsLive
    fun getLandingEPaperCoachmarkLive() = landingEPaperCoachmarkLive
    fun getSubscribedEmailLive() = subscribedEmailLive
    fun getSubscribedSocialLive() = subscribedSocialLive
    fun getSuggestedBooksLive() = suggestedBooksLive
    fun getLanguageListLive() = languageListLive
    fun getUsedAccountLive() = usedAccountLive
    fun getCoachmarkDismissedLive() = coachmarkDismissedLive

    // First open: false until the first open has been saved, which is when onboarding shows.
    fun getPurchasedFlow(): Flow<Boolean> = BooleanSettingFlowSecond(read { ReadFirstOpenErrorHandler()(this, it) })
    suspend fun saveFirstOpen(isOpen: Boolean) = save { FirstOpenSaver(isOpen)(it) }

    /**
     * Built on the isSpecialUserCatch extension of dataStore.data rather than on read();
     * saveSpecialUser beside it writes through SaveSpecialUserAction.
     */
    fun getIsFirstOpenFlow(): Flow<Boolean> = BooleanPrefFlowB(dataStore.data.isSpecialUserCatch)
    suspend fun saveSpecialUser(isSpecialUser: Boolean) = save { SaveSpecialUserAction(isSpecialUser)(it) }

    /**
     * An alias: it returns the onboarding-paywall flow, so both names report the same stored value
     * and share its error handler.
     */
    fun getPersonalizationFlow(): Flow<Boolean> = getOnboardingPaywallFlow()
    fun getOnboardingPaywallFlow(): Flow<Boolean> = BooleanPrefFlow2(read { OnBoardingPaywallErrorHandler()(this, it) })
    suspend fun saveOnBoardingPaywall(isNotFirstTime: Boolean) = save { SaveOnBoardingPaywallCoroutine(isNotFirstTime)(it) }

    fun getSignedInFlow(): Flow<Boolean> = CoachmarkFlow(read { ReadOnBoardingErrorHandler()(this, it) })
    suspend fun saveOnBoarding(isNotFirstTime: Boolean) = save { SaveOnBoardingCoroutine(isNotFirstTime)(it) }

    /**
     * Reads with MembershipReadErrorHandler, the same handler getMembershipDataFlow uses, but maps
     * each snapshot through FlagFlow to one Boolean.
     */
    fun getSubscribeValueFlow(): Flow<Boolean> = FlagFlow(read { MembershipReadErrorHandler()(this, it) })
    suspend fun saveSubscribeValue(isSubscribed: Boolean) = save { SubscribeValueSaver(isSubscribed)(it) }

    fun getTextSizeFlow(): Flow<Float> = FloatMapFlow(read { ReadFontSizeErrorHandler()(this, it) })
    suspend fun setTextSize(textSize: Float) = save { FontSizeSaver(textSize)(it) }
    /**
     * Stores 0f under FONT_SIZE instead of removing the key, so after a reset the key is present
     * with 0f rather than absent.
     */
    suspend fun resetTextSize() = save { ResetFontSizeAction()(it) }

    /**
     * Emits LIMIT_METERED_REGIS_WALL through the nested IntegerPreferenceFlow, or 0 while that key
     * is unset.
     */
    fun getFreeFontSizeFlow(): Flow<Int> =
        IntegerPreferenceFlow(read { ReadLimitMeteredRegisterWallErrorHandler()(this, it) })
    /**
     * Emits LIMIT_METERED_PAYWALL through the nested IntegerPreferenceAltFlow, or 1 while that key
     * is unset; saveMeteredQuota writes that key.
     */
    fun getPremiumFontSizeFlow(): Flow<Int> =
        IntegerPreferenceAltFlow(read { ReadLimitMeteredPaywallErrorHandler()(this, it) })
    /**
     * Both values land in one edit, so they are committed together. For example
     * saveMeteredQuota(3, 5) stores 5 under LIMIT_METERED_PAYWALL, and getPremiumFontSizeFlow then
     * emits 5 instead of its default 1.
     */
    suspend fun saveMeteredQuota(value: Int, quota: Int) = save {
        SaveLimitMeteredRegisterWallAction(value)(it)
        it[DataStoreKeys.LIMIT_METERED_PAYWALL] = quota
    }

    fun getAccessTokenFlow(): Flow<String> = StringFieldFlow(read { ReadAccessTokenErrorHandler()(this, it) })
    /**
     * getAccessToken and getIsVerifiedFlow return this same flow, one only typed as String?, so
     * all three emit the same stored value.
     */
    fun getAccessToken(): Flow<String?> = getAccessTokenFlow()
    fun getIsVerifiedFlow(): Flow<String> = getAccessTokenFlow()
    /**
     * Passing the action object directly as save's transform compiles only because
     * SaveAccessTokenAction is itself a suspend function type over MutablePreferences; every other
     * save(X(...)) call in this class relies on the same.
     */
    suspend fun saveAccessToken(token: String) = save(SaveAccessTokenAction(token))
    /**
     * Runs ClearSubscriptionAction inside one edit; which keys it clears is decided by that class,
     * not here.
     */
    suspend fun clearAccessToken() = save { ClearSubscriptionAction().invoke(it) }
    suspend fun clearRefreshToken() = save(ResetRefreshTokenAction())
    /**
     * Token, refresh token and email are written by one SaveAuthAction in a single edit, so they
     * are committed together.
     */
    suspend fun saveAuthPrefs(token: String, refresh: String, email: String) =
        save { SaveAuthAction(token, refresh, email)(it) }

    /**
     * The list comes from StringListFlow; getSuggestedBooksFlow and getIsSubscribedFlow return
     * this same flow.
     */
    fun getAuthTokenLive(): Flow<List<String>> = StringListFlow(read { ReadTokenGuidErrorHandler()(this, it) })
    fun getSuggestedBooksFlow(): Flow<List<String>> = getAuthTokenLive()
    fun getIsSubscribedFlow(): Flow<List<String>> = getAuthTokenLive()

    /**
     * Its handler is invoked through runHandler, the continuation-passing path, rather than called
     * directly as most getters here do.
     */
    fun getStateTokenFlow(): Flow<String> = NullableStringFlow(read { runHandler(StateTokenErrorHandler(), it) })
    suspend fun saveStateToken(token: String) = save { saveStateTokenEdit(it, token) }
    /**
     * Writes through saveStateToken, so an auth code and a state token share one stored value and
     * the later call replaces the earlier; resetStateToken clears it for both.
     */
    suspend fun saveAuthCode(code: String) = saveStateToken(code)
    suspend fun resetStateToken() = save(ResetStateTokenAction())

    /**
     * getLastNameLive and userInfoFlow return this same flow.
     */
    fun getFirstNameLiveFlow(): Flow<List<String>> =
        StringListMapFlow(read { ReadFirstNameLastNameErrorHandler()(this, it) })
    fun getLastNameLive(): Flow<List<String>> = getFirstNameLiveFlow()
    fun userInfoFlow(): Flow<List<String>> = getFirstNameLiveFlow()
    /**
     * saveUserInfo, saveName and clearUserInfo all end here; clearUserInfo stores two empty
     * strings rather than removing the keys.
     */
    suspend fun saveNames(first: String, last: String) = save { saveFirstNameLastNameEdit(it, first, last) }
    suspend fun saveUserInfo(first: String, last: String) = saveNames(first, last)
    override suspend fun saveName(first: String, last: String) = saveNames(first, last)
    suspend fun clearUserInfo() = saveNames("", "")

    /**
     * Reads through ReadEmailErrorHandler and StringFlow; getGuid below is a separate read, and
     * userAgentFlow is an alias of getGuid.
     */
    fun referrerFlow(): Flow<String> = StringFlow(read { ReadEmailErrorHandler()(this, it) })
    fun getGuid(): Flow<String> = StringMapFlow(read { ReadGuidErrorHandler()(this, it) })
    fun userAgentFlow(): Flow<String> = getGuid()

    fun getContactInfo(): Flow<List<String>> = ProfileFlow(read { ReadSubsDataErrorHandler()(this, it) })
    /**
     * Takes the final element of the list ProfileFlow emits, so it expects that list to be
     * non-empty; last() throws NoSuchElementException on an empty one.
     */
    fun getTransactionId(): Flow<String> = getContactInfo().map { it.last() }
    suspend fun clearTransactionId() = save { RemoveTransactionIdAction()(it) }
    /**
     * An alias: clearing the purchase token runs the same RemoveTransactionIdAction edit.
     */
    suspend fun clearPurchaseToken() = clearTransactionId()
    /**
     * All six purchase fields go into one SubscriptionsSaver edit, so they are committed together.
     */
    suspend fun saveSubscriptionPrefs(
        productId: String,
        purchaseToken: String,
        packageName: String,
        purchaseDate: String,
        purchaseValue: String,
        purchaseId: String
    ) = save { SubscriptionsSaver(productId, purchaseToken, packageName, purchaseDate, purchaseValue, purchaseId)(it) }
    /**
     * Maps a Play Billing Purchase onto the six fields: purchaseTime becomes its decimal string,
     * so 42 is stored as "42"; originalJson is stored as the purchase value; and a null orderId is
     * stored as "-".
     */
    suspend fun savePurchase(productId: String, purchase: Purchase) = saveSubscriptionPrefs(
        productId,
        purchase.purchaseToken,
        purchase.packageName,
        purchase.purchaseTime.toString(),
        purchase.originalJson,
        purchase.orderId ?: "-"
    )

    /**
     * Built on the readMaxMinVersionCatch extension of dataStore.data rather than on read();
     * saveAppVersions passes its three nullable strings to SaveMaxVersionAndVersionCodeAction
     * unchanged.
     */
    fun getVersionInfo(): Flow<List<String>> = PersonalizationListFlow(dataStore.data.readMaxMinVersionCatch)
    override suspend fun saveAppVersions(maxVersion: String?, minVersion: String?, currentVersion: String?) =
        save(SaveMaxVersionAndVersionCodeAction(maxVersion, minVersion, currentVersion))

    fun getSubscriptionStatusLiveData(): Flow<Int> = IntPrefFlow2(read { SubscriptionStatusReadErrorHandler()(this, it) })
    suspend fun saveSubscriptionStatus(status: Int) = save(SaveSubscriptionStatusAction(status))
    /**
     * setMembershipStatus and clearMembership are aliases, so membership status and subscription
     * status are the same stored value.
     */
    suspend fun setMembershipStatus(status: Int) = saveSubscriptionStatus(status)
    suspend fun resetSubscriptionStatus() = save(ResetSubscriptionStatusAction())
    suspend fun clearMembership() = resetSubscriptionStatus()

    /**
     * Reads with ThemeReadErrorHandler and IntPrefFlow; getDefaultThemeFlow returns this flow, and
     * setTheme writes THEME_TYPE through SaveThemeAction.
     */
    fun getMembershipStatusFlow(): Flow<Int> = IntPrefFlow(read { ThemeReadErrorHandler()(this, it) })
    fun getDefaultThemeFlow(): Flow<Int> = getMembershipStatusFlow()
    suspend fun setTheme(themeId: Int) = save { SaveThemeAction(themeId)(it) }

    /**
     * Reads IS_STATE_LOGIN straight from each snapshot and emits null while it is unset;
     * getStatusLoginFlow uses the same handler but maps through CountFlow to a non-null Int.
     */
    fun getLoginStatusFlow(): Flow<Int?> =
        read { ReadStateLoginErrorHandler().handle(it) }.map { it[DataStoreKeys.IS_STATE_LOGIN] }
    fun getStatusLoginFlow(): Flow<Int> = CountFlow(read { ReadStateLoginErrorHandler().handle(it) })
    suspend fun setLoginStatus(status: Int) = save { saveStateLoginEdit(it, status) }
    /**
     * An alias: a revoke status is written exactly as a login status is, so the later of the two
     * calls wins.
     */
    suspend fun setRevokeStatus(status: Int) = setLoginStatus(status)

    fun getLoginTypeFlow(): Flow<Int> = IntFlowMapper(read { ReadLoginTypeErrorHandler()(this, it) })
    /**
     * Returns getLoginTypeFlow unchanged, only typed as Int?.
     */
    fun getLoginType(): Flow<Int?> = getLoginTypeFlow()
    suspend fun saveLoginType(loginType: Int) = save(SaveLoginTypeAction(loginType))

    /**
     * getArticleCoachmarkFlowLive and getIsEPaperFlow both read with ReadIsUsedAccountErrorHandler
     * but map each snapshot through different flow classes, one to Boolean and one to Boolean?.
     */
    fun getArticleCoachmarkFlowLive(): Flow<Boolean> = BooleanSettingFlow(read { ReadIsUsedAccountErrorHandler().handle(it) })
    fun getIsEPaperFlow(): Flow<Boolean?> = SecondFeatureFlagFlow(read { ReadIsUsedAccountErrorHandler().handle(it) })
    suspend fun saveIsUsedAccount(isUsed: Boolean) = save { SaveIsUsedAccountAction(isUsed)(it) }

    fun getPrimaryCoachmarkFlow(): Flow<Boolean> = BooleanFlowMapper(read { ReadDetailCoachmarkErrorHandler(this, it) })
    /**
     * The saver is called through its save method rather than invoke; like every setter here it
     * runs inside one edit.
     */
    suspend fun saveDetailCoachmark(isNotFirstTime: Boolean) = save { SaveDetailCoachmarkSaver(isNotFirstTime).save(it) }

    fun getSecondaryCoachmarkFlow(): Flow<Boolean> = DebugFlagFlowMapper(read { ArticleCoachmarkErrorHandler()(this, it) })
    suspend fun saveArticleCoachmark(isNotFirstTime: Boolean) = save { SaveArticleCoachmarkEdit(isNotFirstTime)(it) }

    /**
     * Unqualified, BooleanPreferenceFlow resolves to the nested class below, so this emits
     * EPAPER_COACHMARK, or true while that key is unset.
     */
    fun getEPaperCoachmarkFlow(): Flow<Boolean> = BooleanPreferenceFlow(read { ReadEpaperCoachmarkErrorHandler()(this, it) })
    /**
     * The save block runs through runBlock, the continuation-passing path, with the
     * MutablePreferences as its value.
     */
    suspend fun saveEPaperCoachmark(isNotFirstTime: Boolean) = save { runBlock(SaveEpaperCoachmarkBlock(isNotFirstTime), it) }

    fun getLandingEPaperCoachmarkFlow(): Flow<Boolean> =
        TruePrefFlow(read { ReadLandingEPaperCoachMarkErrorHandler().handle(it) })
    /**
     * Alias of getLandingEPaperCoachmarkFlow.
     */
    fun getIsLandingEPaperCoachMarksFlow(): Flow<Boolean> = getLandingEPaperCoachmarkFlow()
    suspend fun saveIsLandingEPaperCoachMarks(isNotFirstTime: Boolean) =
        save { SaveLandingEPaperCoachMarkAction(isNotFirstTime)(it) }

    /**
     * The qualified name picks the package-level BooleanPreferenceFlow rather than the nested one,
     * so this does not use the EPAPER_COACHMARK mapping of getEPaperCoachmarkFlow.
     */
    fun getEPaperIntroFlow(): Flow<Boolean> =
        app.datastore.BooleanPreferenceFlow(read { EpaperIntroErrorHandler()(this, it) })
    suspend fun setShowEPaperIntro(isNotFirstTime: Boolean) = save { saveEpaperIntroEdit(it, isNotFirstTime) }

    fun getInitialCoachMarkShowFlow(): Flow<Boolean> = InitialCoachMarkShowFlow(read { ReadCoachMarkErrorHandler()(this, it) })
    suspend fun setShowInitialCoachMark(isNotFirstTime: Boolean) = save(SaveInitialCoachMarkShowAction(isNotFirstTime))

    suspend fun setShowShareIntro(isNotFirstTime: Boolean) = save { SaveShareIntroAction(isNotFirstTime)(it) }
    fun getInstallReferrerFlow(): Flow<Boolean> = BooleanPreferenceFlowAlt(read { ReadInstallReferrerErrorHandler().invoke(it) })
    suspend fun saveInstallReferrer(isChecked: Boolean) = save { SaveInstallReferrerAction(isChecked)(it) }
    suspend fun saveClickCount(clickCount: Int) = save { SaveClickCountCoroutine(clickCount)(it) }
    suspend fun savePaymentState(isSuccess: Boolean) = save { SavePaymentStateAction(isSuccess).invoke(it) }
    /**
     * An alias: marking the purchase token as sent writes the payment state, so the two share one
     * stored value.
     */
    suspend fun setPurchaseTokenSent(isSent: Boolean) = savePaymentState(isSent)
    suspend fun saveNotifPaymentSuccess(value: String) = save { SaveNotifPaymentSuccessAction(value)(it) }

    /**
     * Through the nested BooleanPreferenceAltFlow this emits ACCOUNT_BOTTOM_BAR_REMINDER, or true
     * while the key is unset, so the dot counts as active until false has been stored.
     */
    fun getIsAccountBottomBarDotActive(): Flow<Boolean> =
        BooleanPreferenceAltFlow(read { ReadAccountBottomBarReminderErrorHandler()(this, it) })
    suspend fun setIsAccountBottomBarDotActive(isActive: Boolean) = save(AccountBottomBarReminderAction(isActive))

    /**
     * Emits the value under prefs.PrefKeys.isLoginKey(), or false while it is unset, with
     * AccountMenuReminderErrorHandler handling read failures.
     */
    fun getIsLoggedInFlow(): Flow<Boolean> =
        read { AccountMenuReminderErrorHandler()(this, it) }.map { it[prefs.PrefKeys.isLoginKey()] ?: false }
    suspend fun setIsAccountMenuBarDotActive(isActive: Boolean) = save { AccountMenuReminderEdit(isActive)(it) }

    suspend fun setIsMenuDotActive(isActive: Boolean) = save(SaveSideNavMenuReminderAction(isActive))

    fun getNotificationDotFlow(): Flow<Boolean> =
        NotificationBottomBarReminderFlow(read { NotificationReminderReadErrorHandler()(this, it) })
    suspend fun setIsNotificationBottomBarDotActive(isActive: Boolean) = save { NotificationReminderSaver(isActive)(it) }

    fun getBottomThemeFlow(): Flow<Boolean> = BooleanPrefFlow(read { BottomSheetThemeErrorHandler()(this, it) })
    suspend fun setBottomTheme(isEpaper: Boolean) = save { SaveBottomThemeStateAction(isEpaper)(it) }

    fun getIsPersonalizationPrefsFlow(): Flow<Boolean> =
        BooleanPreferenceFlow2(read { ReadPersonalizationDotsErrorHandler()(this, it) })
    suspend fun saveIsPersonalizationPrefs(isSubmit: Boolean) = save { SavePersonalizationDotsAction(isSubmit).invoke(it) }

    fun getPendingBooksFlow(): Flow<Boolean> = BoolPrefFlow(read { ReadPersonalizationFirstErrorHandler()(this, it) })
    suspend fun saveIsPersonalizationFirst(isFirstTime: Boolean) = save { SavePersonalizationFirstSaver(isFirstTime).save(it) }

    /**
     * Emits a List<Any> from PairFlow, so callers must cast each element themselves.
     */
    fun getPersonalizationStatus(): Flow<List<Any>> = PairFlow(read { ReadPersonalizationErrorHandler()(this, it) })

    fun getStateFlow(): Flow<Int> = CounterPrefFlow(read { ReadOpenedArticleCountErrorHandler()(this, it) })

    fun getIsPurchasedFlow(): Flow<Boolean> = BooleanFlow(read { ReadPurchasedAnonErrorHandler().invoke(it) })
    /**
     * As in saveEPaperCoachmark, the block runs through runBlock.
     */
    suspend fun saveIsPurchasedAnon(isPurchased: Boolean) = save { runBlock(SavePurchasedAnonBlock(isPurchased), it) }

    fun getSubscribedEmailFlow(): Flow<String> =
        DefaultStringPreferenceFlow(read { ReadSubscribedEmailErrorHandler()(this, it) })
    fun getIsSubscribedEmailFlow(): Flow<String> = getSubscribedEmailFlow()
    suspend fun saveSubscribedEmail(value: String) = save(SaveSubscribedEmailAction(value))

    /**
     * Built on the readSubscribedSocialCatch extension of dataStore.data instead of read();
     * getIsSubscribedSocialLive returns the same flow.
     */
    fun getSubscribedSocialFlow(): Flow<String> = StringFieldFlowB(dataStore.data.readSubscribedSocialCatch)
    fun getIsSubscribedSocialLive(): Flow<String> = getSubscribedSocialFlow()

    fun getCurrentDeviceKeyFlow(): Flow<String> = ReadStringFlow(read { ReadCurrentDeviceKeyErrorHandler(this, it) })
    suspend fun saveCurrentDeviceKey(value: String) = save { SaveCurrentDeviceKeyAction(value).invoke(it) }

    /**
     * Uses runHandler like getStateTokenFlow; getBookmarkChangeFlow is an alias.
     */
    fun getLastBookmarkChangePrefFlow(): Flow<String> = StringPrefFlow(read { runHandler(LastBookmarkChangeErrorHandler(), it) })
    fun getBookmarkChangeFlow(): Flow<String> = getLastBookmarkChangePrefFlow()
    suspend fun saveLastBookmarkChangePref(postName: String) = save(SaveLastBookmarkChangeAction(postName))

    fun getVerificationStatusFlow(): Flow<List<String>> = StringPairFlow(read { ReadVerifiedStatusErrorHandler()(this, it) })
    fun getVerificationFlow(): Flow<List<String>> = getVerificationStatusFlow()
    fun getIsEmailVerifiedFlow(): Flow<List<String>> = getVerificationStatusFlow()
    /**
     * value and date go into one SaveVerifiedStatusAction edit; the three getters above all return
     * the same StringPairFlow.
     */
    suspend fun setVerification(value: String, date: String) = save(SaveVerifiedStatusAction(value, date))

    fun getMembershipDataFlow(): Flow<List<String>> = SurveyInfoFlow(read { MembershipReadErrorHandler()(this, it) })
    fun getMembershipFlow(): Flow<List<String>> = getMembershipDataFlow()
    /**
     * The whole MembershipDataStore object is handed to SaveMembershipDataEdit, which decides
     * which fields are stored.
     */
    suspend fun saveMembershipData(membership: MembershipDataStore) = save { SaveMembershipDataEdit(membership)(it) }

    fun getRecommendationFlow(): Flow<List<Any>> = SettingsFlow(read { BannerRecommendationErrorHandler()(this, it) })
    /**
     * The arguments reach CacheRecommendationBooksCoroutine in the order bookName, isEPaper, the
     * reverse of this method's parameter order.
     */
    suspend fun cacheRecommendationBooks(isEPaper: Boolean, bookName: String) =
        save { CacheRecommendationBooksCoroutine(bookName, isEPaper)(it) }

    fun getHelpFlow(): Flow<Help?> = HelpPreferenceFlow(read { ReadHelpErrorHandler().invoke(it) })
    /**
     * Help is serialized to a JSON string before the edit's action is built, so a serialization
     * failure throws before anything is written.
     */
    suspend fun saveHelp(help: Help) = save(SaveHelpDataAction(adapter<Help>(Help::class.java).toJson(help)))

    /**
     * Reads dataStore.data without catch, so a read failure reaches the collector as an exception
     * instead of being logged.
     */
    fun getCdnTypeFlow(): Flow<CdnType> = DebugServiceModeFlow(dataStore.data)
    suspend fun setCdnType(type: CdnType) = save(SetDebugServiceModeAction(type))

    // The CDN is used unless the debug tools switched to the mock service.
    override suspend fun isSubscribed(): Boolean = getCdnTypeFlow().first() == CdnType.PRODUCTION_CDN

    /**
     * Takes one snapshot with first() and applies no catch. It returns null when
     * DEVICE_ORIENTATION_LIST is unset; otherwise it parses the stored JSON, and Moshi throws if
     * the text does not match List<DeviceOrientation>.
     */
    suspend fun getDeviceOrientations(): List<DeviceOrientation>? =
        dataStore.data.first()[DataStoreKeys.DEVICE_ORIENTATION_LIST]?.let {
            adapter<List<DeviceOrientation>>(List::class.java, DeviceOrientation::class.java).fromJson(it)
        }
    /**
     * The JSON is built inside the edit, so a serialization failure aborts the edit and nothing is
     * written; the string is then stored by DeviceOrientationsSaveBlock through runBlock.
     */
    suspend fun saveDeviceOrientations(list: List<DeviceOrientation>) = save {
        val json = adapter<List<DeviceOrientation>>(List::class.java, DeviceOrientation::class.java).toJson(list)
        runBlock(DeviceOrientationsSaveBlock(json), it)
    }

    /**
     * Reads EPAPER_SUBSCRIPTION, the key saveSubscription writes through SaveSubscriptionV2Action,
     * from the first snapshot of the readSubscriptionCatch flow; an unset key gives null.
     */
    suspend fun getSubscriptions(): SubscriptionV2? =
        dataStore.data.readSubscriptionCatch.first()[DataStoreKeys.EPAPER_SUBSCRIPTION]?.let {
            adapter<SubscriptionV2>(SubscriptionV2::class.java).fromJson(it)
        }
    override suspend fun saveSubscription(data: SubscriptionV2) =
        save { SaveSubscriptionV2Action(adapter<SubscriptionV2>(SubscriptionV2::class.java).toJson(data))(it) }

    override suspend fun saveEpaperConfigs(list: MutableList<EPaperConfigEntities>) = save {
        SaveEpaperConfigAction(
            adapter<List<EPaperConfigEntities>>(List::class.java, EPaperConfigEntities::class.java).toJson(list)
        )(it)
    }
    /**
     * Returns an empty list rather than null both when EPAPER_CONFIG_LIST is unset and when its
     * JSON parses to null.
     */
    override suspend fun getEpaperConfigs(): List<EPaperConfigEntities> =
        dataStore.data.first()[DataStoreKeys.EPAPER_CONFIG_LIST]?.let {
            adapter<List<EPaperConfigEntities>>(List::class.java, EPaperConfigEntities::class.java).fromJson(it)
        }.orEmpty()

    override fun getPersonalizeTabs(): Flow<PersonalizeTabsItem?> =
        PersonalizeTabsItemFlow(read { ReadPersonalizeTabsErrorHandler()(this, it) })
    /**
     * The JSON is built before save is called, outside the edit, so a serialization failure throws
     * before any transaction starts.
     */
    override suspend fun savePersonalizeTab(item: PersonalizeTabsItem) =
        SavePersonalizeTabsItemSaver(adapter<PersonalizeTabsItem>(PersonalizeTabsItem::class.java).toJson(item))
            .let { saver -> save { saver.save(it) } }

    override fun observeOpenedSurvey(): Flow<String> = MappedStringFlow(read { ReadOpenedSurveyErrorHandler()(this, it) })
    /**
     * Reads dataStore.data directly, without read()'s catch, unlike observeOpenedSurvey above.
     */
    fun getLastSyncDateFlow(): Flow<String?> = StringPreferenceFlow(dataStore.data)
    override suspend fun saveDate(date: String) = save(SaveLastSyncDateAction(date))

    /**
     * All four resets happen in one edit, so the session is cleared together; ResetGuidAction
     * writes "-" under GUID rather than removing it, so the key stays present.
     */
    override suspend fun clearSession() = save {
        ResetAccessTokenAction()(it)
        ResetRefreshTokenAction()(it)
        ResetStateTokenAction()(it)
        ResetGuidAction()(it)
    }

    /**
     * Logs an IOException's message, which becomes the text "null" when the exception has none,
     * and rethrows every other cause; the collector is never used, so nothing is emitted and the
     * flow ends after an I/O failure.
     */
    class EbookTimeErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
            if (cause is IOException) {
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }

    /**
     * Same handling as EbookTimeErrorHandler: log an IOException, rethrow anything else.
     */
    class ClickCountErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
            if (cause is IOException) {
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }

    /**
     * Used by setTheme.
     */
    class SaveThemeAction(private val theme: Int) {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.THEME_TYPE] = theme
        }
    }

    class ResetFontSizeAction {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.FONT_SIZE] = 0f
        }
    }

    class SaveLandingEPaperCoachMarkAction(private val coachMark: Boolean) {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.LANDING_EPAPER_COACH_MARK] = coachMark
        }
    }

    /**
     * Part of clearSession.
     */
    class ResetGuidAction {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.GUID] = "-"
        }
    }

    /**
     * A cold Flow: each collect subscribes to the upstream preferences flow anew and wraps the
     * downstream collector, so every preferences snapshot yields one Boolean, including snapshots
     * where only other keys changed.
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
            /**
             * The default true applies until a value has been stored under EPAPER_COACHMARK.
             */
            override suspend fun emit(value: Preferences) {
                collector.emit(
                    value[DataStoreKeys.EPAPER_COACHMARK] ?: true,
                )
            }
        }
    }

    /**
     * Same shape as BooleanPreferenceFlow, mapped from ACCOUNT_BOTTOM_BAR_REMINDER.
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
                    value[DataStoreKeys.ACCOUNT_BOTTOM_BAR_REMINDER] ?: true,
                )
            }
        }
    }

    /**
     * Same shape, emitting an Int; an unset register-wall limit reads as 0.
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
                    value[DataStoreKeys.LIMIT_METERED_REGIS_WALL] ?: 0,
                )
            }
        }
    }

    /**
     * Differs from IntegerPreferenceFlow in its key and in the default 1, so an unset paywall
     * limit reads as 1, not 0.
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
                    value[DataStoreKeys.LIMIT_METERED_PAYWALL] ?: 1,
                )
            }
        }
    }

    /**
     * Used by getRecommendationFlow; same log-or-rethrow handling as EbookTimeErrorHandler.
     */
    class BannerRecommendationErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
            if (cause is IOException) {
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }

    /**
     * Used by saveSubscription; the string is the Moshi JSON of a SubscriptionV2, which
     * getSubscriptions parses back.
     */
    class SaveSubscriptionV2Action(private val subscription: String) {
        suspend operator fun invoke(preferences: MutablePreferences) {
            preferences[DataStoreKeys.EPAPER_SUBSCRIPTION] = subscription
        }
    }

    /**
     * Used by getEPaperIntroFlow; same handling as the handlers above.
     */
    class EpaperIntroErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
            if (cause is IOException) {
                Logger.Log2.log(cause.message.toString())
            } else {
                throw cause
            }
        }
    }

    /** The stored refresh token; a fixed fallback while none is stored. */
    fun getRefreshTokenFlow(): Flow<String> = StringPreferenceFlow2(dataStore.data)

    /** Stores the signed-in user's guid (the key getGuid reads). */
    suspend fun saveGuid(guid: String) = save { it[DataStoreKeys.GUID] = guid }

    /** Whether the share intro has been shown; false until it is stored. */
    fun getShareIntroFlow(): Flow<Boolean> = ReadPaywallFlagFlow(read { ReadShareIntroErrorHandler()(this, it) })

    /** Whether the reader has read an article already; unset reads as false. */
    fun getHasReadArticleFlow(): Flow<Boolean> = ReadOnlyFlagFlowMapper(dataStore.data)

    /** The package the reader chose but has not bought yet. */
    suspend fun savePendingSku(sku: String) = save { it[DataStoreKeys.PENDING_SKU] = sku }

    /** One stored value, or its default while none is stored; a read failure is logged as above. */
    fun <T> prefFlow(key: Preferences.Key<T>, default: T): Flow<T> =
        read { if (it is IOException) Logger.Log2.log(it.message.toString()) else throw it }.map { it[key] ?: default }

    /** Stores one value under its key. */
    suspend fun <T> savePref(key: Preferences.Key<T>, value: T) = save { it[key] = value }

    /** Removes every stored value. */
    suspend fun clearData() = save { it.clear() }

    /** Signs the reader out and forgets who they were and what they bought. */
    suspend fun resetAccount() {
        // Four separate saves, each its own edit, so if a later one fails the earlier ones stay
        // committed. clearSession runs first; then the names become empty strings, the transaction
        // id is removed and the subscription status is reset.
        clearSession()
        clearUserInfo()
        clearTransactionId()
        resetSubscriptionStatus()
    }

    // LiveData holders that the older screens' data store view model fills from one-shot reads.
    private val countHolder = MutableLiveData<Int?>()
    private val flagHolder = MutableLiveData<Int?>()
    private val ticketHolder = MutableLiveData<String?>()
    private val cacheHolder = MutableLiveData<String?>()
    private val authHolder = MutableLiveData<String?>()
    private val errorHolder = MutableLiveData<List<String>?>()
    private val resultHolder = MutableLiveData<String?>()
    private val subtitleHolder = MutableLiveData<String?>()
    private val countTextHolder = MutableLiveData<Int?>()
    /**
     * These return the mutable holders themselves; no code in this class posts to them.
     */
    fun countLive() = countHolder
    fun flagLive() = flagHolder
    fun ticketLive() = ticketHolder
    fun cacheLive() = cacheHolder
    fun authLive() = authHolder
    fun errorLive() = errorHolder
    fun resultLive() = resultHolder
    fun subtitleLive() = subtitleHolder
    fun countTextLive() = countTextHolder
}
