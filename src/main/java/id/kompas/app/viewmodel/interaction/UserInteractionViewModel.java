/*
 * Shared UI state for reader and account screens: each setting lives in its own MutableLiveData, a
 * setter stores a value in it and a getter hands it out as LiveData for observers. Most setters
 * use setValue, so they must run on the main thread and notify active observers before returning;
 * setAccessFlag alone uses postValue. Four one-shot prompts (account blocked, login, premium,
 * signup) store a SingleEvent wrapping the Boolean, whereas logoutTrigger stores a bare Boolean.
 * Four fields are also reached through a second LiveData field that points at the same object.
 */
package id.kompas.app.viewmodel.interaction;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;




import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.result.SingleEvent;

public final class UserInteractionViewModel extends ViewModel {
    public final MutableLiveData accessFlag;
    public final MutableLiveData accountBlocked;
    /**
     * articleSelection is not final, but articleSelectionData was set to the same instance in the
     * constructor and is final; if articleSelection were reassigned, setArticleSelection would
     * write to the new object while observers of articleSelectionData stayed on the old one. The
     * same holds for offlineMode and selectedSku.
     */
    public MutableLiveData articleSelection;
    public final LiveData articleSelectionData;
    public final MutableLiveData autoplayEnabled;
    public final MutableLiveData bookmarkVisible;
    public final MutableLiveData consentGiven;
    public final MutableLiveData darkModeEnabled;
    public final MutableLiveData ePaperEnabled;
    public final MutableLiveData fontSize;
    public final MutableLiveData fullscreenEnabled;
    public final MutableLiveData hasSubscription;
    public final MutableLiveData indexMap;
    public final MutableLiveData logoutTrigger;
    public final MutableLiveData loginPrompt;
    public final MutableLiveData networkAvailable;
    public final MutableLiveData nightModeEnabled;
    public final MutableLiveData notificationEnabled;
    public MutableLiveData offlineMode;
    public final LiveData offlineModeData;
    public final MutableLiveData pageIndex;
    public final MutableLiveData premiumPrompt;
    public final MutableLiveData purchaseResult;
    public final MutableLiveData readingMode;
    public final LiveData readingModeData;
    public final MutableLiveData scrollPosition;
    public final MutableLiveData searchResult;
    public MutableLiveData selectedSku;
    public final LiveData selectedSkuData;
    public final MutableLiveData sharingEnabled;
    public final MutableLiveData signupPrompt;
    public final MutableLiveData textScale;
    public final MutableLiveData tutorialShown;
    public final MutableLiveData trialActive;

    public UserInteractionViewModel() {
        this.pageIndex = new MutableLiveData();
        this.scrollPosition = new MutableLiveData();
        this.indexMap = new MutableLiveData();
        this.autoplayEnabled = new MutableLiveData();
        this.fontSize = new MutableLiveData();
        this.darkModeEnabled = new MutableLiveData();
        this.fullscreenEnabled = new MutableLiveData();
        this.tutorialShown = new MutableLiveData();
        this.bookmarkVisible = new MutableLiveData();
        this.sharingEnabled = new MutableLiveData();
        this.nightModeEnabled = new MutableLiveData();
        this.accountBlocked = new MutableLiveData();
        this.premiumPrompt = new MutableLiveData();
        this.loginPrompt = new MutableLiveData();
        this.signupPrompt = new MutableLiveData();
        this.logoutTrigger = new MutableLiveData();
        this.consentGiven = new MutableLiveData();
        this.networkAvailable = new MutableLiveData();
        this.searchResult = new MutableLiveData();
        this.notificationEnabled = new MutableLiveData();
        this.purchaseResult = new MutableLiveData();
        // Each of the four paired fields shares one instance: readingMode and readingModeData name
        // the same object, so a setReadingMode call reaches observers of getReadingModeData. Every
        // other field gets a separate instance.
        MutableLiveData mutableLiveData = new MutableLiveData();
        this.readingMode = mutableLiveData;
        this.readingModeData = mutableLiveData;
        MutableLiveData mutableLiveData2 = new MutableLiveData();
        this.offlineMode = mutableLiveData2;
        this.offlineModeData = mutableLiveData2;
        MutableLiveData mutableLiveData3 = new MutableLiveData();
        this.articleSelection = mutableLiveData3;
        this.articleSelectionData = mutableLiveData3;
        MutableLiveData mutableLiveData4 = new MutableLiveData();
        this.selectedSku = mutableLiveData4;
        this.selectedSkuData = mutableLiveData4;
        this.accessFlag = new MutableLiveData();
        this.textScale = new MutableLiveData();
        this.ePaperEnabled = new MutableLiveData();
        this.hasSubscription = new MutableLiveData();
        this.trialActive = new MutableLiveData();
    }

