package id.kompas.app.refactor.presentation.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import live.report.LiveReportEntities
import app.model2.ListBenefitModel.Paywall.Product
import app.result.SingleEvent
import app.route.BottomSheetPaywallRoute
import app.snackbar.SnackbarOrigin
import app.snackbar.TetopiPosition
import id.kompas.app.service.model.resultBookmark.BookmarkChange

class UserInteractionViewModel : ViewModel() {

    val pageSelection = MutableLiveData<Int>()

    /**
     * Each request reaches one collector once and is not replayed on resubscribe. Requests sent
     * with no collector wait in the buffer, and send suspends when it is full.
     */
    private val goToChannel = Channel<Int>(Channel.BUFFERED)
    val goToRequests: Flow<Int> = goToChannel.receiveAsFlow()
    /**
     * Delays run independently, so goTo(1, 500) then goTo(2) delivers 2 first. Pending calls are
     * cancelled when the ViewModel is cleared.
     */
    fun goTo(key: Int, delayMillis: Long = 0L) {
        viewModelScope.launch {
            if (delayMillis > 0L) delay(delayMillis)
            goToChannel.send(key)
        }
    }

    val keyEvent = MutableLiveData<String>()
    val menuVisible = MutableLiveData<Boolean>()
    val headerVisible = MutableLiveData<Boolean>()
    val toolbarVisible = MutableLiveData<Boolean>()
    val swipeEnabled = MutableLiveData<Boolean>()
    val adVisible = MutableLiveData<Boolean>()
    val refreshEnabled = MutableLiveData<Boolean>()
    val loadingVisible = MutableLiveData<Boolean>()
    val booleanEvent = MutableLiveData<SingleEvent<Boolean>>()
    val liveReportMutable = MutableStateFlow<LiveReportEntities?>(null)
    val liveReport: StateFlow<LiveReportEntities?> = liveReportMutable.asStateFlow()
    /**
     * StateFlow drops equal values, so setHidden(true) twice notifies collectors once, unlike the
     * LiveData fields.
     */
    private val hiddenState = MutableStateFlow(false)
    val hidden: StateFlow<Boolean> = hiddenState.asStateFlow()
    val snackbarOrigin = MutableLiveData<SnackbarOrigin>()
    val dismissed = MutableLiveData<Boolean>()
    val tetopiPosition = MutableLiveData<TetopiPosition>()
    val backPressedFlag = MutableLiveData<Boolean>()
    val backPressedLive: LiveData<Boolean> = backPressedFlag
    val scrollToTopMutable = MutableLiveData<Boolean>()
    val scrollToTop: LiveData<Boolean> = scrollToTopMutable
    val productData = MutableLiveData<Product>()
    val productLive: LiveData<Product> = productData
    val paywallRouteData = MutableLiveData<BottomSheetPaywallRoute>()
    val paywallRouteLive: LiveData<BottomSheetPaywallRoute> = paywallRouteData
    val isLoading = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Float>()
    val overlayVisible = MutableLiveData<Boolean>()
    val stickyVisible = MutableLiveData<Boolean>()
    val pinned = MutableLiveData<Boolean>()

    fun setKeyEvent(key: String) {
        keyEvent.value = key
    }

    // Event SharedFlow
    private val eventsMutable = MutableSharedFlow<Any>()
    /**
     * No replay and no buffer. emit suspends until every subscriber takes the value, and a value
     * emitted with no subscribers is lost. Any holder can emit.
     */
    val events: MutableSharedFlow<Any> = eventsMutable

    fun setHidden(hide: Boolean) {
        hiddenState.value = hide
    }

    fun setAdVisible(value: Boolean) {
        adVisible.value = value
    }

    fun setSwipeEnabled(value: Boolean) {
        swipeEnabled.value = value
    }

    fun setPageSelection(value: Int) {
        pageSelection.value = value
    }

    /**
     * postValue works from any thread. Several posts before the main thread runs deliver only the
     * last. The setValue-based setters must run on the main thread.
     */
    fun setLoading(value: Boolean) {
        isLoading.postValue(value)
    }

    fun setProduct(value: Product) {
        productData.value = value
    }

    fun setRefreshEnabled(value: Boolean) {
        refreshEnabled.value = value
    }

    fun setStickyVisible(value: Boolean) {
        stickyVisible.value = value
    }

    fun postPinned(value: Boolean) {
        pinned.postValue(value)
    }

    fun setToolbarVisible(value: Boolean) {
        toolbarVisible.value = value
    }

    fun setOverlayVisible(value: Boolean) {
        overlayVisible.value = value
    }

    fun setLiveReport(data: LiveReportEntities?) {
        liveReportMutable.value = data
    }

    fun setMenuVisible(value: Boolean) {
        menuVisible.value = value
    }

    fun setProgress(value: Float) {
        progress.value = value
    }

