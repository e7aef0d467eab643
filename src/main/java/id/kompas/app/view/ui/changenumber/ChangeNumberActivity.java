/*
 * Lets the user enter a new phone number, pick a dial code and request an OTP for it. onCreate
 * inflates the binding, then runs initViewModels, setupCountryCodeSpinner, setupListeners and
 * observeViewModels in that order, because later steps read _binding and the two ViewModelProvider
 * fields set by earlier ones. Saving goes through validatePhone and, when the number survives and
 * change_num_data was passed, ChangeNumberViewModel.sendOtp. The OTP state observer then opens
 * OtpActivity or turns the HTTP status into warnings, an error page or a snackbar. Fields such as
 * countryCode, phone, phoneValid, purchasedAnon and paymentSuccess are written by listeners and
 * observers and read when the request and intent are built.
 */
package id.kompas.app.view.ui.changenumber;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsBridge;
import analytics.AnalyticsHelper;

import base.BaseActivity;

import binding.ActivityChangeNumberBinding;
import app.ui.binding.ErrorStateBinding;

import click.ClickBinder;

import collection.CountryCodeList;
import collection.ListFactory;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;

import crash.TagLogger;

import errorstate.ErrorStateHelper;

import event.EventParams;

import format.TextFormatter;

import id.kompas.app.refactor.data.remote.dto.auth.OtpData;
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO;
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest;
import id.kompas.app.view.ui.login.LoginActivityV2;
import id.kompas.app.view.ui.otpverification.OtpActivity;
import id.kompas.app.viewmodel.auth.AuthPhoneViewModel;
import id.kompas.app.viewmodel.auth.ChangeNumberViewModel;
import id.kompas.app.viewmodel.datastore.DataStoreViewModel;
import id.kompas.app.viewmodel.utility.ExceptionViewModel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import logging.Logger;

import model.CountryCodeItem;
import model.OtpRequestResult;

import otp.OtpScreenData;

import reporting.LogTags;

import screen.ScreenTracker;

import state.UiState;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import tracker.AnalyticsTracker;

import app.paywall2.SnackbarHelper;
import ui.TextHelper;
import ui.ViewExtensions;

/**
 * Satisfies AnalyticsBridge by forwarding attachContext and logEvent to the AnalyticsHelper held
 * in delegate.
 */
public final class ChangeNumberActivity extends BaseActivity implements AnalyticsBridge {
    public final AnalyticsHelper delegate = new AnalyticsHelper();

    /**
     * Both ViewModels resolve on the first getter call through ViewModelLazy, using this
     * activity's ViewModelStore, default factory and default creation extras. Repeated calls
     * return the same instance for as long as that store keeps it.
     */
    public final Lazy changeNumberViewModel$delegate;
    public final Lazy authPhoneViewModel$delegate;
    public ActivityChangeNumberBinding _binding;
    /**
     * Set in initViewModels. Every reader checks for null and throws
     * UninitializedPropertyAccessException, so any use before onCreate reaches initViewModels
     * fails at once.
     */
    public DataStoreViewModel _viewModelDataStore;
    public ExceptionViewModel _viewModelException;
    /**
     * Mirrors the latest DataStoreViewModel download value and is forwarded to OtpActivity as the
     * purchased_anon extra; it stays false until that LiveData emits.
     */
    public boolean purchasedAnon;
    /**
     * Latest value of the data store's chapter LiveData, forwarded to OtpActivity as the
     * paymentSuccess extra; it stays empty until the first emission.
     */
    public String paymentSuccess = "";
    /**
     * Lazily reads the change_num_data intent extra; submitPhone sends an OTP only when it is
     * non-null.
     */
    public final Lazy changeNumData$delegate;
    /**
     * Last result of validatePhone: the trimmed input when it passed, or an empty string after an
     * error was shown.
     */
    public String phone = "";
    /**
     * Starts true and is overwritten by every ExceptionViewModel error emission. While it is
     * false, the save button shows a snackbar instead of submitting, and the error page's retry
     * does nothing.
     */
    public boolean phoneValid = true;
    /**
     * Maps the wrapped dial code to that country's max length, for example "(65)" for dialCode
     * "65"; addCountryCodes fills it.
     */
    public Map<String, Integer> countryCodeMap = new LinkedHashMap<>();
    /**
     * Backs the spinner adapter. It starts with the single entry "+62", and addCountryCodes
     * appends to it when the country list loads.
     */
    public List<String> countryCodes = ListFactory.listOf("+62");
    /**
     * Kotlin Regex.matches needs the whole string to match, so only non-empty runs of ASCII digits
     * pass: "0812" matches, while "+62" and "" do not.
     */
    public final Regex phoneRegex = new Regex("[0-9]+");
    /**
     * Set from the spinner selection, e.g. "+62". Both the OTP request and OtpScreenData drop its
     * first character, giving "62".
     */
    public String countryCode = "";