    public final LiveData getAccessFlag() {
        return this.accessFlag;
    }

    public final LiveData getAccountBlocked() {
        return this.accountBlocked;
    }

    public final LiveData getArticleSelectionData() {
        return this.articleSelectionData;
    }

    public final LiveData getAutoplayEnabled() {
        return this.autoplayEnabled;
    }

    public final LiveData getBookmarkVisible() {
        return this.bookmarkVisible;
    }

    public final LiveData getConsentGiven() {
        return this.consentGiven;
    }

    public final LiveData getEPaperEnabled() {
        return this.ePaperEnabled;
    }

    public final LiveData getFontSize() {
        return this.fontSize;
    }

    public final LiveData getFullscreenEnabled() {
        return this.fullscreenEnabled;
    }

    public final LiveData getHasSubscription() {
        return this.hasSubscription;
    }

    public final LiveData getIndexMap() {
        return this.indexMap;
    }

    /**
     * Returns loginPrompt, the field triggerLogin writes; its values are SingleEvent objects, not
     * Booleans.
     */
    public final LiveData getLoginTrigger() {
        return this.loginPrompt;
    }

    public final LiveData getLogoutTrigger() {
        return this.logoutTrigger;
    }

    public final LiveData getNetworkAvailable() {
        return this.networkAvailable;
    }

    public final LiveData getNightModeEnabled() {
        return this.nightModeEnabled;
    }

    public final LiveData getNotificationEnabled() {
        return this.notificationEnabled;
    }

    public final LiveData getOfflineModeData() {
        return this.offlineModeData;
    }

    public final LiveData getPageIndex() {
        return this.pageIndex;
    }

    public final LiveData getPremiumPrompt() {
        return this.premiumPrompt;
    }

    public final LiveData getPurchaseResult() {
        return this.purchaseResult;
    }

    public final LiveData getReadingModeData() {
        return this.readingModeData;
    }

    public final LiveData getScrollPosition() {
        return this.scrollPosition;
    }

    public final LiveData getSearchResult() {
        return this.searchResult;
    }

    public final LiveData getSelectedSkuData() {
        return this.selectedSkuData;
    }

    public final LiveData getSharingEnabled() {
        return this.sharingEnabled;
    }

    /**
     * Returns signupPrompt, which triggerSignup fills with a SingleEvent wrapping TRUE.
     */
    public final LiveData getSignupTrigger() {
        return this.signupPrompt;
    }

    public final LiveData getTextScale() {
        return this.textScale;
    }

    public final LiveData getTrialActive() {
        return this.trialActive;
    }

    public final LiveData getTutorialShown() {
        return this.tutorialShown;
    }

    /**
     * The only setter here that uses postValue: it may be called from a background thread, but
     * observers see the value later, and of several posts made before the main thread runs only
     * the last is delivered. A getValue right after this call may still return the old value.
     */
    public final void setAccessFlag(boolean access) {
        this.accessFlag.postValue(Boolean.valueOf(access));
    }

    /**
     * Wraps the flag in a new SingleEvent, so observers of getAccountBlocked receive a SingleEvent
     * rather than a Boolean; a fresh wrapper is built on each call, even when the flag is
     * unchanged.
     */
    public final void setAccountBlocked(boolean blocked) {
        this.accountBlocked.setValue(new SingleEvent(Boolean.valueOf(blocked)));
    }

