/*
 * Wraps a DataStoreRepository for the UI layer. At construction it builds many Flow and LiveData
 * views over stored values, and getters hand those views out. Setters launch coroutines on the
 * injected IO dispatcher and write through the repository without returning a result. A small
 * group of loaders runs on the main dispatcher: each takes the first value of one repository flow
 * and pushes it into a repository-owned LiveData holder. initDataStore runs six of these loaders.
 * Every coroutine is launched in viewModelScope, so work still pending when the ViewModel is
 * cleared is cancelled.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.state.AppState
import app.datastore.DataStoreRepository
import id.kompas.app.refactor.presentation.view.KompasApp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.membership.MembershipDataStore

/**
 * dispatcherMain runs the loaders that assign LiveData.value, which LiveData requires on the main
 * thread. dispatcherIO runs every repository write. Injecting both lets tests substitute their own
 * dispatchers.
 */
class DataStoreViewModel(
    private val dispatcherMain: CoroutineDispatcher,
    private val dispatcherIO: CoroutineDispatcher,
    private val repository: DataStoreRepository
) : ViewModel() {

    /**
     * These fields are built once, when the ViewModel is constructed. Views made with asLiveData
     * collect their flow only while the LiveData has an active observer. distinctUntilChanged, on
     * either a Flow or a LiveData, drops a value equal to the one just before it, so observers see
     * changes only.
     */
    private val signedInFlow = repository.getSignedInFlow().distinctUntilChanged()
    private val textSizeFlow = repository.getTextSizeFlow()
    /**
     * Built from the repository's access-token flow; getFirstNameLive returns this field.
     */
    private val firstNameLive = repository.getAccessTokenFlow().asLiveData().distinctUntilChanged()
    private val lastNameLive = repository.getLastNameLive().asLiveData()
    private val stateTokenLive = repository.getStateTokenFlow().asLiveData().distinctUntilChanged()
    private val authTokenLive = repository.getAuthTokenLive().asLiveData().distinctUntilChanged()
    private val signedInLive = repository.getSignedInFlow().asLiveData()
    private val subscribedFlow = repository.getIsSubscribedFlow().distinctUntilChanged()
    /**
     * Derived from subscribedFlow, so getSubscribedFlow and getSubscribedLive expose the same
     * deduplicated source. The Flow is cold, so each collector still subscribes on its own.
     */
    private val subscribedLive = subscribedFlow.asLiveData().distinctUntilChanged()
    private val verificationLive = repository.getIsVerifiedFlow().asLiveData().distinctUntilChanged()
    private val deviceKeyLive = repository.getCurrentDeviceKeyFlow().asLiveData().distinctUntilChanged()
    private val loginStatusLive = repository.getLoginStatusFlow().asLiveData().distinctUntilChanged()
    /**
     * Not deduplicated; unflowLimited and getFirstOpenLive both return this same instance.
     */
    private val firstOpenLive = repository.getIsFirstOpenFlow().asLiveData()
    private val membershipLive = repository.getMembershipFlow().asLiveData().distinctUntilChanged()
    private val initialCoachmarkLive = repository.getInitialCoachMarkShowFlow().asLiveData()
    /**
     * Backed by the repository's subscribe-value flow and returned by getOnBoardingLive.
     */
    private val onBoardingLive = repository.getSubscribeValueFlow().asLiveData().distinctUntilChanged()
    private val purchasedLive = repository.getIsPurchasedFlow().asLiveData()
    private val personalizationFirstFlow = repository.getIsPersonalizationPrefsFlow().distinctUntilChanged()
    private val personalizationDotsLive = personalizationFirstFlow.asLiveData().distinctUntilChanged()
    private val articleCoachmarkLive = repository.getArticleCoachmarkFlowLive().asLiveData().distinctUntilChanged()
    private val subscribedEmailLive = repository.getSubscribedEmailFlow().asLiveData()
    private val membershipStatusFlow = repository.getMembershipStatusFlow().distinctUntilChanged()
    private val membershipStatusLive = repository.getMembershipStatusFlow().asLiveData().distinctUntilChanged()
    private val bottomThemeLive = repository.getBottomThemeFlow().asLiveData().distinctUntilChanged()
    private val bottomThemeFlow = repository.getBottomThemeFlow().distinctUntilChanged()
    /**
     * Backed by the ePaper-intro flow; getThemeLive returns it.
     */
    private val themeLive = repository.getEPaperIntroFlow().asLiveData()
    private val bookmarkLive = repository.getBookmarkChangeFlow().asLiveData()
    /**
     * Backed by the account-bottom-bar-dot flow; getAccountBottomBarDotLive returns it.
     */
    private val epaperIntroLive = repository.getIsAccountBottomBarDotActive().asLiveData().distinctUntilChanged()
    private val loginTypeFlow = repository.getLoginTypeFlow().distinctUntilChanged()
    private val loginTypeLive = loginTypeFlow.asLiveData().distinctUntilChanged()
    private val loginStatusFlow = repository.getStatusLoginFlow()
    private val recommendedBooksLive = repository.getRecommendationFlow().asLiveData()
    private val freeFontSizeLive = repository.getFreeFontSizeFlow().asLiveData()
    private val premiumFontSizeLive = repository.getPremiumFontSizeFlow().asLiveData()
    private val defaultThemeLive = repository.getDefaultThemeFlow().asLiveData().distinctUntilChanged()
    private val isEPaperFlow = repository.getIsEPaperFlow().distinctUntilChanged()
    private val isEPaperLive = isEPaperFlow.asLiveData().distinctUntilChanged()
    private val membershipDataFlow = repository.getMembershipDataFlow().distinctUntilChanged()
    /**
     * These come from the repository as LiveData directly, not through asLiveData. Several loaders
     * below assign values into holders fetched from these same repository getters.
     */
    private val usedAccountLive = repository.getUsedAccountLive()
    private val landingCoachmarkLive = repository.getLandingEPaperCoachmarkLive()
    private val suggestedBooksLive = repository.getSuggestedBooksLive()
    private val coachmarkDismissedLive = repository.getCoachmarkDismissedLive()
    private val languageListLive = repository.getLanguageListLive()
    private val isPremiumLive = repository.getIsSubscribedLive()
    private val cartItemsLive = repository.getCartItemsLive()
    private val pendingBooksLive = repository.getPendingBooksFlow().asLiveData()
    private val subscribedSocialLive = repository.getIsSubscribedSocialLive().asLiveData()

    /**
     * Each of these deduplicated flows serves as the upstream for both a Flow getter and a
     * LiveData field, so the two views filter equal values the same way.
     */
    private val isLoggedInFlow = repository.getIsLoggedInFlow().distinctUntilChanged()
    private val notificationDotFlow = repository.getNotificationDotFlow().distinctUntilChanged()
    private val subscribedEmailFlow = repository.getIsSubscribedEmailFlow().distinctUntilChanged()
    private val onboardingPaywallFlow = repository.getOnboardingPaywallFlow().distinctUntilChanged()
    private val notificationDotLive = notificationDotFlow.asLiveData().distinctUntilChanged()
    private val subscriptionEmailLive = subscribedEmailFlow.asLiveData().distinctUntilChanged()
    private val loggedInLive = isLoggedInFlow.asLiveData().distinctUntilChanged()
    private val onboardingPaywallLive = onboardingPaywallFlow.asLiveData().distinctUntilChanged()

    /**
     * Suspends until the landing-ePaper-coachmark flow emits once. It then writes that value into
     * the holder returned by repository.getIsSubscribedLive(), the same getter isPremiumLive and
     * getIsPremiumLive read from. If the flow completes without emitting, first() throws
     * NoSuchElementException.
     */
    fun getLandingEPaperCoachMark() {
        viewModelScope.launch(dispatcherMain) {
            val statusLanding = repository.getIsLandingEPaperCoachMarksFlow().first()
            repository.getIsSubscribedLive().value = statusLanding
        }
    }

    /**
     * Like every setter here, this is fire-and-forget. The caller gets no completion signal, and
     * nothing in this class orders two such launches against each other.
     */
    fun removeTransactionId() {
        viewModelScope.launch(dispatcherIO) {
            repository.clearTransactionId()
        }
    }

    fun getDeviceKeyFlow() = repository.getCurrentDeviceKeyFlow()

    /**
     * Reset and save of the text size both go through the repository. This class applies no
     * default or range to the size.
     */
    fun resetFontSize() {
        viewModelScope.launch(dispatcherIO) {
            repository.resetTextSize()
        }
    }


    fun getPremiumFontSizeLive() = premiumFontSizeLive

    fun resetStateToken() {
        viewModelScope.launch(dispatcherIO) {
            repository.resetStateToken()
        }
    }

    fun getFreeFontSizeLive() = freeFontSizeLive

    fun resetSubscriptionStatus() {
        viewModelScope.launch(dispatcherIO) {
            repository.resetSubscriptionStatus()
        }
    }

    fun getDefaultThemeLive() = defaultThemeLive

    fun saveClickCount(clickCount: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveClickCount(clickCount)
        }
    }

    fun getPendingBooksLive() = pendingBooksLive

    fun saveFirstOpen(isOpen: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveFirstOpen(isOpen)
        }
    }

    /**
     * Picks the source at call time from KompasApp.subscriptionManager().isPremium(): true returns
     * premiumFontSizeLive, false returns freeFontSizeLive. The returned LiveData does not switch
     * if premium status changes later, so the caller must call this again to follow the change.
     */
    fun getFontSizeLive(): LiveData<Int> {
        return if (KompasApp.subscriptionManager().isPremium()) {
            getPremiumFontSizeLive()
        } else {
            getFreeFontSizeLive()
        }
    }
    fun saveMembershipdata(membership: MembershipDataStore) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveMembershipData(membership)
        }
    }

    fun getNotificationDotFlow() = notificationDotFlow

    /**
     * The default quota is read from AppState.instance.retryRewardAd at the moment of the call, not
     * once per ViewModel.
     */
    fun saveMeteredQuota(value: Int, quota: Int = AppState.instance.retryRewardAd) {
        // The quota is evaluated when the call is made, then passed to the repository unchanged
        // along with value.
        viewModelScope.launch(dispatcherIO) {
            repository.saveMeteredQuota(value, quota)
        }
    }

    /**
     * Not deduplicated, so equal consecutive bookmark-change values still reach observers.
     */
    fun getBookmarkLive() = bookmarkLive

    /**
     * Each call wraps the repository flow in a new deduplicated Flow. The same holds for the other
     * getters here that call distinctUntilChanged inline rather than returning a field.
     */
    fun getPurchasedFlow() = repository.getPurchasedFlow().distinctUntilChanged()

    fun savePersonalizationDots(isSubmit: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveIsPersonalizationPrefs(isSubmit)
        }
    }

    fun getPersonalizationFlow() = repository.getPersonalizationFlow().distinctUntilChanged()

    fun setAccessTokenPref(token: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveAccessToken(token)
        }
    }

    /**
     * true returns the ePaper coachmark flow as the repository gives it. false returns the primary
     * coachmark flow with equal consecutive values removed.
     */
    fun getEPaperFlow(isEPaper: Boolean) =
        if (isEPaper) getEPaperCoachmarkFlow() else getPrimaryCoachmarkFlow()

    fun setAccountBottomBarDotActive(isActive: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setIsAccountBottomBarDotActive(isActive)
        }
    }

    fun getAccountBottomBarDotLive() = epaperIntroLive

    fun setAccountMenuBarActive(isActive: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setIsAccountMenuBarDotActive(isActive)
        }
    }

    /**
     * Each call creates a new LiveData with its own collector. Observers of separate calls
     * therefore do not share one subscription.
     */
    fun getArticleCoachmarkLive() = repository.getSecondaryCoachmarkFlow().asLiveData().distinctUntilChanged()

    fun setArticleCoachmark(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveArticleCoachmark(isNotFirstTime)
        }
    }

    fun getLoginTypeFlow() = loginTypeFlow

    /**
     * The three Strings are forwarded by position. Because they share one type, a swapped argument
     * still compiles, so the token, refresh, email order must match saveAuthPrefs.
     */
    fun setAuthPref(
        token: String,
        refresh: String,
        email: String
    ) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveAuthPrefs(
                token,
                refresh,
                email
            )
        }
    }

    fun getCartItemsLive() = cartItemsLive

    fun setBottomTheme(isEpaper: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setBottomTheme(isEpaper)
        }
    }

    /**
     * Reads the first personalization-status value and stores it in the holder from
     * repository.getCartItemsLive(), which getCartItemsLive exposes through cartItemsLive.
     */
    fun getPersonalizationStatus() {
        viewModelScope.launch(dispatcherMain) {
            val status = repository.getPersonalizationStatus().first()
            repository.getCartItemsLive().value = status
        }
    }

    fun setCurrentDeviceKey(value: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveCurrentDeviceKey(value)
        }
    }

    fun getFirstNameLive() = firstNameLive

    /**
     * isTestMode true stores PRODUCTION_CDN, false stores APIARY_MOCK. setCdnType finishes before
     * onResult runs. onResult is then dispatched to Dispatchers.Main, so it runs on the main
     * thread whatever dispatcherMain is. If the scope is cancelled first, the callback is never
     * invoked.
     */
    fun setDebugServiceMode(isTestMode: Boolean, onResult: () -> Unit) {
        viewModelScope.launch(dispatcherMain) {
            val currentCdn =
                if (isTestMode) DataStoreRepository.CdnType.PRODUCTION_CDN else DataStoreRepository.CdnType.APIARY_MOCK
            repository.setCdnType(currentCdn)
            withContext(Dispatchers.Main) {
                onResult()
            }
        }
    }

    /**
     * Comes from the repository's getMembershipFlow. This class's own getMembershipFlow() reads
     * the subscribe-value flow instead.
     */
    fun getMembershipLive() = membershipLive

    fun setDetailCoachmark(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveDetailCoachmark(isNotFirstTime)
        }
    }

    fun getAuthTokenLive() = authTokenLive

    fun setEpaperCoachmark(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveEPaperCoachmark(isNotFirstTime)
        }
    }

    /**
     * Not deduplicated, so every emission of the repository's text-size flow is passed on.
     */
    fun getTextSizeFlow() = textSizeFlow

    fun setEpaperIntro(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setShowEPaperIntro(isNotFirstTime)
        }
    }

    fun getStateTokenLive() = stateTokenLive

    /**
     * first and last are passed to saveNames in that order.
     */
    fun setFirstNameLastName(first: String, last: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveNames(first, last)
        }
    }

    fun getInitialCoachmarkLive() = initialCoachmarkLive

    fun setInitialCoachMarkShow(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setShowInitialCoachMark(isNotFirstTime)
        }
    }

    fun getCurrentDeviceKeyLive() = deviceKeyLive

    fun setInstallReferrer(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveInstallReferrer(isNotFirstTime)
        }
    }

    fun getLoginStatusLive() = loginStatusLive

    fun setIsUsedAccount(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveIsUsedAccount(isNotFirstTime)
        }
    }

    fun getLastNameLive() = lastNameLive

    fun setLandingEPaperCoachMark(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveIsLandingEPaperCoachMarks(isNotFirstTime)
        }
    }

    /**
     * The bookmark-change preference is read and written as a post name (a String).
     */
    fun getLastBookmarkChangeFlow() = repository.getLastBookmarkChangePrefFlow().distinctUntilChanged()

    fun setLastBookmarkChangePref(postName: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveLastBookmarkChangePref(postName)
        }
    }

    fun cacheRecommendationBooks(isEPaper: Boolean, bookName: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.cacheRecommendationBooks(isEPaper, bookName)
        }
    }

    fun getEmailVerifiedFlow() = repository.getIsEmailVerifiedFlow().distinctUntilChanged()

    /**
     * The login type Int is stored as given, with no range check here.
     */
    fun setLoginType(loginType: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveLoginType(loginType)
        }
    }

    fun getSubscribedLive() = subscribedLive

    fun setMenuDotsActive(isActive: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setIsMenuDotActive(isActive)
        }
    }

    fun getSubscribedFlow() = subscribedFlow

    fun setNotifPaymentSuccess(value: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveNotifPaymentSuccess(value)
        }
    }

    fun getSignedInFlow() = signedInFlow

    fun setNotificationBottomBarDotActive(isActive: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setIsNotificationBottomBarDotActive(isActive)
        }
    }

    fun getOnBoardingLive() = onBoardingLive

    fun setOnBoarding(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveOnBoarding(isNotFirstTime)
        }
    }

    fun getOnBoardingPaywallFlow() = onboardingPaywallFlow

    fun setOnBoardingPaywall(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveOnBoardingPaywall(isNotFirstTime)
        }
    }

    /**
     * Returns the repository's getContactInfo() result unchanged.
     */
    fun getRecommendedBooksFlow() = repository.getContactInfo()

    fun setPaymetState(state: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.savePaymentState(state)
        }
    }

    fun getAccessTokenFlow() = repository.getAccessTokenFlow()

    /**
     * Reads the first subscribe value and stores it in the holder from
     * repository.getLandingEPaperCoachmarkLive().
     */
    fun getSubscribeValue() {
        viewModelScope.launch(dispatcherMain) {
            val status = repository.getSubscribeValueFlow().first()
            repository.getLandingEPaperCoachmarkLive().value = status
        }
    }

    fun setPersonalizationFirst(isFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveIsPersonalizationFirst(isFirstTime)
        }
    }

    fun getSubscribedEmailFlow() = subscribedEmailFlow

    fun getSubscribedEmailLive() = subscribedEmailLive

    fun setPurchasedAnon(isPurchased: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveIsPurchasedAnon(isPurchased)
        }
    }

    fun getLoggedInLive() = loggedInLive

    /**
     * The holder written here is repository.getSubscribedEmailLive(). That is a different object
     * from this class's subscribedEmailLive field, which is collected from getSubscribedEmailFlow
     * and returned by getSubscribedEmailLive().
     */
    fun getSubscribedEmail() {
        viewModelScope.launch(dispatcherMain) {
            val status = repository.getSubscribedEmailFlow().first()
            repository.getSubscribedEmailLive().value = status
        }
    }

    fun setShareIntro(isNotFirstTime: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setShowShareIntro(isNotFirstTime)
        }
    }

    fun getSubscribedSocialLive() = subscribedSocialLive

    /**
     * Writes into repository.getSubscribedSocialLive(). The subscribedSocialLive field, returned
     * by getSubscribedSocialLive(), comes from a different getter, getIsSubscribedSocialLive,
     * through asLiveData.
     */
    fun getSubscribedSocial() {
        viewModelScope.launch(dispatcherMain) {
            val status = repository.getSubscribedSocialFlow().first()
            repository.getSubscribedSocialLive().value = status
        }
    }

    fun setSpecialUser(isSpecialUser: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveSpecialUser(isSpecialUser)
        }
    }

    fun getBottomThemeLive() = bottomThemeLive

    /**
     * Backed by the subscribe-value flow. loggedInLive() returns this Flow as well.
     */
    fun getMembershipFlow() = repository.getSubscribeValueFlow().distinctUntilChanged()

    fun setStateToken(token: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveStateToken(token)
        }
    }

    fun getStateFlow() = repository.getStateFlow()

    fun getMembershipStatusLive() = membershipStatusLive

    /**
     * The Int is handed to setLoginStatus as given.
     */
    fun setStatusLogin(cmd: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setLoginStatus(cmd)
        }
    }

    fun getMembershipDataFlow() = membershipDataFlow

    fun getMembershipStatusFlow() = membershipStatusFlow

    fun setSubsPref(
        productId: String,
        purchaseToken: String,
        packageName: String,
        purchaseDate: String,
        purchaseValue: String,
        purchaseId: String
    ) {
        // The six Strings are forwarded by position in this order. Since they all share one type,
        // the compiler cannot catch two arguments swapped against saveSubscriptionPrefs.
        viewModelScope.launch(dispatcherIO) {
            repository.saveSubscriptionPrefs(
                productId,
                purchaseToken,
                packageName,
                purchaseDate,
                purchaseValue,
                purchaseId
            )
        }
    }

    fun getPrimaryCoachmarkFlow() = repository.getPrimaryCoachmarkFlow().distinctUntilChanged()

    fun getCoachmarkFlow(isEPaper: Boolean) =
        if (isEPaper) getLandingCoachmarkFlow() else getSecondaryCoachmarkFlow()

    // Status 2 or a special user is stored as 2, status 1 as 1; anything else is ignored
    fun updateSubscriptionStatus(membershipStatus: Int, isSpecialUser: Boolean? = false) {
        Logger.d("SubscriptionManager::others::setSubsStatus: $membershipStatus | $isSpecialUser")
        // The first matching branch wins. For example, status 1 with isSpecialUser true stores 2,
        // and status 0 with isSpecialUser true also stores 2. A null isSpecialUser fails the ==
        // true test and counts as not special, so status 3 with null writes nothing and only logs.
        when {
            membershipStatus == 2 || isSpecialUser == true -> setSubscriptionStatus(2)
            membershipStatus == 1 -> setSubscriptionStatus(1)
            else -> {
                Logger.d("Do Nothing")
            }
        }
    }

    fun getSecondaryCoachmarkFlow() = repository.getSecondaryCoachmarkFlow()

    fun getSuggestedBooksFlow() = repository.getSuggestedBooksFlow().distinctUntilChanged()

    fun getVerificationFlow() = repository.getVerificationFlow().distinctUntilChanged()

    /**
     * Reads the first verification-status value and stores it in the holder from
     * repository.getSuggestedBooksLive().
     */
    fun getVerificationStatus() {
        viewModelScope.launch(dispatcherMain) {
            val status = repository.getVerificationStatusFlow().first()
            repository.getSuggestedBooksLive().value = status
        }
    }

    fun setSubscribeValue(isSubscribed: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveSubscribeValue(isSubscribed)
        }
    }

    fun getEPaperCoachmarkFlow() = repository.getEPaperCoachmarkFlow()

    /**
     * Backed by the repository's recommendation flow, without deduplication.
     */
    fun getCachedBooksFlow() = repository.getRecommendationFlow()

    fun setSubscribedEmail(value: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveSubscribedEmail(value)
        }
    }

    fun getLandingCoachmarkFlow() = repository.getLandingEPaperCoachmarkFlow()

    /**
     * Backed by the repository's is-verified flow, with equal consecutive values removed.
     */
    fun getSubscriptionStatusFlow() = repository.getIsVerifiedFlow().distinctUntilChanged()

    /**
     * The log line runs synchronously on the caller's thread. The write happens later on
     * dispatcherIO.
     */
    fun setSubscriptionStatus(statusMembership: Int) {
        Logger.d("SubscriptionManager::others::setSubscriptionStatus: $statusMembership")
        viewModelScope.launch(dispatcherIO) {
            repository.setMembershipStatus(statusMembership)
        }
    }

    fun getLanguageListLive() = languageListLive

    fun getPersonalizationDotsLive() = personalizationDotsLive

    fun setTextSize(textSize: Float) {
        viewModelScope.launch(dispatcherIO) {
            repository.setTextSize(textSize)
        }
    }

    /**
     * Reads the first value of the repository's first-name flow and stores it in the holder from
     * repository.getLanguageListLive(), which getLanguageListLive exposes.
     */
    fun getFirstNameLastName() {
        viewModelScope.launch(dispatcherMain) {
            val status = repository.getFirstNameLiveFlow().first()
            repository.getLanguageListLive().value = status
        }
    }

    fun getPersonalizationFirstFlow() = personalizationFirstFlow

    fun setTheme(themeId: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setTheme(themeId)
        }
    }

    fun getStateTokenFlow() = repository.getStateTokenFlow()

    fun getThemeLive() = themeLive

    /**
     * value and date are passed to setVerification together, in that order.
     */
    fun setVerifiedStatus(value: String, date: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.setVerification(value, date)
        }
    }

    fun getIsEPaperFlow() = isEPaperFlow

    fun getFirstOpenLive() = firstOpenLive

    /**
     * Uses the same repository source as articleCoachmarkLive, but as a deduplicated Flow rather
     * than LiveData.
     */
    fun getUsedAccountFlow() = repository.getArticleCoachmarkFlowLive().distinctUntilChanged()

    fun getArticleCoachmarkDotLive(): LiveData<Boolean> = articleCoachmarkLive

    /** Whether the article detail offers listening: the TTS config of the general data says it is available. */
    fun textToSpeechEnabled(): LiveData<Boolean> = AppState.textToSpeechAvailable.asLiveData()

    fun getIsPremiumLive(): LiveData<Boolean> = isPremiumLive

    /**
     * Backed by the repository's pending-books flow with equal consecutive values removed.
     * getPendingBooksLive exposes the same source as LiveData.
     */
    fun getRecommendationFlow() = repository.getPendingBooksFlow().distinctUntilChanged()

    /**
     * Starts at 0. No method in this class changes it, and getTabIndex exposes it read-only.
     */
    private val tabIndexLive = MutableLiveData<Int?>(0)
    /**
     * Has no value until setUpdateChecked is called.
     */
    private val updateCheckedLive = MutableLiveData<Boolean>()

    /**
     * Each call builds a new LiveData over the install-referrer flow.
     */
    fun getReferrerTracked() = repository.getInstallReferrerFlow().asLiveData()

    /**
     * Joins the stored names with single spaces, then trims the ends. For example, ["Ana", ""]
     * becomes "Ana " and then "Ana". An empty list yields "".
     */
    fun getUserName() = repository.userInfoFlow().map { it.joinToString(" ").trim() }

    fun getTabIndex(): LiveData<Int?> = tabIndexLive

    /**
     * A null last-sync date is turned into "", so observers never receive null.
     */
    fun getLastTimestamp() = repository.getLastSyncDateFlow().map { it.orEmpty() }.asLiveData()

    fun setUpdateChecked(checked: Boolean) {
        // Assigning value directly requires the main thread; LiveData's setValue enforces this.
        updateCheckedLive.value = checked
    }

    /**
     * Fills the one-shot LiveData holders from the stored values.
     */
    fun initDataStore() {
        // Each loader launches its own coroutine and suspends on first(). The call order therefore
        // does not fix which holder is filled first, and each holder keeps its earlier value until
        // its read completes.
        getPersonalizationStatus()
        getVerificationStatus()
        getSubscribeValue()
        getSubscribedEmail()
        getSubscribedSocial()
        getFirstNameLastName()
    }

    /**
     * Stores the notification dot's current state, so a default read becomes a stored value.
     */
    fun saveNotificationState() {
        viewModelScope.launch(dispatcherIO) {
            // The read and the write happen in the same coroutine, one after the other. The flow's
            // current value, possibly a default, is written back as a stored value.
            repository.setIsNotificationBottomBarDotActive(repository.getNotificationDotFlow().first())
        }
    }

    /** The stored theme mode, as the theme settings write it. */
    fun themeMode(): LiveData<Int> = defaultThemeLive

    /** Whether the user is a special (unlimited) user. */
    fun unlimitedFlow(): LiveData<Boolean> = firstOpenLive

    /** The stored subscribe flag: a purchase was made and waits for a login. */
    fun loggedInLive() = getMembershipFlow()

    /** Whether the purchase belongs to an account that was already used. */
    fun premiumLive() = getUsedAccountFlow()

    /**
     * Each call creates a new LiveData over the guid flow; getGuidFlow and userIdFlow return that
     * flow itself.
     */
    fun memberIdLive(): LiveData<String> = repository.getGuid().asLiveData()

    /** First and last name, in that order. */
    fun userNames(): LiveData<List<String>> = repository.userInfoFlow().asLiveData()

    /**
     * Pass-through to the repository's refresh-token flow.
     */
    fun getRefreshTokenFlow() = repository.getRefreshTokenFlow()

    /** The special-user flag (IS_SPECIAL_USER). */
    fun getFontLive() = repository.getIsFirstOpenFlow().asLiveData()

    fun getGuidFlow() = repository.getGuid()

    /** The signed-in reader's id (guid) as it is stored. */
    val userIdFlow get() = repository.getGuid()

    /** The metered register-wall and paywall counts, as LiveData. */
    fun getLastPage(): LiveData<Int> = repository.getFreeFontSizeFlow().asLiveData()

    /**
     * Backed by the premium font-size flow; getLastPage uses the free font-size flow.
     */
    fun getCurrentPage(): LiveData<Int> = repository.getPremiumFontSizeFlow().asLiveData()

    /** The signed-in reader's access token, id (guid) and email, as stored. */
    val userDataFlow get() = repository.getAuthTokenLive().map { UserData(accessToken = it[0], userId = it[1], email = it[2]) }

    /**
     * userDataFlow builds this from each emitted list by position: element 0 is accessToken, 1 is
     * userId, 2 is email. An emitted list with fewer than three entries makes the mapping fail
     * with an index-out-of-bounds exception.
     */
    data class UserData(val accessToken: String, val userId: String, val email: String)

    /** Stores the user's guid, as the sign-up keeps it for the OTP verification. */
    fun saveUserId(userId: String) {
        /**
         * Stored through saveGuid, the value read back by getGuid, getGuidFlow and userIdFlow.
         */
        viewModelScope.launch(dispatcherIO) {
            repository.saveGuid(userId)
        }
    }

    /** Whether the intro dialog of the detail screens (the share intro) has been shown. */
    fun isIntroDialogShown() = repository.getShareIntroFlow()

    /**
     * Returns the same repository flow as isIntroDialogShown.
     */
    fun getShareIntroFlow() = repository.getShareIntroFlow()

    /** Whether the reader has read the free article, the last one before the wall. */
    fun getLastArticleStatus() = repository.getHasReadArticleFlow().distinctUntilChanged()

    /**
     * The SKU is stored as given.
     */
    fun savePendingSku(sku: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.savePendingSku(sku)
        }
    }

    /**
     * Read once at construction, so every caller shares this Flow instance.
     */
    val cdnTypeFlow = repository.getCdnTypeFlow()

    /** The stored subscription status (the value the repository's setMembershipStatus writes). */
    fun getCekData() = repository.getSubscriptionStatusLiveData().distinctUntilChanged()
}