    /**
     * Only wires up lazy holders; no ViewModel and no intent extra is read until the matching
     * getter runs, so this can run before the activity is attached.
     */
    public ChangeNumberActivity() {
        ChangeNumberFactoryProvider factoryPromise = new ChangeNumberFactoryProvider(this);
        this.changeNumberViewModel$delegate = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ChangeNumberViewModel.class),
                new ChangeNumberStoreProvider(this),
                factoryPromise,
                new ChangeNumberExtrasProvider(null, this));
        AuthPhoneFactoryProvider authPhoneFactoryPromise = new AuthPhoneFactoryProvider(this);
        this.authPhoneViewModel$delegate = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(AuthPhoneViewModel.class),
                new AuthPhoneStoreProvider(this),
                authPhoneFactoryPromise,
                new AuthPhoneExtrasProvider(null, this));
        // The extra is read once, on the first getChangeNumData call, and cached for the
        // activity's life.
        this.changeNumData$delegate = LazyKt.lazy(new ChangeNumDataProvider());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure view binding
        ActivityChangeNumberBinding inflatedBinding = ActivityChangeNumberBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater)");
        // Every later helper reads _binding and throws if it is still unset, so it is assigned
        // before setContentView and before each setup call below.
        this._binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.getRoot());

        // Setup viewmodel instances for data store and exceptions
        this.initViewModels();

        // Configure country code dropdown with the available options
        this.setupCountryCodeSpinner();

        // Register event listeners and actions
        this.setupListeners();

        // Initialize reactive state subscriptions
        this.observeViewModels();

        // EmptyAction is the callback, so tracking the screen starts no follow-up work here.
        ScreenTracker.INSTANCE.trackScreen(EmptyAction.INSTANCE, this);
    }

    /**
     * ViewModelProvider(this) returns the instance already in this activity's store or creates
     * one, so these are shared with anything else scoped to the activity. observeViewModels reads
     * both fields and has to run after this.
     */
    public final void initViewModels() {
        this._viewModelDataStore = (DataStoreViewModel) new ViewModelProvider(this).get(DataStoreViewModel.class);
        this._viewModelException = (ExceptionViewModel) new ViewModelProvider(this).get(ExceptionViewModel.class);
    }

    /**
     * Builds the adapter over countryCodes as it stands now, which before the load is just "+62".
     * On first layout a Spinner reports its initial selection through onItemSelected, and that is
     * how countryCode gets its first value.
     */
    public final void setupCountryCodeSpinner() {
        List<String> codeOptions = this.countryCodes;
        Context activityRef = this;
        int layoutRes = id.kompas.app.R.layout.spinner_country_code;
        ArrayAdapter dropdownAdapter = new ArrayAdapter(activityRef, layoutRes, codeOptions);
        // The closed spinner uses spinner_country_code, and its opened list uses
        // spinner_dropdown_country_code.
        dropdownAdapter.setDropDownViewResource(id.kompas.app.R.layout.spinner_dropdown_country_code);
        ActivityChangeNumberBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            currentBinding = null;
        }
        Spinner phoneCodePicker = currentBinding.spinnerCountryCode;
        phoneCodePicker.setAdapter(dropdownAdapter);
        phoneCodePicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The selected entry's string form is stored unchanged, e.g. "+62"; later code
                // drops its first character before use.
                Object selectedCode = parent.getItemAtPosition(position);
                ChangeNumberActivity.this.countryCode = selectedCode.toString();
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
                // No action required when selection is cleared
            }
        });
    }

    /**
     * Starts the country list load and attaches the focus, text and save handlers to views in the
     * current binding, so _binding must be set first.
     */
    public final void setupListeners() {
        ActivityChangeNumberBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            currentBinding = null;
        }
        final ActivityChangeNumberBinding boundBinding = currentBinding;

        // Request the country code list
        this.getAuthPhoneViewModel().loadCountryCode();

        // Handle focus changes to update the information text color
        TextInputEditText phoneEditText = boundBinding.etPhone;
        // Turns tvInformation bahama blue while the phone field has focus and dusty gray once it
        // loses focus.
        phoneEditText.setOnFocusChangeListener((view, hasFocus) -> {
            TextHelper textHelper = TextHelper.INSTANCE;
            TextView infoText = boundBinding.tvInformation;
            Intrinsics.checkNotNullExpressionValue(infoText, "tvInformation");
            int colorRes = hasFocus ? id.kompas.app.R.color.bahama_blue_v1 : id.kompas.app.R.color.dusty_gray;
            textHelper.setColorRes(infoText, colorRes);
        });

        // Reformat valid phone input as it is typed
        phoneEditText.addTextChangedListener(new PhoneTextWatcher(boundBinding, this, phoneEditText));

        // Validate and submit the phone number on save click
        AppCompatButton saveButton = boundBinding.btSave;
        Intrinsics.checkNotNullExpressionValue(saveButton, "btSave");
        // Save handler given to ClickBinder.bind as a Function0; invoke returns Unit.INSTANCE as
        // the Kotlin function type requires.
        class SaveClickAction extends Lambda implements Function0 {
            SaveClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                performSave();
                return Unit.INSTANCE;
            }

            private final void performSave() {
                // phoneValid mirrors ExceptionViewModel's flag. When it is false, the
                // tv_no_connection snackbar is shown and neither validation nor the OTP request
                // runs.
                if (!ChangeNumberActivity.this.phoneValid) {
                    SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                    ChangeNumberActivity activity = ChangeNumberActivity.this;
                    CoordinatorLayout snackbarContainer = boundBinding.snackbarContent;
                    Intrinsics.checkNotNullExpressionValue(snackbarContainer, "snackbarContent");
                    String noConnectionMessage = ChangeNumberActivity.this.getString(id.kompas.app.R.string.tv_no_connection);
                    Intrinsics.checkNotNullExpressionValue(noConnectionMessage, "getString(R.string.tv_no_connection)");
                    SnackbarHelper.showSnackbar(snackbarHelper, activity, snackbarContainer, noConnectionMessage, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
                    return;
                }
                // Validation, error display and the OTP request all happen in submitPhone.
                ChangeNumberActivity.this.submitPhone();
            }
        }
        ClickBinder.bind(saveButton, new SaveClickAction());
    }

    /**
     * Attaches five LiveData subscriptions, each bound to this activity as lifecycle owner, so
     * values arrive only while it is active and the observers are removed when it is destroyed. It
     * needs _binding and _viewModelDataStore set, and it reads _viewModelException further down.
     */
    public final void observeViewModels() {
        ActivityChangeNumberBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            currentBinding = null;
        }
        final ActivityChangeNumberBinding boundBinding = currentBinding;
        DataStoreViewModel dataStoreRef = this._viewModelDataStore;
        if (dataStoreRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModelDataStore");
            dataStoreRef = null;
        }

        // Track whether the user purchased anonymous access
        LiveData<Boolean> downloadState = dataStoreRef.getDownloadLive();
        class PurchasedObserver extends Lambda implements Function1 {
            PurchasedObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handle((Boolean) p1);
                return Unit.INSTANCE;
            }

            private final void handle(Boolean state) {
                ChangeNumberActivity activity = ChangeNumberActivity.this;
                // A null emission fails this check and throws instead of being stored.
                Intrinsics.checkNotNullExpressionValue(state, "purchasedAnon");
                activity.purchasedAnon = state.booleanValue();
            }
        }
        PurchasedObserver purchaseSubscription = new PurchasedObserver();
        // ObserverWrapper adapts the Kotlin function to the LiveData Observer interface.
        downloadState.observe(this, new ObserverWrapper(purchaseSubscription));

        // Keep track of payment success identifiers
        LiveData<String> chapterState = dataStoreRef.getChapterLive();
        class NotifSuccessObserver extends Lambda implements Function1 {
            NotifSuccessObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handle((String) p1);
                return Unit.INSTANCE;
            }

            private final void handle(String notifSuccess) {
                ChangeNumberActivity activity = ChangeNumberActivity.this;
                Intrinsics.checkNotNullExpressionValue(notifSuccess, "notifSuccess");
                activity.paymentSuccess = notifSuccess;
            }
        }
        NotifSuccessObserver successSubscription = new NotifSuccessObserver();
        chapterState.observe(this, new ObserverWrapper(successSubscription));

        // React to the OTP request lifecycle outcomes
        LiveData<UiState<OtpRequestResult>> sendOtpState = this.getChangeNumberViewModel().getState();
        class OtpFlowObserver extends Lambda implements Function1 {
            OtpFlowObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handle((UiState<OtpRequestResult>) p1);
                return Unit.INSTANCE;
            }

            private final void handle(UiState<OtpRequestResult> state) {
                // Loading always shows the overlay, whatever the state carries; the country-code
                // observer uses isLoading instead.
                if (state instanceof UiState.Loading) {
                    ChangeNumberActivity.this.showLoading(true);
                    return;
                }
                if (state instanceof UiState.Success) {
                    ChangeNumberActivity.this.showLoading(false);
                    OtpRequestResult data = (OtpRequestResult) ((UiState.Success) state).getData();
                    // Opens OtpActivity with both data-store values and an OtpScreenData built
                    // from the selected code minus its first character, the trimmed phone and the
                    // guid from the result. For countryCode "+62" and phone "81234567" it carries
                    // "62" and "81234567" in CHANGENUM mode.
                    ChangeNumberActivity.this.startActivity(new Intent(ChangeNumberActivity.this, OtpActivity.class)
                            .putExtra("paymentSuccess", ChangeNumberActivity.this.paymentSuccess)
                            .putExtra("purchased_anon", ChangeNumberActivity.this.purchasedAnon)
                            .putExtra("otp_data", new OtpScreenData(StringsKt.drop(ChangeNumberActivity.this.countryCode, 1),
                                    StringsKt.trim((CharSequence) (ChangeNumberActivity.this.phone)).toString(),
                                    data.getGuid(),
                                    OtpActivity.OtpEntryMode.CHANGENUM,
                                    null, 16, null)));
                    return;
                }
                // The error body is decoded as SendOtpDTO with a new Moshi instance for each
                // error, and the status code then picks one of five reactions.
                if (state instanceof UiState.HttpError) {
                    ChangeNumberActivity.this.showLoading(false);
                    // The error body is parsed as SendOtpDTO. A malformed body is recorded and
                    // treated as no body, so the status still decides the message.
                    int errorCode;
                    try {
                        Moshi moshi = new Moshi.Builder().build();
                        JsonAdapter adapter = moshi.adapter(SendOtpDTO.class);
                        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(SendOtpDTO::class.java)");
                        String errorBodyJson = (String) ((UiState.HttpError) state).getBody();
                        SendOtpDTO errorBody = null;
                        try {
                            // A null body skips parsing. A body Moshi rejects is recorded and
                            // leaves errorBody null, so a 403 then gets its no-body message.
                            errorBody = errorBodyJson != null ? (SendOtpDTO) adapter.fromJson(errorBodyJson) : null;
                        } catch (Exception parseEx) {
                            TagLogger.getReporter(LogTags.INSTANCE).recordException(parseEx);
                        }
                        // 403 with a body gives a wait warning, while 403 without a body and 422
                        // give the not-registered warning. 500 and 599 open the error page, and
                        // any other code shows the timeout snackbar and logs the code.
                        errorCode = ((UiState.HttpError) state).getCode();
                        switch (errorCode) {
                            case 403: {
                                if (errorBody != null) {
                                    ChangeNumberActivity host = ChangeNumberActivity.this;
                                    boolean isLimit = false;
                                    OtpData loginData = errorBody.getData();
                                    if (loginData != null) {
                                        Integer retryCount = loginData.getRetryCount();
                                        // Only a retry count of exactly 0 counts as the limit.
                                        // retryCount 0 shows txt_waiting_30 with the try-later
                                        // action, while retryCount 2, a null retryCount or missing
                                        // data show txt_wait_otp with an empty action text.
                                        isLimit = retryCount != null && retryCount.intValue() == 0;
                                    } else {
                                        isLimit = false;
                                    }
                                    if (isLimit) {
                                        String warning = host.getString(id.kompas.app.R.string.txt_waiting_30);
                                        Intrinsics.checkNotNullExpressionValue(warning, "getString(R.string.txt_waiting_30)");
                                        String actionLabel = ChangeNumberActivity.this.getString(id.kompas.app.R.string.txt_try_later_clicked);
                                        Intrinsics.checkNotNullExpressionValue(actionLabel, "getString(R.string.txt_try_later_clicked)");
                                        // With showWarning false, actionLabel inside the warning
                                        // becomes a link that opens the login screen and finishes
                                        // this one.
                                        ChangeNumberActivity.this.showWarningMessage(warning, actionLabel, false);
                                    } else {
                                        String warningAlt = host.getString(id.kompas.app.R.string.txt_wait_otp);
                                        Intrinsics.checkNotNullExpressionValue(warningAlt, "getString(R.string.txt_wait_otp)");
                                        ChangeNumberActivity.this.showWarningMessage(warningAlt, "", false);
                                    }
                                    return;
                                } else {
                                    ChangeNumberActivity host = ChangeNumberActivity.this;
                                    String warningMsg = host.getString(id.kompas.app.R.string.txt_send_otp_not_registered);
                                    Intrinsics.checkNotNullExpressionValue(warningMsg, "getString(R.string.txt_send_otp_not_registered)");
                                    // With showWarning true, the unregistered text also goes under
                                    // the phone field as its error.
                                    ChangeNumberActivity.this.showWarningMessage(warningMsg, "", true);
                                    return;
                                }
                            }
                            // 422 shows the same not-registered text as a 403 without body and
                            // passes the try-later action text. With showWarning true, that action
                            // text is not made clickable.
                            case 422: {
                                String warningMsg = ChangeNumberActivity.this.getString(id.kompas.app.R.string.txt_send_otp_not_registered);
                                Intrinsics.checkNotNullExpressionValue(warningMsg, "getString(R.string.txt_send_otp_not_registered)");
                                String actionLabel = ChangeNumberActivity.this.getString(id.kompas.app.R.string.txt_try_later_clicked);
                                Intrinsics.checkNotNullExpressionValue(actionLabel, "getString(R.string.txt_try_later_clicked)");
                                ChangeNumberActivity.this.showWarningMessage(warningMsg, actionLabel, true);
                                return;
                            }
                            case 500: {
                                ChangeNumberActivity activity = ChangeNumberActivity.this;
                                Integer codeRef = errorCode;
                                ActivityChangeNumberBinding boundBinding3 = ChangeNumberActivity.this._binding;
                                if (boundBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                    boundBinding3 = null;
                                }
                                ErrorStateBinding pageRef = boundBinding3.fragmentErrorState;
                                Intrinsics.checkNotNullExpressionValue(pageRef, "_binding.fragmentErrorState");
                                // The error page's retry runs HideBoxOnBackAction, which shows
                                // clBoxChangeNum again, and only when phoneValid is true at that
                                // moment.
                                HideBoxOnBackAction handler = new HideBoxOnBackAction(ChangeNumberActivity.this, boundBinding);
                                activity.showErrorState(codeRef, "request-failed", pageRef, handler);
                                return;
                            }
                            // 599 takes the same error page path as 500 with type request-failed.
                            // Only the retry action class differs, and its body is the same.
                            case 599: {
                                ChangeNumberActivity activity = ChangeNumberActivity.this;
                                Integer code = errorCode;
                                ActivityChangeNumberBinding boundBinding3 = ChangeNumberActivity.this._binding;
                                if (boundBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                    boundBinding3 = null;
                                }
                                ErrorStateBinding page = boundBinding3.fragmentErrorState;
                                Intrinsics.checkNotNullExpressionValue(page, "_binding.fragmentErrorState");
                                HideBoxOnCancelAction handler = new HideBoxOnCancelAction(ChangeNumberActivity.this, boundBinding);
                                activity.showErrorState(code, "request-failed", page, handler);
                                return;
                            }
                            default: {
                                SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                                ChangeNumberActivity activity = ChangeNumberActivity.this;
                                ActivityChangeNumberBinding boundBinding3 = ChangeNumberActivity.this._binding;
                                if (boundBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                    boundBinding3 = null;
                                }
                                CoordinatorLayout snackbarContainer = boundBinding3.snackbarContent;
                                Intrinsics.checkNotNullExpressionValue(snackbarContainer, "_binding.snackbarContent");
                                String failureMessage = ChangeNumberActivity.this.getString(id.kompas.app.R.string.txt_api_failed_connection_timeout);
                                Intrinsics.checkNotNullExpressionValue(failureMessage, "getString(R.string.txt_a\u2026ailed_connection_timeout)");
                                SnackbarHelper.showSnackbar(snackbarHelper, activity, snackbarContainer, failureMessage, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
                                // The status is logged along with the snackbar, so codes with no
                                // case of their own, e.g. 401 or 429, still leave a trace.
                                Logger.INSTANCE.log("Api Failed " + ((UiState.HttpError) state).getCode());
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        LogTags tags = LogTags.INSTANCE;
                        TagLogger.getReporter(tags).recordException(ex);
                        TagLogger.getReporter(tags).log("Error BEGIN_ARRAY BEGIN_OBJECT ChangeNumberActivity");
                    }
                    return;
                }
                // An I/O failure shows the formatted no-connection text on the binding root rather
                // than in snackbarContent, and skips the snackbar when TextFormatter returns null.
                // The log line is written either way.
                if (state instanceof UiState.IoError) {
                    ChangeNumberActivity.this.showLoading(false);
                    String message = TextFormatter.INSTANCE.format(ChangeNumberActivity.this.getString(id.kompas.app.R.string.tv_no_connection));
                    if (message != null) {
                        SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                        ChangeNumberActivity activity = ChangeNumberActivity.this;
                        ActivityChangeNumberBinding boundBinding3 = boundBinding;
                        ConstraintLayout root = boundBinding3.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "root");
                        SnackbarHelper.showSnackbar(snackbarHelper, activity, root, message, "error", -1, false, null, null, null, null, null, null, null, null, 0, 16368, null);
                    }
                    Logger.INSTANCE.log("Network Failed");
                } else {
                    ChangeNumberActivity.this.showLoading(false);
                    Logger.INSTANCE.log("Unknown error");
                }
            }
        }
        OtpFlowObserver otpFlowSubscription = new OtpFlowObserver();
        sendOtpState.observe(this, new ObserverWrapper(otpFlowSubscription));

        // Populate country codes after loading the list
        LiveData<UiState<List<CountryCodeItem>>> countryCodeState = this.getAuthPhoneViewModel().getCountryCodeState();
        class SnackbarStateObserver extends Lambda implements Function1 {
            SnackbarStateObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handle((UiState<List<CountryCodeItem>>) p1);
                return Unit.INSTANCE;
            }

            private final void handle(UiState<List<CountryCodeItem>> state) {
                if (state instanceof UiState.Loading) {
                    // Here the overlay follows the Loading state's own flag, so a Loading carrying
                    // false hides it.
                    ChangeNumberActivity.this.showLoading(((UiState.Loading) state).isLoading());
                    return;
                }
                if (state instanceof UiState.Success) {
                    ChangeNumberActivity.this.showLoading(false);
                    List<CountryCodeItem> data = (List) ((UiState.Success) state).getData();
                    // A repeated Success appends the entries again; see addCountryCodes.
                    ChangeNumberActivity.this.addCountryCodes(data);
                    return;
                }
                // HTTP and I/O failures of the country list show the same timeout text in
                // snackbarContent; unlike the OTP flow, no status code is examined.
                if (state instanceof UiState.HttpError) {
                    ChangeNumberActivity.this.showLoading(false);
                    SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                    ChangeNumberActivity activity = ChangeNumberActivity.this;
                    ActivityChangeNumberBinding boundBinding3 = ChangeNumberActivity.this._binding;
                    if (boundBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        boundBinding3 = null;
                    }
                    CoordinatorLayout snackbarContainer = boundBinding3.snackbarContent;
                    Intrinsics.checkNotNullExpressionValue(snackbarContainer, "_binding.snackbarContent");
                    String failureMessage = ChangeNumberActivity.this.getString(id.kompas.app.R.string.txt_api_failed_connection_timeout);
                    Intrinsics.checkNotNullExpressionValue(failureMessage, "getString(R.string.txt_a\u2026ailed_connection_timeout)");
                    SnackbarHelper.showSnackbar(snackbarHelper, activity, snackbarContainer, failureMessage, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
                    return;
                }
                if (state instanceof UiState.IoError) {
                    ChangeNumberActivity.this.showLoading(false);
                    SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                    ChangeNumberActivity activity = ChangeNumberActivity.this;
                    ActivityChangeNumberBinding boundBinding3 = ChangeNumberActivity.this._binding;
                    if (boundBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        boundBinding3 = null;
                    }
                    CoordinatorLayout snackbarContainer = boundBinding3.snackbarContent;
                    Intrinsics.checkNotNullExpressionValue(snackbarContainer, "_binding.snackbarContent");
                    String failureMessage = ChangeNumberActivity.this.getString(id.kompas.app.R.string.txt_api_failed_connection_timeout);
                    Intrinsics.checkNotNullExpressionValue(failureMessage, "getString(R.string.txt_a\u2026ailed_connection_timeout)");
                    SnackbarHelper.showSnackbar(snackbarHelper, activity, snackbarContainer, failureMessage, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
                    return;
                }
                // Reached only by states that are none of the four handled types, and the state
                // itself is logged.
                ChangeNumberActivity.this.showLoading(false);
                Logger.INSTANCE.log("Unknown error " + state);
            }
        }
        SnackbarStateObserver countryCodeSubscription = new SnackbarStateObserver();
        countryCodeState.observe(this, new ObserverWrapper(countryCodeSubscription));

        // Keep the flag reported by the exception view model, checked before saving
        ExceptionViewModel exceptionRef = this._viewModelException;
        if (exceptionRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModelException");
            exceptionRef = null;
        }
        LiveData<Boolean> phoneValidState = exceptionRef.getErrorLiveData();
        class ExceptionObserver extends Lambda implements Function1 {
            ExceptionObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handle((Boolean) p1);
                return Unit.INSTANCE;
            }

            private final void handle(Boolean status) {
                ChangeNumberActivity activity = ChangeNumberActivity.this;
                Intrinsics.checkNotNullExpressionValue(status, "it");
                activity.phoneValid = status.booleanValue();
            }
        }
        ExceptionObserver exceptionSubscription = new ExceptionObserver();
        phoneValidState.observe(this, new ObserverWrapper(exceptionSubscription));
    }

    /**
     * Shows or hides the clLoading overlay root. The OTP and country-code observers share this one
     * overlay, so whichever emits last decides whether it shows.
     */
    public final void showLoading(boolean visible) {
        ActivityChangeNumberBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            currentBinding = null;
        }
        ActivityChangeNumberBinding boundBinding = currentBinding;
        if (visible) {
            ConstraintLayout loadingRoot = boundBinding.clLoading.getRoot();
            Intrinsics.checkNotNullExpressionValue(loadingRoot, "clLoading.root");
            ViewExtensions.show(loadingRoot);
        } else {
            ConstraintLayout loadingRoot = boundBinding.clLoading.getRoot();
            Intrinsics.checkNotNullExpressionValue(loadingRoot, "clLoading.root");
            ViewExtensions.hide(loadingRoot);
        }
    }

    /**
     * For each item, stores "(" + dialCode + ")" with its max length in countryCodeMap, and
     * appends what CountryCodeList.of returns for the dial code to countryCodes. A dial code seen
     * twice overwrites its map value but is appended to the list again, and an empty list changes
     * nothing.
     */
    public final void addCountryCodes(List<CountryCodeItem> items) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            CountryCodeItem item = (CountryCodeItem) iterator.next();
            String dialCode = item.getDialCode();
            Integer maxLength = item.getMaxLength();
            Map codeMap = this.countryCodeMap;
            String wrappedCode = "(" + dialCode + ")";
            codeMap.put(wrappedCode, maxLength);
            this.countryCodes.addAll(CountryCodeList.of(dialCode));
        }
    }

    /**
     * Reads the trimmed field text, runs validatePhone and acts on the result. A non-empty number
     * clears the field error, shows tvInformation, hides the warning box and, when change_num_data
     * was passed, requests an OTP. An empty result only hides the warning box, since validatePhone
     * has already shown the error. The activity is tracked in both cases.
     */
    public final void submitPhone() {
        ActivityChangeNumberBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            currentBinding = null;
        }
        ActivityChangeNumberBinding boundBinding = currentBinding;
        String rawPhone = StringsKt.trim(String.valueOf(boundBinding.etPhone.getText())).toString();
        this.phone = this.validatePhone(rawPhone);
        if (!Intrinsics.areEqual(this.phone, "")) {
            TextInputLayout phoneLayout = boundBinding.tilPhone;
            phoneLayout.setError(null);
            phoneLayout.setErrorEnabled(false);
            TextView infoText = boundBinding.tvInformation;
            Intrinsics.checkNotNullExpressionValue(infoText, "tvInformation");
            ViewExtensions.show(infoText);
            RelativeLayout warningContainer = boundBinding.rlWarning;
            Intrinsics.checkNotNullExpressionValue(warningContainer, "rlWarning");
            ViewExtensions.hide(warningContainer);
            // Without the change_num_data extra, the field is cleared of errors but no request is
            // sent and no further feedback follows.
            if (this.getChangeNumData() != null) {
                ChangeNumberViewModel changeNumberViewModel = this.getChangeNumberViewModel();
                String selectedCountryCode = this.countryCode;
                String dialCode = StringsKt.drop(selectedCountryCode, 1);
                String normalizedPhone = this.phone;
                // The request carries the fixed type 2, the trimmed number and the dial code minus
                // its first character: countryCode "+62" with phone "81234567" gives number
                // "81234567" and code "62".
                changeNumberViewModel.sendOtp(new SendOTPRequest(2, StringsKt.trim((CharSequence) normalizedPhone).toString(), dialCode));
            }
        } else {
            RelativeLayout warningContainer = boundBinding.rlWarning;
            Intrinsics.checkNotNullExpressionValue(warningContainer, "rlWarning");
            ViewExtensions.hide(warningContainer);
        }
        AnalyticsTracker.INSTANCE.trackActivity(this);
    }

    /**
     * True only for more than 6 characters that are all digits: "0812345" passes, "081234" is too
     * short, and "0812 345" fails the regex. PhoneTextWatcher uses it to decide when to reformat.
     */
    public final boolean isValidPhoneFormat(String phoneNumber) {
        return phoneNumber.length() > 6 && this.phoneRegex.matches(phoneNumber);
    }

    /**
     * Returns phoneNumber unchanged, or an empty string after showing a field error. length comes
     * from the input as given, while the digit checks run on numbersOnly, the value StringsKt.L0
     * derives from it. Empty input gives txt_phone_empty, and over 13 characters with an all-digit
     * numbersOnly gives txt_limit_13. The three-part condition reduces to: numbersOnly is not all
     * digits and the input starts with "(+" or has at most 6 characters, giving txt_format_true.
     * Any other input is returned unchanged.
     */
    public final String validatePhone(String phoneNumber) {
        int length = phoneNumber.length();
        String numbersOnly = StringsKt.L0(phoneNumber, " ", null, 2, null);
        // Throws if _binding is unset, before any error can be shown.
        if (this._binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
        }
        if (Intrinsics.areEqual(phoneNumber, "") || phoneNumber.length() == 0) {
            this.showPhoneError(id.kompas.app.R.string.txt_phone_empty);
            phoneNumber = "";
        } else if (length > 13 && this.phoneRegex.matches(numbersOnly)) {
            this.showPhoneError(id.kompas.app.R.string.txt_limit_13);
            phoneNumber = "";
        } else if ((StringsKt.startsWith(phoneNumber, "(+", true) && length > 6 && !this.phoneRegex.matches(numbersOnly))
                || (StringsKt.startsWith(phoneNumber, "(+", true) && length <= 6 && !this.phoneRegex.matches(numbersOnly))
                || (length <= 6 && !this.phoneRegex.matches(numbersOnly))) {
            this.showPhoneError(id.kompas.app.R.string.txt_format_true);
            phoneNumber = "";
        }
        return phoneNumber;
    }

    /**
     * Hides tvInformation so the error takes its place, then sets the formatted message on
     * tilPhone. If TextFormatter returns null, tvInformation stays hidden and no error is set.
     */
    public final void showPhoneError(int messageResId) {
        ActivityChangeNumberBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            currentBinding = null;
        }
        ActivityChangeNumberBinding boundBinding = currentBinding;
        TextView infoText = boundBinding.tvInformation;
        Intrinsics.checkNotNullExpressionValue(infoText, "tvInformation");
        ViewExtensions.hide(infoText);
        TextFormatter formatter = TextFormatter.INSTANCE;
        String errorMessage = this.getString(messageResId);
        String errorMessageFormatted = formatter.format(errorMessage);
        if (errorMessageFormatted != null) {
            TextInputLayout phoneLayout = boundBinding.tilPhone;
            Intrinsics.checkNotNullExpressionValue(phoneLayout, "tilPhone");
            this.showFieldError(phoneLayout, errorMessageFormatted, this);
        }
    }

    /**
     * Enables the error on the layout, sets the message and paints the error text monza. When the
     * layout has exactly two children, the child at index 1 is made visible; with any other count
     * nothing more changes.
     */
    public final void showFieldError(TextInputLayout layout, String message, Context context) {
        Object highlightColor = ColorStateList.valueOf(ContextCompat.getColor(context, id.kompas.app.R.color.monza));
        Intrinsics.checkNotNullExpressionValue(highlightColor, "valueOf(ContextCompat.ge\u2026(context, R.color.monza))");
        layout.setErrorEnabled(true);
        layout.setError(message);
        layout.setErrorTextColor((ColorStateList) highlightColor);
        if (layout.getChildCount() == 2) {
            View leadingIconView = layout.getChildAt(1);
            Intrinsics.checkNotNullExpressionValue(leadingIconView, "getChildAt(1)");
            ViewExtensions.show(leadingIconView);
        }
    }

    /**
     * Fills the warning box with the formatted message and marks the phone field. With showWarning
     * true, the field error is the unregistered text. With false, actionText inside the message
     * becomes a clickable span calling goToLogin, and the field error is a single space, so the
     * field shows its error state with no visible text. Either way tvInformation is hidden and the
     * box is shown with the warning icon and background.
     */
    public final void showWarningMessage(String message, String actionText, boolean showWarning) {
        ActivityChangeNumberBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            currentBinding = null;
        }
        ActivityChangeNumberBinding boundBinding = currentBinding;
        TextView warningText = boundBinding.tvWarningMessage;
        TextFormatter formatter = TextFormatter.INSTANCE;
        warningText.setText(formatter.format(message));
        if (showWarning) {
            String unregisteredMessage = formatter.format(getString(id.kompas.app.R.string.txt_unregistered_whatsapp));
            if (unregisteredMessage != null) {
                TextInputLayout phoneLayout = boundBinding.tilPhone;
                Intrinsics.checkNotNullExpressionValue(phoneLayout, "tilPhone");
                this.showFieldError(phoneLayout, unregisteredMessage, this);
            }
        } else {
            TextView spanTarget = warningText;
            Intrinsics.checkNotNullExpressionValue(spanTarget, "setWarningMessage$lambda$12$lambda$11");
            Pair spanAction = new Pair(actionText, (View.OnClickListener) view -> goToLogin(ChangeNumberActivity.this, view));
            TextHelper.INSTANCE.setClickableSpan(spanTarget, spanAction);
            TextInputLayout phoneLayout = boundBinding.tilPhone;
            Intrinsics.checkNotNullExpressionValue(phoneLayout, "tilPhone");
            this.showFieldError(phoneLayout, " ", this);
        }
        TextView infoText = boundBinding.tvInformation;
        Intrinsics.checkNotNullExpressionValue(infoText, "tvInformation");
        ViewExtensions.hide(infoText);
        // LinkMovementMethod is what lets the clickable span receive taps; without it the action
        // text would not respond.
        warningText.setMovementMethod(LinkMovementMethod.getInstance());
        warningText.setLinkTextColor(ContextCompat.getColor(this, id.kompas.app.R.color.alizarin_crimson_v3));
        boundBinding.ivWarning.setImageResource(id.kompas.app.R.drawable.ic_warning_wrong);
        RelativeLayout warningContainer = boundBinding.rlWarning;
        warningContainer.setBackgroundResource(id.kompas.app.R.drawable.bg_peach_rounded_4dp);
        Intrinsics.checkNotNullExpressionValue(warningContainer, "setWarningMessage$lambda$12$lambda$11$lambda$10");
        ViewExtensions.show(warningContainer);
    }

    /**
     * Static so the span's click lambda can call it with the activity. Finishing after the start
     * removes this screen from the back stack, so Back from login does not return here.
     */
    public static final void goToLogin(ChangeNumberActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context context = this$0;
        this$0.startActivity(new Intent(context, LoginActivityV2.class));
        this$0.finish();
    }

    /**
     * Shows the error page root and lets ErrorStateHelper render it from the code and type. Retry
     * hides the page and runs action only while phoneValid is true; otherwise the tap is ignored
     * and the page stays up. Open settings starts the Wi-Fi settings screen through the
     * Settings.ACTION_WIFI_SETTINGS action string.
     */
    public final void showErrorState(Integer code, String type, ErrorStateBinding page, Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(page, "page");
        Intrinsics.checkNotNullParameter(action, "action");
        ConstraintLayout root = page.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "page.root");
        ViewExtensions.show(root);
        ErrorStateHelper errorStateHelper = ErrorStateHelper.INSTANCE;
        ErrorStateHelper.ErrorStateCallback callback = new ErrorStateHelper.ErrorStateCallback() {
            @Override
            public void onRetry() {
                if (ChangeNumberActivity.this.phoneValid) {
                    ConstraintLayout root = page.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "page.root");
                    ViewExtensions.hide(root);
                    action.invoke();
                }
            }

            @Override
            public void onOpenSettings() {
                Intent settingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                ChangeNumberActivity.this.startActivity(settingsIntent);
            }
        };
        errorStateHelper.show(page, type, getResources(), code, callback);
    }

    /**
     * Null when the intent carries no change_num_data string, which makes submitPhone skip the
     * request.
     */
    public final String getChangeNumData() {
        return (String) this.changeNumData$delegate.getValue();
    }

    /**
     * Each getter creates its ViewModel on the first call and returns the cached instance
     * afterwards.
     */
    public final AuthPhoneViewModel getAuthPhoneViewModel() {
        return (AuthPhoneViewModel) this.authPhoneViewModel$delegate.getValue();
    }

    public final ChangeNumberViewModel getChangeNumberViewModel() {
        return (ChangeNumberViewModel) this.changeNumberViewModel$delegate.getValue();
    }

    @Override
    public void attachContext(Context context) {
        this.delegate.attachContext(context);
    }

    /**
     * context and guid are checked for null; eventParams and source go to the helper as given.
     */
    @Override
    public void logEvent(Context context, String guid, EventParams eventParams, String source) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(guid, "guid");
        this.delegate.logEvent(context, guid, eventParams, source);
    }

    /**
     * Lazy initializer behind changeNumData$delegate. It reads getIntent() only on first use, so a
     * later setIntent would not change the cached value.
     */
    private final class ChangeNumDataProvider extends Lambda implements Function0 {
        ChangeNumDataProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            return ChangeNumberActivity.this.getIntent().getStringExtra("change_num_data");
        }
    }
}