    /**
     * Throws before touching articleSelection when value is null, so this LiveData never receives
     * a null from this path. setPurchaseResult, setSearchResult, setSelectedSku and setIndexMap
     * make the same check.
     */
    public final void setArticleSelection(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.articleSelection.setValue(value);
    }

    public final void setAutoplayEnabled(boolean enabled) {
        this.autoplayEnabled.setValue(Boolean.valueOf(enabled));
    }

    public final void setBookmarkVisible(boolean visible) {
        this.bookmarkVisible.setValue(Boolean.valueOf(visible));
    }

    public final void setConsentGiven(boolean consent) {
        this.consentGiven.setValue(Boolean.valueOf(consent));
    }

    public final void setEPaperEnabled(boolean enabled) {
        this.ePaperEnabled.setValue(Boolean.valueOf(enabled));
    }

    public final void setFontSize(int size) {
        this.fontSize.setValue(Integer.valueOf(size));
    }

    public final void setFullscreenEnabled(boolean enabled) {
        this.fullscreenEnabled.setValue(Boolean.valueOf(enabled));
    }

    public final void setHasSubscription(boolean has) {
        this.hasSubscription.setValue(Boolean.valueOf(has));
    }

    /**
     * Stores the map object as given; later changes to its entries do not notify observers, since
     * LiveData dispatches only when setValue or postValue is called.
     */
    public final void setIndexMap(Map index) {
        Intrinsics.checkNotNullParameter(index, "index");
        this.indexMap.setValue(index);
    }

    public final void setNetworkAvailable(boolean available) {
        this.networkAvailable.setValue(Boolean.valueOf(available));
    }

    public final void setNightModeEnabled(boolean enabled) {
        this.nightModeEnabled.setValue(Boolean.valueOf(enabled));
    }

    public final void setNotificationEnabled(boolean enabled) {
        this.notificationEnabled.setValue(Boolean.valueOf(enabled));
    }

    /**
     * Writes through offlineMode, which shares its instance with offlineModeData, so observers of
     * getOfflineModeData are notified.
     */
    public final void setOfflineMode(boolean offline) {
        this.offlineMode.setValue(Boolean.valueOf(offline));
    }

    public final void setPageIndex(int position) {
        this.pageIndex.setValue(Integer.valueOf(position));
    }

    public final void setPurchaseResult(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.purchaseResult.setValue(value);
    }

    public final void setReadingMode(boolean enabled) {
        this.readingMode.setValue(Boolean.valueOf(enabled));
    }

    public final void setScrollPosition(int position) {
        this.scrollPosition.setValue(Integer.valueOf(position));
    }

    public final void setSearchResult(Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.searchResult.setValue(value);
    }

    public final void setSelectedSku(Object sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        this.selectedSku.setValue(sku);
    }

    public final void setSharingEnabled(boolean enabled) {
        this.sharingEnabled.setValue(Boolean.valueOf(enabled));
    }

    /**
     * textScale holds a Float while fontSize holds an Integer, so observers must unbox each as the
     * matching type.
     */
    public final void setTextScale(float scale) {
        this.textScale.setValue(Float.valueOf(scale));
    }

    public final void setTrialActive(boolean active) {
        this.trialActive.setValue(Boolean.valueOf(active));
    }

    public final void setTutorialShown(boolean shown) {
        this.tutorialShown.setValue(Boolean.valueOf(shown));
    }

    /**
     * Stores a new SingleEvent wrapping TRUE in loginPrompt; nothing here stores FALSE there, so
     * each call is a fresh prompt rather than a toggle.
     */
    public final void triggerLogin() {
        this.loginPrompt.setValue(new SingleEvent(Boolean.TRUE));
    }

    /**
     * Stores a bare Boolean.TRUE, not a SingleEvent. setValue notifies active observers on every
     * call even when the stored value is already TRUE, and an observer attached later also
     * receives that last TRUE.
     */
    public final void triggerLogout() {
        this.logoutTrigger.setValue(Boolean.TRUE);
    }

    public final void triggerPremiumPrompt() {
        this.premiumPrompt.setValue(new SingleEvent(Boolean.TRUE));
    }

    public final void triggerSignup() {
        this.signupPrompt.setValue(new SingleEvent(Boolean.TRUE));
    }
}