    fun setLoadingVisible(value: Boolean) {
        loadingVisible.value = value
    }

    fun setBooleanEvent(value: Boolean) {
        booleanEvent.value = SingleEvent(value)
    }

    fun setSnackbarOrigin(value: SnackbarOrigin) {
        snackbarOrigin.value = value
    }

    fun setTetopiPosition(value: TetopiPosition) {
        tetopiPosition.value = value
    }

    fun setPaywallRoute(sku: BottomSheetPaywallRoute) {
        paywallRouteData.value = sku
    }

    /** Whether a snackbar is showing; screens size their snackbar area by it. */
    val snackbarVisibility = MutableLiveData<Boolean>()
    /** True while the dashboard shows its root screen, with no fragment on the back stack. */
    val backStack = MutableLiveData<Boolean>()
    val promptVisible = MutableLiveData<Boolean>()
    val promptBadge = MutableLiveData<Boolean>()
    private val snackbarTop = MutableLiveData<Boolean>()
    private val freemium = MutableLiveData<Boolean>()

    fun setSnackbarShown(value: Boolean) {
        snackbarVisibility.value = value
    }

    fun setBackStack(value: Boolean) {
        backStack.value = value
    }

    fun setPromptVisible(value: Boolean) {
        promptVisible.value = value
    }

    fun setPromptBadge(value: Boolean) {
        promptBadge.value = value
    }

    fun getSnackbarTop(): LiveData<Boolean> = snackbarTop

    fun getFreemium(): LiveData<Boolean> = freemium

    /** Whether the audio player is showing; screens leave room for it. */
    val audioPlayerVisible = MutableLiveData<Boolean>()
    /** Whether the audio player is expanded to the full screen. */
    val audioPlayerExpanded = MutableLiveData<Boolean>()
    /** True while another screen takes over: the audio player pauses, and resumes on false. */
    val interactionState = MutableLiveData<Boolean>()
    /** True hides the audio player's layout, false shows it again. */
    val layoutVisibility = MutableLiveData<Boolean>()
    /** Whether the audio player is playing. */
    val playing = MutableLiveData<Boolean>()

    fun setAudioPlayerVisible(value: Boolean) {
        audioPlayerVisible.value = value
    }

    fun setAudioPlayerExpanded(value: Boolean) {
        audioPlayerExpanded.value = value
    }

    fun setInteractionEnabled(value: Boolean) {
        interactionState.value = value
    }

    fun setPlaying(value: Boolean) {
        playing.value = value
    }

    private val scrollEventLive = MutableLiveData<Int>()
    private val homePageLive = MutableLiveData<String>()

    /** Asks the visible news page to act on [page] (10 scrolls it back to the top). */
    fun postScrollEvent(page: Int) {
        scrollEventLive.postValue(page)
    }

    fun scrollEvent(): LiveData<Int> = scrollEventLive

    /** The name of the home tab that a link asked to open. */
    fun homePageRequest(): LiveData<String> = homePageLive

    /** Shows or hides the dot on the Pilihanku tab; the tab row takes it once, as an event. */
    fun setPilihankuBadgeVisible(visible: Boolean) {
        setBooleanEvent(visible)
    }

    fun navigate(route: BottomSheetPaywallRoute) {
        paywallRouteData.value = route
    }

    /** The bottom-menu tab last selected, as set by setPageSelection. */
    fun tabSelectedLive(): LiveData<Int> = pageSelection

    fun tabSelectedFlow(): Flow<Int> = pageSelection.asFlow()

    /** A tab selection read by a tab host as the signal to refresh its visible page. */
    val refreshSignal: LiveData<Int> get() = pageSelection

    /** The last bookmark change made on any screen of the activity. */
    val bookmarkChanges = MutableLiveData<BookmarkChange>()

    fun setBookmarkChanged(value: BookmarkChange) {
        bookmarkChanges.value = value
    }

    /** Set when a sign-in went over the device limit; the login screen shows its notice once, then clears it. */
    val linkedDeviceState = MutableLiveData(false)

    fun setLinkedDevice(value: Boolean) {
        linkedDeviceState.value = value
    }

    /** Whether the left navigation (the drawer) may be used; shared through NavigationState. */
    fun setCanUserInteractionWithLeftNav(value: Boolean) {
        navigation.NavigationState.Drawer.setEnabled(value)
    }

    /**
     * Set when a login was refused for the device limit; the login screens show the
     * linked-device notice once and then clear it.
     */
    val autoplayEnabled = MutableLiveData<Boolean>()

    fun setAutoplayEnabled(value: Boolean) {
        autoplayEnabled.value = value
    }

    private val offlineMode = MutableLiveData<Boolean>()

    /** Whether the screens run offline; the sign-up screen mirrors it. */
    fun getOfflineModeData(): LiveData<Boolean> = offlineMode
}
