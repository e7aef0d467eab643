/*
 * Exposes stored app state from DataStoreRepository to the UI and passes UI changes back to it. At
 * construction each property calls one repository method. Most properties turn a Flow into
 * LiveData, some of them also drop repeated equal values, and the rest keep the repository's
 * object as it is. Setter methods launch a coroutine in viewModelScope on an IO dispatcher and
 * return at once, so callers get no result and no signal when the write is done. Load methods read
 * the first value of one repository Flow and post it into a LiveData obtained from the repository.
 */
package id.kompas.app.viewmodel.datastore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.datastore.*
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logging.Logger
import app.membership.MembershipDataStore as Membership

/**
 * dispatcherMain runs every load method except loadDownloadFlag. dispatcherIO runs the writes and
 * advancePage. Both are injected, so the caller chooses the threads, although setTextSize does not
 * use dispatcherIO.
 */
class DataStoreViewModel(
    private val dispatcherMain: CoroutineDispatcher,
    private val dispatcherIO: CoroutineDispatcher,
    val repository: DataStoreRepository,
) : ViewModel() {

    /**
     * Properties are built once, in declaration order, when the ViewModel is created. asLiveData
     * collects its Flow only while the LiveData has an active observer, and it stops a few seconds
     * after the last observer leaves. The LiveData distinctUntilChanged used here skips a value
     * equal to the last one delivered. Properties without it, such as sessionLive and planLive,
     * deliver equal values again.
     */
    val profileLive = repository.getContactInfo().asLiveData().distinctUntilChanged()
    val sessionLive = repository.getStateTokenFlow().asLiveData()
    val userLive = repository.userInfoFlow().asLiveData().distinctUntilChanged()
    val tokenLive = repository.getAccessTokenFlow().asLiveData().distinctUntilChanged()
    val planLive = repository.getMembershipDataFlow().asLiveData()
    /**
     * Kept exactly as the repository returns it, with no LiveData conversion and no filtering of
     * repeats.
     */
    val cekSource = repository.cekSource()
    val membershipLive = repository.getMembershipFlow().asLiveData()
    val booksLive = repository.getSuggestedBooksFlow().asLiveData().distinctUntilChanged()
    val settingsLive = repository.getRecommendationFlow().asLiveData()
    val cityLive = repository.cityFlow().asLiveData().distinctUntilChanged()
    val languageLive = repository.languageFlow().asLiveData().distinctUntilChanged()
    val fontLive = repository.getTextSizeFlow().asLiveData()
    val dateLive = repository.getLastSyncDateFlow().asLiveData().distinctUntilChanged()
    val priceLive = repository.priceFlow().asLiveData()
    val statusLive = repository.getSubscriptionStatusLiveData().asLiveData().distinctUntilChanged()
    val historyLive = repository.historyFlow().asLiveData()
    val favoriteLive = repository.favoriteFlow().asLiveData().distinctUntilChanged()
    val readingLive = repository.getStateFlow().asLiveData()
    val pageLive = repository.getDefaultThemeFlow().asLiveData().distinctUntilChanged()
    val emailLive = repository.referrerFlow().asLiveData().distinctUntilChanged()
    val downloadLive = repository.downloadFlow().asLiveData()
    val chapterLive = repository.chapterFlow().asLiveData()
    val noteLive = repository.noteFlow().asLiveData().distinctUntilChanged()
    val highlightLive = repository.highlightFlow().asLiveData()
    /**
     * advancePage reads the current stage from this Flow with first(). That call suspends until
     * the Flow emits, and it throws NoSuchElementException if the Flow completes without a value.
     */
    val cekFlow = repository.cekFlow()
    val lastReadLive = repository.lastReadFlow().asLiveData()
    val progressLive = repository.progressFlow().asLiveData()
    val coverLive = repository.coverFlow().asLiveData()
    val shelfLive = repository.shelfFlow().asLiveData().distinctUntilChanged()
    val catalogLive = repository.catalogFlow().asLiveData().distinctUntilChanged()
    /**
     * These repository LiveData objects are exposed as they are. The load methods below post into
     * LiveData obtained from these same repository methods, such as authLive, ticketLive and
     * flagLive.
     */
    val countLive = repository.countLive()
    val syncLive = repository.getIsSubscribedLive()
    val flagLive = repository.flagLive()
    val ticketLive = repository.ticketLive()
    val debugLive = repository.getSuggestedBooksLive()
    val cacheLive = repository.cacheLive()
    val authLive = repository.authLive()
    val errorLive = repository.errorLive()
    val resultLive = repository.resultLive()
    val userNameLive = repository.getFirstNameLiveFlow().asLiveData()
    val nameLive = repository.getLastNameLive().asLiveData()
    val avatarLive = repository.avatarFlow().asLiveData().distinctUntilChanged()
    val imageLive = repository.imageFlow().asLiveData().distinctUntilChanged()

    /**
     * The write is fire-and-forget: it runs in a separate coroutine, so a value read right after
     * this call may still be the old one.
     */
    fun setIndex(newIndex: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setIndex(newIndex)
        }
    }

    /**
     * These return repository Flows with no LiveData conversion, so callers collect them in a
     * coroutine scope of their own.
     */
    fun fetchProfile() = repository.profileDetailFlow()
    fun fetchSession() = repository.lastReadFlow()

    fun profileFlow() = repository.getContactInfo()
    fun userFlow() = repository.userInfoFlow()
    fun cityFlow() = repository.cityFlow()

    /**
     * The Flow distinctUntilChanged compares each value with the one before it using equals and
     * drops a value when they match. A collector therefore sees a value only when it changes.
     */
    fun observePreference() = repository.preferenceFlow().distinctUntilChanged()
    fun observeStatus() = repository.getSubscriptionStatusLiveData().distinctUntilChanged()
    fun observeDisplay() = repository.displayFlow().distinctUntilChanged()
    fun observeUserName() = repository.getFirstNameLiveFlow().distinctUntilChanged()
    fun observeFavorite() = repository.favoriteFlow().distinctUntilChanged()

    /**
     * run returns the filtered recommendation Flow as its last expression. The log line joins the
     * Flow object itself into the text, so it records the Flow's toString and no stored setting.
     * getRecommendationFlow is also called a second time for the return value.
     */
    fun getCekData() = run {
        Logger.log("cek data " + repository.getRecommendationFlow())
        repository.getRecommendationFlow().distinctUntilChanged()
    }

    fun fetchAccount() = repository.getMembershipDataFlow()

    fun setStatus(value: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setMembershipStatus(value)
        }
    }

    fun setBookFavorite(value: Boolean, bookName: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.cacheRecommendationBooks(value, bookName)
        }
    }

    /**
     * Both parameters are Strings, so their order has to match the repository's
     * setVerification(value, date).
     */
    fun setDateValue(value: String, date: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.setVerification(value, date)
        }
    }

    /**
     * The first branch wins, so firstVisit == true stores 2 whatever current is. Worked cases: (2,
     * false) and (0, true) store 2, (1, false) stores 1, (1, true) stores 2, and (0, null) and (3,
     * false) only log. A null firstVisit counts as not true.
     */
    fun applyStatus(current: Int, firstVisit: Boolean? = false) {
        when {
            current == 2 || firstVisit == true -> setStatus(2)
            current == 1 -> setStatus(1)
            else -> Logger.log("Do Nothing")
        }
    }

    // Moves the stored stage one step forward while it is still below 5
    fun advancePage() {
        viewModelScope.launch(dispatcherIO) {
            val index = cekFlow.first()
            // Worked cases: 0 is stored as 1, and 4 is stored as 5. A later call then reads 5 and
            // writes nothing. A negative value such as -1 is also left unchanged.
            if (index >= 0 && index < 5) {
                repository.setIndex(index + 1)
            }
        }
    }

    fun setSessionToken(token: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveStateToken(token)
        }
    }

    fun recordPurchase(
        productId: String,
        purchaseToken: String,
        purchaseDate: String,
        purchaseValue: String,
        packageName: String,
        purchaseId: String
    ) {
        viewModelScope.launch(dispatcherIO) {
            // The repository takes packageName third, before purchaseDate and purchaseValue, so
            // the arguments are reordered here. All six are Strings, so the compiler will not
            // catch a swap if either signature changes.
            repository.saveSubscriptionPrefs(productId, purchaseToken, packageName, purchaseDate, purchaseValue, purchaseId)
        }
    }

    fun setPosition(value: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setPosition(value)
        }
    }

    fun setPageIndex(index: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setPageIndex(index)
        }
    }

    /**
     * firstOrNull suspends until the Flow emits and then stops collecting, or it gives null if the
     * Flow completes empty. postValue hands the value to the main thread for observers. If several
     * posts arrive before the main thread runs, observers get only the last one. If the Flow never
     * emits, this coroutine waits until viewModelScope is cancelled.
     */
    fun loadList() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.listFlow().firstOrNull()
            repository.authLive().postValue(item)
        }
    }

    fun loadRecent() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.recentFlow().firstOrNull()
            repository.ticketLive().postValue(item)
        }
    }

    fun loadBookmarks() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.getBookmarkChangeFlow().firstOrNull()
            repository.resultLive().postValue(item)
        }
    }

    fun loadSubscribed() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.getIsSubscribedFlow().firstOrNull()
            repository.errorLive().postValue(item)
        }
    }

    fun loadSubtitle() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.subtitleFlow().firstOrNull()
            repository.subtitleLive().postValue(item)
        }
    }

    /**
     * Reads getStateFlow, the same Flow behind readingLive, and posts its first value into
     * countTextLive.
     */
    fun loadCount() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.getStateFlow().firstOrNull()
            repository.countTextLive().postValue(item)
        }
    }

    fun loadFlag() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.getSubscriptionStatusLiveData().firstOrNull()
            repository.flagLive().postValue(item)
        }
    }

    /**
     * Reads getSuggestedBooksFlow, which also backs booksLive and fetchSettings, and posts into
     * the LiveData behind debugLive.
     */
    fun loadAuthFlag() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.getSuggestedBooksFlow().firstOrNull()
            repository.getSuggestedBooksLive().postValue(item)
        }
    }

    fun setSortOrder(value: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.setSortOrder(value)
        }
    }

    fun loadDownloadFlag() {
        // Unlike the other load methods, this one runs on dispatcherIO. postValue accepts calls
        // from any thread, so the value still reaches observers on the main thread.
        viewModelScope.launch(dispatcherIO) {
            val item = repository.historyFlow().firstOrNull()
            repository.cacheLive().postValue(item)
        }
    }

    fun loadPremium() {
        viewModelScope.launch(dispatcherMain) {
            val item = repository.getSubscribeValueFlow().firstOrNull()
            repository.getIsSubscribedLive().postValue(item)
        }
    }

    fun clearData() {
        // clearData, logout and resetAccount only start the work. viewModelScope is cancelled when
        // the ViewModel is cleared, so a write still running at that point may be cut short.
        viewModelScope.launch(dispatcherIO) {
            repository.clearData()
        }
    }

    fun logout() {
        viewModelScope.launch(dispatcherIO) {
            repository.clearSession()
        }
    }

    fun resetAccount() {
        viewModelScope.launch(dispatcherIO) {
            repository.resetAccount()
        }
    }

    fun setSync(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setSync(value)
        }
    }

    fun setMembership(membership: Membership) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveMembershipData(membership)
        }
    }

    fun setVolume(value: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setVolume(value)
        }
    }

    fun setAutoPlay(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setAutoPlay(value)
        }
    }

    fun setPostName(postName: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveLastBookmarkChangePref(postName)
        }
    }

    fun setPermalink(permalink: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.setPermalink(permalink)
        }
    }

    fun setNickname(value: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.setNickname(value)
        }
    }

    fun setFullName(first: String, last: String) {
        viewModelScope.launch(dispatcherIO) {
            // first comes before last in saveNames. Both are Strings, so swapping them would still
            // compile.
            repository.saveNames(first, last)
        }
    }

    fun setRememberMe(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setRememberMe(value)
        }
    }

    fun setLanguage(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setLanguage(value)
        }
    }

    fun setKeepScreen(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setKeepScreen(value)
        }
    }

    fun setOffline(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setOffline(value)
        }
    }

    fun setFontSize(value: Int) {
        viewModelScope.launch(dispatcherIO) {
            repository.setFontSize(value)
        }
    }

    fun setScale(value: Float) {
        viewModelScope.launch(dispatcherIO) {
            repository.setScale(value)
        }
    }

    fun setValueText(value: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.setValueText(value)
        }
    }

    fun setHighContrast(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setHighContrast(value)
        }
    }

    fun setSoundEnabled(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setSoundEnabled(value)
        }
    }

    fun setLocked(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setLocked(value)
        }
    }

    fun setPreviewEnabled(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setPreviewEnabled(value)
        }
    }

    fun setReadEnabled(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setReadEnabled(value)
        }
    }

    fun setDarkMode(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setDarkMode(value)
        }
    }

    fun setCompact(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setCompact(value)
        }
    }

    fun setNotify(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setNotify(value)
        }
    }

    fun setAnalytics(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setAnalytics(value)
        }
    }

    fun setTextSize(size: Int) {
        // This uses Dispatchers.IO directly rather than the injected dispatcherIO, so replacing
        // dispatcherIO does not move this write. The Int is converted to a Float, so 16 is passed
        // as 16.0f.
        viewModelScope.launch(Dispatchers.IO) {
            repository.setTextSize(size.toFloat())
        }
    }

    fun setAutoSave(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setAutoSave(value)
        }
    }

    fun setShowHints(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setShowHints(value)
        }
    }

    fun setNotification(value: Boolean) {
        viewModelScope.launch(dispatcherIO) {
            repository.setNotification(value)
        }
    }

    fun updateAccount(token: String, refresh: String, email: String) {
        viewModelScope.launch(dispatcherIO) {
            // Passes token, refresh and email in that order in one repository call. updateToken
            // below passes only the access token.
            repository.saveAuthPrefs(token, refresh, email)
        }
    }

    fun updateToken(token: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.saveAccessToken(token)
        }
    }

    fun setDateFlag(flag: Boolean, date: String) {
        viewModelScope.launch(dispatcherIO) {
            repository.setDateFlag(flag, date)
        }
    }

    /**
     * Both return Flows that drop repeated equal values. fetchSettings reads the same
     * getSuggestedBooksFlow that booksLive and loadAuthFlag use.
     */
    fun fetchCatalogFlow() = repository.getRefreshTokenFlow().distinctUntilChanged()
    fun fetchSettings() = repository.getSuggestedBooksFlow().distinctUntilChanged()
}
