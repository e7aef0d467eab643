/*
 * Runs a login screen that greets the stored user by name and offers Google and Facebook sign-in,
 * plus buttons that open LoginActivityV2 or SignUpActivityV2. Google sign-in returns through an
 * activity-result launcher, and its server auth code is exchanged by oauthLogin before a token
 * login. Facebook sign-in goes through LoginManager and a Firebase credential sign-in before the
 * same login call. Five lifecycle-bound observers carry the rest: OAuth result to login, login to
 * membership check, and membership success to analytics, an optional bookmark and onLoginSuccess;
 * the other two drive the greeting and the offline error state. onCreate must inflate the binding
 * and create the view models and auth clients before any observer or click handler runs, because
 * those read the shared fields it sets.
 */
package id.kompas.app.view.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import id.kompas.app.R;
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest;
import id.kompas.app.view.ui.signup.SignUpActivityV2;
import id.kompas.app.viewmodel.auth.SignInViewModel;
import id.kompas.app.viewmodel.datastore.DataStoreViewModel;
import id.kompas.app.viewmodel.utility.ExceptionViewModel;

import java.util.Collection;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import analytics.AnalyticsTracker;
import audio.ArticleAudio;
import config.AppConfig;
import app.ui.binding.ErrorStateBinding;
import id.kompas.app.view.ui.login.SubscribedLoginBinding;
import detail.DetailData;
import detail.DetailDataInfo;
import device.DeviceInfo;
import errorhandling.AuthErrorHandler;
import errorhandling.ErrorStateHelper;
import logging.Logger;
import loginhandler.AnalyticsEventSink;
import loginhandler.SignUpDelegate;
import mapper.MembershipMapper;
import membership.UserInfo;
import navigation.LoginNavigator;
import payment.PaymentDataTracker;
import response.LoginResponse;
import response.OauthResponse;
import screen.ScreenTracker;
import state.UiState;
import app.paywall2.SnackbarHelper;
import util.ToastHelper;
import util.ViewExtensions;

/**
 * Acts as the click listener for its five buttons and as an AnalyticsEventSink whose
 * onLoginSuccess is forwarded to _authCallbacks.
 */
public final class SubscribedLoginActivity extends BaseLoginActivity implements View.OnClickListener, AnalyticsEventSink {

    // region member field
    public SubscribedLoginBinding _binding;
    /**
     * Receives every onLoginSuccess call made on this activity.
     */
    public final SignUpDelegate _authCallbacks = new SignUpDelegate();
    /**
     * Set in initViewModels; observeViewModels throws if it is still null when the connectivity
     * observer is attached.
     */
    public ExceptionViewModel _viewModelException;
    /**
     * Created on the first getSignInViewModel call, using the activity's ViewModelStore, default
     * factory and default creation extras supplied by the three provider classes.
     */
    public final Lazy _signInViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(SignInViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(this),
            new ViewModelCreationExtrasProvider(null, this)
    );
    /**
     * _googleSigninClient, _callbackManager and _mAuth are all assigned in setupAuthClients during
     * onCreate; the Google, Facebook and Firebase paths throw UninitializedPropertyAccessException
     * if used before that.
     */
    public GoogleSignInClient _googleSigninClient;
    public CallbackManager _callbackManager;
    public FirebaseAuth _mAuth;
    /**
     * detailData, detailTracker and paymentDataTracker come from intent extras in onCreate and
     * stay null when there are no extras or the matching Parcelable is absent.
     */
    public DetailData detailData;
    public DetailDataInfo detailTracker;
    public PaymentDataTracker paymentDataTracker;
    /**
     * Filled from the Google account in onSignInResult; googleIdToken holds the server auth code
     * and is later sent as the idToken field of the Google login request.
     */
    public String googleAccountId = "";
    public String googleIdToken = "";
    public ArticleAudio articleData;
    /**
     * Starts as "-" and is replaced by the id from a successful login response, or "" when that id
     * is null; it is the first addBookmark argument and is passed to redirectAfterLoginDefault.
     */
    public String referrerSource = "-";
    /**
     * Only read in this class, where it is passed through to redirectAfterLoginDefault.
     */
    public String subscriptionSource = "";
    /**
     * Assumed online until ExceptionViewModel reports otherwise; the error state's retry only
     * restores the form while this is true.
     */
    public boolean connected = true;
    /**
     * Set by the greeting observer from the stored user name and sent to IntentBuilder when login
     * returns 412.
     */
    public String userName = "";
    /**
     * Each of these lazies reads its intent extra once, on first access, and returns the cached
     * value afterwards; a missing string extra yields null.
     */
    public final Lazy _typeExtra = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra("type");
        }
    });
    public final Lazy _paymentSuccessExtra = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra("paymentSuccess");
        }
    });
    public final Lazy _slugAudioExtra = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra("slugAudio");
        }
    });
    public final Lazy _bookmarkingIdExtra = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra("isBookmarkingId");
        }
    });
    /**
     * A missing subsStatusBefore extra reads as 0.
     */
    public final Lazy _subsStatusBeforeExtra = LazyKt.lazy(new Function0() {
        @Override
        public final Integer invoke() {
            return Integer.valueOf(getIntent().getIntExtra("subsStatusBefore", 0));
        }
    });
    public final Lazy _docReferrerExtra = LazyKt.lazy(new Function0() {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra("doc_referrer");
        }
    });
    /**
     * loginType and loginMode change only in the Google ("google", 2) and Facebook ("facebook", 4)
     * branches; loginMode starts at 1 and is saved on every click.
     */
    public String loginType = "";
    public int loginMode = 1;
    /**
     * Registered during field initialization because AndroidX requires registerForActivityResult
     * to be called before the activity reaches STARTED; registering later throws
     * IllegalStateException.
     */
    public final ActivityResultLauncher signInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onSignInResult(this, result));
    // endregion

    // region viewmodel setup
    public final SignInViewModel getSignInViewModel() {
        // The first call creates the view model through ViewModelLazy; later calls return the same
        // instance.
        return (SignInViewModel) this._signInViewModel.getValue();
    }
    // endregion

    // region onCreate() and its relevant functions
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything else, since every observer and click handler
        // throws on a null _binding.
        SubscribedLoginBinding binding = SubscribedLoginBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        this._binding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
        }

        this.setContentView(binding.getRoot());
        // Must precede the next lines: the data store view model used for loadUserName and
        // loadUserData is assigned in initViewModels.
        this.initViewModels();
        DataStoreViewModel dataStoreViewModel = this.getDataStoreViewModel();
        dataStoreViewModel.loadUserName();
        dataStoreViewModel.loadUserData();
        // Observers attach after the load calls; LiveData still delivers its latest value once an
        // observer becomes active, so an early emission is not lost.
        this.observeViewModels();
        Bundle extras = this.getIntent().getExtras();
        // Without extras, articleData, detailData, detailTracker and paymentDataTracker keep their
        // null defaults.
        if (extras != null) {
            AppConfig appConfig = AppConfig.INSTANCE;
            int sdkInt = Build.VERSION.SDK_INT;
            Object audio;
            // From API 33 the typed getParcelable overload is used; older releases use the untyped
            // call and drop any value that is not an ArticleAudio.
            if (sdkInt >= 33) {
                audio = extras.getParcelable("articleAudio", ArticleAudio.class);
            } else {
                Parcelable audioParcelable = extras.getParcelable("articleAudio");
                if (!(audioParcelable instanceof ArticleAudio)) {
                    audioParcelable = null;
                }

                audio = (ArticleAudio) audioParcelable;
            }

            this.articleData = (ArticleAudio) audio;
            Object detail;
            // detailData and detailTracker are both read from the "detailDataIntent" key, each
            // asking for its own type.
            if (sdkInt >= 33) {
                detail = extras.getParcelable("detailDataIntent", DetailData.class);
            } else {
                Parcelable detailParcelable = extras.getParcelable("detailDataIntent");
                if (!(detailParcelable instanceof DetailData)) {
                    detailParcelable = null;
                }

                detail = (DetailData) detailParcelable;
            }

            this.detailData = (DetailData) detail;
            Object detailInfo;
            if (sdkInt >= 33) {
                detailInfo = extras.getParcelable("detailDataIntent", DetailDataInfo.class);
            } else {
                Parcelable detailInfoParcelable = extras.getParcelable("detailDataIntent");
                if (!(detailInfoParcelable instanceof DetailDataInfo)) {
                    detailInfoParcelable = null;
                }

                detailInfo = (DetailDataInfo) detailInfoParcelable;
            }

            this.detailTracker = (DetailDataInfo) detailInfo;
            Object payment;
            if (sdkInt >= 33) {
                payment = extras.getParcelable("paymentDataTracker", PaymentDataTracker.class);
            } else {
                Parcelable paymentParcelable = extras.getParcelable("paymentDataTracker");
                if (!(paymentParcelable instanceof PaymentDataTracker)) {
                    paymentParcelable = null;
                }

                payment = (PaymentDataTracker) paymentParcelable;
            }

            this.paymentDataTracker = (PaymentDataTracker) payment;
        }

        // Creates the Google, Facebook and Firebase clients before the click listeners below can
        // reach them.
        this.setupAuthClients();
        // Back navigation closes the login through LoginNavigator with the intent's type extra,
        // the same call the close button makes.
        ScreenTracker.INSTANCE.setBackPressedHandler(new Function0() {
            @Override
            public final Object invoke() {
                this.navigateBack();
                return Unit.INSTANCE;
            }

            public final void navigateBack() {
                SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                LoginNavigator.closeLoginDefault(
                        activity,
                        null,
                        null,
                        null,
                        null,
                        null,
                        SubscribedLoginActivity.getIntentType(activity),
                        31,
                        null
                );
            }
        }, this);
        SubscribedLoginBinding currentBinding = this._binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
        }

        // All five buttons share onClick, which tells them apart by comparing the clicked view
        // with each binding view.
        currentBinding.btnClose.setOnClickListener(this);
        currentBinding.btnGoogle.setOnClickListener(this);
        currentBinding.btnFacebook.setOnClickListener(this);
        currentBinding.btnLogin.setOnClickListener(this);
        currentBinding.btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the AnalyticsTracker.register call made when Google or Facebook login starts;
        // it runs even when neither button was pressed.
        AnalyticsTracker.INSTANCE.unregister(this);
    }

    /**
     * Both view models come from the activity-scoped ViewModelProvider, so they survive
     * configuration changes of this activity.
     */
    public final void initViewModels() {
        this.setDataStoreViewModel(
                (DataStoreViewModel)
                        (new ViewModelProvider(this)).get(DataStoreViewModel.class)
        );
        this._viewModelException = (ExceptionViewModel) (new ViewModelProvider(this)).get(ExceptionViewModel.class);
    }

    /**
     * Each local class is a one-argument Lambda wrapped in ObserverAdapter and observed with this
     * activity as lifecycle owner. The OAuth, login and membership observers form a chain in which
     * each success triggers the next SignInViewModel call.
     */
    public final void observeViewModels() {

        LiveData userNameData = this.getDataStoreViewModel().getUserNameLiveData();
        final class HelloTextObserver extends Lambda implements Function1 {
            public HelloTextObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((String) value);
                return Unit.INSTANCE;
            }

            /**
             * Builds the hello text, then the name in bold with a leading space, then the message
             * text. Example: a 5-character hello and the name "Ana" give start 5; appending " Ana"
             * makes the length 9, so characters 5 to 9 are bold.
             */
            public final void handle(String name) {
                SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                // A null name from the LiveData throws here before any text or stored name
                // changes.
                Intrinsics.checkNotNullExpressionValue(name, "it");
                SubscribedLoginActivity.setUserName(activity, name);
                SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(SubscribedLoginActivity.this);
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                }

                TextView messageView = binding.tvMessage;
                SpannableStringBuilder builder = (new SpannableStringBuilder())
                        .append(SubscribedLoginActivity.this.getString(R.string.tv_subscribed_login_hello));
                Intrinsics.checkNotNullExpressionValue(builder, "SpannableStringBuilder()\u2026_subscribed_login_hello))");
                StyleSpan boldSpan = new StyleSpan(1);
                int start = builder.length();
                builder.append(" " + SubscribedLoginActivity.getUserName(SubscribedLoginActivity.this));
                builder.setSpan(boldSpan, start, builder.length(), 17);
                messageView.setText(builder.append(SubscribedLoginActivity.this.getString(R.string.tv_subscribed_login_message)));
            }
        }

        userNameData.observe(this, new ObserverAdapter(new HelloTextObserver()));
        LiveData oauthData = this.getSignInViewModel().getOauthLiveData();
        final class LoginStateObserver extends Lambda implements Function1 {
            public LoginStateObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((UiState) value);
                return Unit.INSTANCE;
            }

            /**
             * Loading shows the overlay and spinner; every other state hides them before it is
             * handled.
             */
            public final void handle(UiState state) {
                if (state instanceof UiState.Loading) {
                    setLoadingVisible(true);
                } else if (state instanceof UiState.Success) {
                    setLoadingVisible(false);
                    // The OAuth access token and the stored server auth code (googleIdToken) form
                    // the Google login request, whose result arrives in LoginAuthObserver.
                    String accessToken = ((OauthResponse) ((UiState.Success) state).getData()).getAccessToken();
                    String idToken = SubscribedLoginActivity.getGoogleIdToken(SubscribedLoginActivity.this);
                    String device = SubscribedLoginActivity.this.getString(
                            R.string.device_param,
                            DeviceInfo.INSTANCE.getDeviceName()
                    );
                    Intrinsics.checkNotNullExpressionValue(device, "getString(\n             \u2026                        )");
                    // The first two fields are left empty; the token pair, the device string and
                    // the fixed client type "smartphone" carry the Google login.
                    LoginRequest request = new LoginRequest("", "", accessToken, idToken, device, "smartphone");
                    SubscribedLoginActivity.getSignInViewModelOf(SubscribedLoginActivity.this).login(request, "google");
                } else if (state instanceof UiState.HttpError) {
                    setLoadingVisible(false);
                    UiState.HttpError error = (UiState.HttpError) state;
                    // Only 401 (logged), 500 ("request-failed") and 599 ("maintenace") get
                    // handling; any other HTTP code only hides the loading view.
                    switch (error.getCode()) {
                        case 401:
                            Logger.INSTANCE.log("Unauthorized");
                            break;
                        case 500:
                            showErrorState(
                                    error.getCode(),
                                    "request-failed"
                                    );
                            break;
                        case 599:
                            showErrorState(
                                    error.getCode(),
                                    "maintenace"
                                    );
                            break;
                    }
                } else if (state instanceof UiState.IoError) {
                    setLoadingVisible(false);
                    SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                    SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                    SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(activity);
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    }

                    // This OAuth IoError snackbar is anchored to the root layout, while the other
                    // snackbars use snackbarContent.
                    ConstraintLayout root = binding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "_binding.root");
                    String message = SubscribedLoginActivity.this.getString(R.string
                                            .txt_api_failed_connection_timeout);
                    Intrinsics.checkNotNullExpressionValue(message,
                            "getString(R.string.txt_a\u2026ailed_connection_timeout)"
                    );
                    SnackbarHelper.showSnackbarDefault(snackbarHelper,
                        activity,
                        root,
                        message,
                        "error",
                        5000,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        16368,
                        null
                    );
                    Logger.INSTANCE.log("Network Failed");
                } else {
                    setLoadingVisible(false);
                    Logger.INSTANCE.log("Unknown error");
                }
            }
        }

        oauthData.observe(this, new ObserverAdapter(new LoginStateObserver()));
        LiveData loginData = this.getSignInViewModel().getLoginLiveData();
        final class LoginAuthObserver extends Lambda implements Function1 {
            public LoginAuthObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((UiState) value);
                return Unit.INSTANCE;
            }

            public final void handle(UiState state) {
                if (state instanceof UiState.Loading) {
                    setLoadingVisible(true);
                } else if (state instanceof UiState.Success) {
                    setLoadingVisible(false);
                    SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                    // The response's data id becomes referrerSource, which is later the first
                    // addBookmark argument; a null id is stored as "".
                    String id = ((LoginResponse) ((UiState.Success) state).getData()).getData().getId();
                    SubscribedLoginActivity.setReferrerSource(activity,
                            id != null ? id : ""
                    );
                    // Starts the membership check whose result MembershipObserver receives.
                    SubscribedLoginActivity.getSignInViewModelOf(activity).checkSubscription();
                } else if (state instanceof UiState.HttpError) {
                    setLoadingVisible(false);
                    AuthErrorHandler errorHandler = AuthErrorHandler.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(state, "loginResponse");
                    // AuthErrorHandler receives both callbacks: AuthResultHandler takes code,
                    // message and data, ConnectionTimeoutAction takes nothing, and the last
                    // argument names this screen.
                    errorHandler.handle(
                            (UiState.HttpError) state,
                            new AuthResultHandler(SubscribedLoginActivity.this),
                            new ConnectionTimeoutAction(SubscribedLoginActivity.this),
                            "SubscribedLoginActivity"
                    );
                } else if (state instanceof UiState.IoError) {
                    // A network failure during login shows a toast, whereas the same failure
                    // during OAuth shows a snackbar.
                    setLoadingVisible(false);
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    Context context = SubscribedLoginActivity.this;
                    String message = context.getString(
                        R.string.txt_api_failed_connection_timeout
                );
                    Intrinsics.checkNotNullExpressionValue(message,
                            "getString(R.string.txt_a\u2026ailed_connection_timeout)"
                    );
                    toastHelper.showToast(context, message);
                    Logger.INSTANCE.log("Network Failed");
                } else {
                    setLoadingVisible(false);
                    Logger.INSTANCE.log("Unknown error");
                }
            }
        }

        loginData.observe(this, new ObserverAdapter(new LoginAuthObserver()));
        LiveData subscriptionData = this.getSignInViewModel().getSubscriptionLiveData();
        final class MembershipObserver extends Lambda implements Function1 {
            public MembershipObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((UiState) value);
                return Unit.INSTANCE;
            }

            public final void handle(UiState state) {
                // There is no Loading branch, so a Loading state falls through to the final log
                // without touching the spinner.
                if (state instanceof UiState.Success) {
                    setLoadingVisible(false);
                    UserInfo userInfo = (UserInfo) ((UiState.Success) state).getData();
                    String userId = userInfo.getUserId();
                    // A null userId ends the success path after hiding the loading view, with no
                    // analytics, bookmark or navigation.
                    if (userId != null) {
                        SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                        // The user id goes to registration, identification and a login event that
                        // also carries the mapped membership and the current theme mode.
                        activity.registerUserId(activity, userId);
                        activity.identifyUser(activity, userId);
                        activity.sendLoginEvent(activity, userId, MembershipMapper.INSTANCE.map(userInfo),
                                SubscribedLoginActivity.getThemeModeOf(activity));
                        // A bookmark is added only when the intent carried an isBookmarkingId
                        // extra, using referrerSource and that id.
                        if (SubscribedLoginActivity.getBookmarkingIdOf(activity) != null) {
                            String bookmarkingId = SubscribedLoginActivity.getBookmarkingIdOf(activity);
                            if (bookmarkingId != null) {
                                activity.getBookmarkViewModel().addBookmark(
                                        SubscribedLoginActivity.getReferrerSource(activity), bookmarkingId);
                            }
                        }

                        String intentType = SubscribedLoginActivity.getIntentType(activity);
                        String type = intentType == null ? "" : intentType;
                        int subsStatusBefore = SubscribedLoginActivity.getSubsStatusBefore(activity);
                        ActivityResultLauncher startForResult = activity.getStartForResult();
                        ArticleAudio audio = SubscribedLoginActivity.getArticleData(activity);
                        DetailData savedDetailData = SubscribedLoginActivity.getDetailData(activity);
                        // Null intent data is replaced with empty DetailData and
                        // PaymentDataTracker objects, so onLoginSuccessDefault receives non-null
                        // values for those two; detailInfo may still be null.
                        DetailData detail = savedDetailData == null
                                ? new DetailData(null, null, null, null, null, null, 63, null)
                                : savedDetailData;
                        DetailDataInfo detailInfo = SubscribedLoginActivity.getDetailTracker(activity);
                        PaymentDataTracker cydaLix = SubscribedLoginActivity.getPaymentDataTracker(activity);
                        // Passes this activity as the sink and as the context, Boolean.TRUE as the
                        // premium flag, and "" as the type when the extra is absent.
                        AnalyticsEventSink.DefaultImpls.onLoginSuccessDefault(activity, type, subsStatusBefore,
                                startForResult, audio, detail, detailInfo,
                                cydaLix == null
                                        ? new PaymentDataTracker(null, null, null, null, null, null, null, null, null,
                                        null, null, null, null, null, null, null, 65535, null)
                                        : cydaLix,
                                Boolean.TRUE, null, activity, 256, null);
                    }
                } else if (state instanceof UiState.HttpError) {
                    // An HTTP error requests the membership check again instead of showing an
                    // error.
                    SubscribedLoginActivity.getSignInViewModelOf(SubscribedLoginActivity.this).checkSubscription();
                } else if (state instanceof UiState.IoError) {
                    SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                    SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                    SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(activity);
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                    }

                    CoordinatorLayout snackbarContent = binding.snackbarContent;
                    Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
                    String message = SubscribedLoginActivity.this.getString(
                        R.string.txt_api_failed_connection_timeout
                    );
                    Intrinsics.checkNotNullExpressionValue(message,
                            "getString(R.string.txt_a\u2026ailed_connection_timeout)"
                    );
                    SnackbarHelper.showSnackbarDefault(snackbarHelper,
                        activity,
                        snackbarContent,
                        message,
                        "error",
                        5000,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        16368,
                        null
                );
                } else {
                    // Logs the state's string form followed by the literal suffix ".message".
                    Logger.INSTANCE.log("get membership status: " + state + ".message");
                }
            }
        }

        subscriptionData.observe(this, new ObserverAdapter(new MembershipObserver()));
        ExceptionViewModel exceptionViewModel = this._viewModelException;
        if (exceptionViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModelException");
        }

        LiveData connectionData = exceptionViewModel.getErrorLiveData();
        final class ConnectivityObserver extends Lambda implements Function1 {
            public ConnectivityObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((Boolean) value);
                return Unit.INSTANCE;
            }

            public final void handle(Boolean isConnected) {
                SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(SubscribedLoginActivity.this);
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                }

                SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                Intrinsics.checkNotNullExpressionValue(isConnected, "isConnected");
                // When online, the form is shown and the overlay hidden. When offline, both are
                // hidden and the "no-internet" error state is shown, with code 0 through
                // showErrorStateDefault and mask 1.
                if (isConnected) {
                    NestedScrollView contentBox = binding.boxSubscribedLogin;
                    Intrinsics.checkNotNullExpressionValue(contentBox, "boxSubscribedLogin");
                    ViewExtensions.show(contentBox);
                    ImageView overlay = binding.bgOverlay;
                    Intrinsics.checkNotNullExpressionValue(overlay, "bgOverlay");
                    ViewExtensions.hide(overlay);
                } else {
                    NestedScrollView contentBox = binding.boxSubscribedLogin;
                    Intrinsics.checkNotNullExpressionValue(contentBox, "boxSubscribedLogin");
                    ViewExtensions.hide(contentBox);
                    ImageView overlay = binding.bgOverlay;
                    Intrinsics.checkNotNullExpressionValue(overlay, "bgOverlay");
                    ViewExtensions.hide(overlay);
                    SubscribedLoginActivity.showErrorStateDefault(activity, null, "no-internet", 1, null);
                }

                // Stored after the UI update so the error state's retry can check it later.
                SubscribedLoginActivity.setConnected(SubscribedLoginActivity.this, isConnected);
            }
        }

        connectionData.observe(this, new ObserverAdapter(new ConnectivityObserver()));
    }
    // endregion

    // region override click listener for each view on this page
    @Override
    public void onClick(View view) {
        SubscribedLoginBinding binding = this._binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
        }

        // Views are compared by identity to pick the branch; a view that matches none of the
        // buttons only reaches the saveLoginMethod call at the end.
        if (Intrinsics.areEqual(view, binding.btnClose)) {
            LoginNavigator.closeLoginDefault(
                    this,
                    null,
                    null,
                    null,
                    null,
                    null,
                    getTypeExtra(),
                    31,
                    null
            );
        } else if (Intrinsics.areEqual(view, binding.btnGoogle)) {
            GoogleSignInClient signInClient = this._googleSigninClient;
            if (signInClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_googleSigninClient");
            }

            // Registers for analytics and records Google as the method before launching; the
            // result returns through signInLauncher to onSignInResult.
            Intent signInIntent = signInClient.getSignInIntent();
            Intrinsics.checkNotNullExpressionValue(signInIntent, "_googleSigninClient.signInIntent");
            AnalyticsTracker.INSTANCE.register(this);
            this.loginType = "google";
            this.loginMode = 2;
            this.signInLauncher.launch(signInIntent);
        } else if (Intrinsics.areEqual(view, binding.btnFacebook)) {
            SubscribedLoginBinding currentBinding = this._binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
            }

            ImageView overlay = currentBinding.bgOverlay;
            Intrinsics.checkNotNullExpressionValue(overlay, "_binding.bgOverlay");
            // The overlay shown here is hidden again by each Facebook callback: success, cancel
            // and error.
            ViewExtensions.show(overlay);
            AnalyticsTracker.INSTANCE.register(this);
            this.loginType = "facebook";
            this.loginMode = 4;
            this.loginWithFacebook();
        } else {
            Intent intent;
            // The login and sign-up branches pass the same data to openAuthScreenDefault: the type
            // extra (or ""), article, tracker, detail data, doc referrer and subsStatusBefore.
            // Only the target activity differs.
            if (Intrinsics.areEqual(view, binding.btnLogin)) {
                int subsStatusBefore = getSubsStatusBeforeExtra();
                String typeExtra = getTypeExtra();
                if (typeExtra == null) {
                    typeExtra = "";
                }

                String _getIntentType = typeExtra;
                intent = new Intent(this, LoginActivityV2.class);
                Intrinsics.checkNotNullExpressionValue(_getIntentType, "_getIntentType ?: \"\"");
                LoginNavigator.openAuthScreenDefault(
                    this,
                    _getIntentType,
                        intent,
                        null,
                        articleData,
                        detailTracker,
                        detailData,
                        getDocReferrerExtra(),
                        subsStatusBefore,
                        null,
                        null,
                        null,
                        null,
                        3844,
                        null);
            } else if (Intrinsics.areEqual(view, binding.btnSignUp)) {
                int subsStatusBefore = getSubsStatusBeforeExtra();
                String typeExtra = getTypeExtra();
                if (typeExtra == null) {
                    typeExtra = "";
                }

                String intentType = typeExtra;
                intent = new Intent(this, SignUpActivityV2.class);
                Intrinsics.checkNotNullExpressionValue(intentType, "_getIntentType ?: \"\"");
                LoginNavigator.openAuthScreenDefault(
                    this,
                    intentType,
                        intent,
                        null,
                        articleData,
                        detailTracker,
                        detailData,
                        getDocReferrerExtra(),
                        subsStatusBefore,
                        null,
                        null,
                        null,
                        null,
                        3844,
                        null);
            }
        }

        // Runs for every click, including close, so the saved method stays 1 unless Google or
        // Facebook was chosen earlier on this instance.
        this.getDataStoreViewModel().saveLoginMethod(this.loginMode);
    }
    // endregion

    // region authentication feature
    public static final void onSignInResult(SubscribedLoginActivity activity, ActivityResult result) {
        // -1 is Activity.RESULT_OK; any other result code redirects away through
        // redirectAfterLoginDefault and does not retry sign-in.
        if (result.getResultCode() == -1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            Intrinsics.checkNotNullExpressionValue(task, "getSignedInAccountFromIntent(result.data)");
            try {
                // getResult throws ApiException when Google sign-in failed; that is only logged,
                // and the screen stays as it is.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String accountId = account.getId();
                // A null id keeps the previous googleAccountId.
                if (accountId != null) {
                    activity.googleAccountId = accountId;
                }

                String authCode = account.getServerAuthCode();
                // Without a server auth code no request is sent, so no loading state appears.
                if (authCode != null) {
                    activity.googleIdToken = authCode;
                    SignInViewModel signInViewModel = activity.getSignInViewModel();
                    String clientId = activity.getString(R.string.default_web_client_id);
                    Intrinsics.checkNotNullExpressionValue(clientId, "getString(R.string.default_web_client_id)");
                    String clientSecret = activity.getString(R.string.GOOGLE_CLIENT_SECRET);
                    Intrinsics.checkNotNullExpressionValue(clientSecret, "getString(R.string.GOOGLE_CLIENT_SECRET)");
                    String redirectUri = activity.getString(R.string.redirect_uri);
                    Intrinsics.checkNotNullExpressionValue(redirectUri, "getString(R.string.redirect_uri)");
                    // Exchanges the auth code with the "authorization_code" grant; the outcome
                    // reaches LoginStateObserver through the OAuth LiveData.
                    signInViewModel.oauthLogin(clientId, clientSecret, authCode, "authorization_code", redirectUri);
                }
            } catch (ApiException e) {
                Logger.INSTANCE.logError("firebaseAuthWithGoogle Google sign in failed " + e);
            }
        } else {
            Logger.INSTANCE.log("result not ok");
            String typeExtra = activity.getTypeExtra();
            // Returns to the caller with the type extra (or ""), referrerSource,
            // subscriptionSource, bookmarking id, article data and slug audio.
            LoginNavigator.redirectAfterLoginDefault(
                    activity,
                    typeExtra == null ? "" : typeExtra,
                    activity,
                    activity,
                    activity.referrerSource,
                    activity.subscriptionSource,
                    activity.getBookmarkingIdExtra(),
                    activity.articleData,
                    activity.getSlugAudioExtra(),
                    null,
                    null,
                    null,
                    null,
                    3840,
                    null
            );
        }
    }

    /**
     * The Google options ask for an ID token and a server auth code for the same web client id,
     * plus email; onSignInResult depends on the server auth code.
     */
    public final void setupAuthClients() {
        GoogleSignInOptions options = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestServerAuthCode(getString(R.string.default_web_client_id)).requestEmail().build();
        Intrinsics.checkNotNullExpressionValue(options, "Builder(GoogleSignInOpti\u2026il()\n            .build()");
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this, options);
        Intrinsics.checkNotNullExpressionValue(signInClient, "getClient(this, gso)");
        this._googleSigninClient = signInClient;
        // One CallbackManager per activity instance, on which loginWithFacebook registers its
        // result callback.
        this._callbackManager = CallbackManager.Factory.create();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(auth, "getInstance()");
        this._mAuth = auth;
    }

    /**
     * Starts a Facebook login asking for email and public_profile, then registers the result
     * callback on the same CallbackManager. Each tap registers a new callback object.
     */
    public final void loginWithFacebook() {
        // log out of a previous Facebook session before starting a new login
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        LoginManager.Companion loginManagerCompanion = LoginManager.Companion;
        LoginManager loginManager = loginManagerCompanion.getInstance();
        CallbackManager callbackManager = this._callbackManager;
        if (callbackManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_callbackManager");
        }

        loginManager.logInWithReadPermissions(this, callbackManager, (Collection) CollectionsKt.listOf(new String[]{"email", "public_profile"}));
        LoginManager callbackLoginManager = loginManagerCompanion.getInstance();
        CallbackManager registeredCallbackManager = this._callbackManager;
        if (registeredCallbackManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_callbackManager");
        }

        callbackLoginManager.registerCallback(registeredCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException error) {
                // A null error message skips the snackbar, but the overlay is still hidden below.
                Intrinsics.checkNotNullParameter(error, "error");
                String message = error.getMessage();
                if (message != null) {
                    SubscribedLoginActivity activity = SubscribedLoginActivity.this;
                    // The message is lowercased with Locale.ROOT and searched case-sensitively for
                    // tv_fb_error_msg. A match shows tv_fb_different_account; anything else shows
                    // tv_fb_same_account.
                    String lowerMessage = message.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerMessage, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    String errorMessage = activity.getString(R.string.tv_fb_error_msg);
                    Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.tv_fb_error_msg)");
                    if (StringsKt.contains(lowerMessage, errorMessage, false)) {
                        SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                        SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(activity);
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        }

                        CoordinatorLayout snackbarContent = binding.snackbarContent;
                        Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
                        String differentAccount = activity.getString(R.string.tv_fb_different_account);
                        Intrinsics.checkNotNullExpressionValue(differentAccount, "getString(R.string.tv_fb_different_account)");
                        SnackbarHelper.showSnackbarDefault(snackbarHelper, activity, snackbarContent, differentAccount, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
                    } else {
                        SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                        SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(activity);
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        }

                        CoordinatorLayout snackbarContent = binding.snackbarContent;
                        Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
                        String sameAccount = activity.getString(R.string.tv_fb_same_account);
                        Intrinsics.checkNotNullExpressionValue(sameAccount, "getString(R.string.tv_fb_same_account)");
                        SnackbarHelper.showSnackbarDefault(snackbarHelper, activity, snackbarContent, sameAccount, "error", 5000, false, null, null, null, null, null, null, null, null, 0, 16368, null);
                    }
                }

                SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(SubscribedLoginActivity.this);
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                }

                ImageView overlay = binding.bgOverlay;
                Intrinsics.checkNotNullExpressionValue(overlay, "_binding.bgOverlay");
                ViewExtensions.hide(overlay);
            }

            @Override
            public void onSuccess(LoginResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(SubscribedLoginActivity.this);
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                }

                ImageView overlay = binding.bgOverlay;
                Intrinsics.checkNotNullExpressionValue(overlay, "_binding.bgOverlay");
                ViewExtensions.hide(overlay);
                // Hands the Facebook access token on to the Firebase credential sign-in.
                SubscribedLoginActivity.handleFacebookToken(SubscribedLoginActivity.this, result.getAccessToken());
            }

            @Override
            public void onCancel() {
                SubscribedLoginBinding binding = SubscribedLoginActivity.getBinding(SubscribedLoginActivity.this);
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_binding");
                }

                ImageView overlay = binding.bgOverlay;
                Intrinsics.checkNotNullExpressionValue(overlay, "_binding.bgOverlay");
                ViewExtensions.hide(overlay);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous Facebook callback reach signInWithFacebookToken.
     */
    public static final void handleFacebookToken(SubscribedLoginActivity activity, AccessToken token) {
        activity.signInWithFacebookToken(token);
    }

    /**
     * Builds a Firebase credential from the Facebook token and signs in. Completion is delivered
     * through addOnCompleteListener with this activity, which removes the listener when the
     * activity stops.
     */
    public final void signInWithFacebookToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        Intrinsics.checkNotNullExpressionValue(credential, "getCredential(token.token)");
        FirebaseAuth auth = this._mAuth;
        if (auth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_mAuth");
        }

        SubscribedLoginActivity activity = this;
        auth.signInWithCredential(credential).addOnCompleteListener(this,
                task -> onFacebookSignInComplete(activity, token, task));
    }

    /**
     * On success, the Firebase user's uid (or "" when there is no user or no value) and the
     * Facebook access token go into a "facebook" login. Failure shows tv_fb_same_account.
     */
    public static final void onFacebookSignInComplete(SubscribedLoginActivity activity, AccessToken token, Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Logger.INSTANCE.log("signInWithCredential:success");
            FirebaseAuth auth = activity._mAuth;
            if (auth == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_mAuth");
            }

            FirebaseUser user = auth.getCurrentUser();
            String userKey;
            if (user == null || (userKey = user.getUid()) == null) {
                userKey = "";
            }

            String accessToken = token.getToken();
            String device = activity.getString(
                    R.string.device_param,
                DeviceInfo.INSTANCE.getDeviceName()
            );
            Intrinsics.checkNotNullExpressionValue(device, "getString(\n             \u2026                        )");
            // Unlike the Google request, the first field holds the Firebase uid and the fourth is
            // empty; the result reaches LoginAuthObserver.
            LoginRequest request = new LoginRequest(userKey, "", accessToken, "", device, "smartphone");
            activity.getSignInViewModel().login(request, "facebook");
        } else {
            // On Firebase failure no login request is made; the failure is only logged and shown
            // as a snackbar.
            Logger.INSTANCE.log("signInWithCredential:failure " + task.getException());
            SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
            SubscribedLoginBinding binding = activity._binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_binding");
            }

            CoordinatorLayout snackbarContent = binding.snackbarContent;
            Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
            String sameAccount = activity.getString(R.string.tv_fb_same_account);
            Intrinsics.checkNotNullExpressionValue(sameAccount, "getString(R.string.tv_fb_same_account)");
            SnackbarHelper.showSnackbarDefault(snackbarHelper,
                activity,
                    snackbarContent,
                    sameAccount,
                "error",
                5000,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                16368,
                null
            );
        }
    }
    // endregion

    // region loading & error state
    public final void setLoadingVisible(boolean visible) {
        // The overlay and the loading panel always change together; the state observers and
        // showLoading call this.
        SubscribedLoginBinding binding = this._binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
        }

        if (visible) {
            ImageView overlay = binding.bgOverlay;
            Intrinsics.checkNotNullExpressionValue(overlay, "bgOverlay");
            ViewExtensions.show(overlay);
            ConstraintLayout loadingRoot = binding.clLoading.getRoot();
            Intrinsics.checkNotNullExpressionValue(loadingRoot, "clLoading.root");
            ViewExtensions.show(loadingRoot);
        } else {
            ImageView overlay = binding.bgOverlay;
            Intrinsics.checkNotNullExpressionValue(overlay, "bgOverlay");
            ViewExtensions.hide(overlay);
            ConstraintLayout loadingRoot = binding.clLoading.getRoot();
            Intrinsics.checkNotNullExpressionValue(loadingRoot, "clLoading.root");
            ViewExtensions.hide(loadingRoot);
        }
    }

    // bit 1 of the mask means the code was left out and defaults to 0
    public static void showErrorStateDefault(SubscribedLoginActivity activity, Integer code, String type, int mask, Object marker) {
        // ConnectivityObserver calls this with a null code and mask 1, so showErrorState receives
        // 0.
        activity.showErrorState((mask & 1) != 0 ? Integer.valueOf(0) : code, type);
    }

    /**
     * Shows the error panel and lets ErrorStateHelper fill it from the type, resources and code;
     * this class passes "request-failed", "maintenace" and "no-internet".
     */
    public final void showErrorState(Integer code, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        SubscribedLoginBinding binding = this._binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
        }

        ConstraintLayout errorRoot = binding.fragmentErrorState.getRoot();
        Intrinsics.checkNotNullExpressionValue(errorRoot, "fragmentErrorState.root");
        ViewExtensions.show(errorRoot);
        ErrorStateHelper errorStateHelper = ErrorStateHelper.INSTANCE;
        ErrorStateBinding errorState = binding.fragmentErrorState;
        Intrinsics.checkNotNullExpressionValue(errorState, "fragmentErrorState");
        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        errorStateHelper.bind(errorState, type, resources, code, new ErrorStateHelper.Listener() {
            @Override
            public void onOpenSettings() {
                // Opens the system Wi-Fi settings screen.
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                SubscribedLoginActivity.this.startActivity(intent);
            }

            @Override
            public void onRetry() {
                // Retry while offline does nothing. Online, it hides the panel, shows the form and
                // clears the overlay, without repeating any request.
                if (SubscribedLoginActivity.isConnected(SubscribedLoginActivity.this)) {
                    ConstraintLayout root = binding.fragmentErrorState.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "fragmentErrorState.root");
                    ViewExtensions.hide(root);
                    NestedScrollView contentBox = binding.boxSubscribedLogin;
                    Intrinsics.checkNotNullExpressionValue(contentBox, "boxSubscribedLogin");
                    ViewExtensions.show(contentBox);
                    ImageView overlay = binding.bgOverlay;
                    Intrinsics.checkNotNullExpressionValue(overlay, "bgOverlay");
                    ViewExtensions.hide(overlay);
                }
            }
        });
    }
    // endregion

    // region general extension function & property
    public static final void setReferrerSource(SubscribedLoginActivity activity, String referrerSource) {
        // The static accessors below let the local observer classes and the helper classes in this
        // package read and write this activity's state and lazy extras.
        activity.referrerSource = referrerSource;
    }

    public static final void setConnected(SubscribedLoginActivity activity, boolean connected) {
        activity.connected = connected;
    }

    public static final void setUserName(SubscribedLoginActivity activity, String userName) {
        activity.userName = userName;
    }

    public static final String getThemeModeOf(SubscribedLoginActivity activity) {
        return activity.getUiThemeMode();
    }

    public static final int getLoginMode(SubscribedLoginActivity activity) {
        return activity.loginMode;
    }

    public static final ArticleAudio getArticleData(SubscribedLoginActivity activity) {
        return activity.articleData;
    }

    public static final String getReferrerSource(SubscribedLoginActivity activity) {
        return activity.referrerSource;
    }

    public static final SubscribedLoginBinding getBinding(SubscribedLoginActivity activity) {
        return activity._binding;
    }

    public static final DetailData getDetailData(SubscribedLoginActivity activity) {
        return activity.detailData;
    }

    public static final PaymentDataTracker getPaymentDataTracker(SubscribedLoginActivity activity) {
        return activity.paymentDataTracker;
    }

    public static final DetailDataInfo getDetailTracker(SubscribedLoginActivity activity) {
        return activity.detailTracker;
    }

    public static final String getIntentType(SubscribedLoginActivity activity) {
        return activity.getTypeExtra();
    }

    public static final String getBookmarkingIdOf(SubscribedLoginActivity activity) {
        return activity.getBookmarkingIdExtra();
    }

    public static final boolean isConnected(SubscribedLoginActivity activity) {
        return activity.connected;
    }

    public static final String getPaymentSuccessOf(SubscribedLoginActivity activity) {
        return activity.getPaymentSuccessExtra();
    }

    public static final String getGoogleIdToken(SubscribedLoginActivity activity) {
        return activity.googleIdToken;
    }

    public static final int getSubsStatusBefore(SubscribedLoginActivity activity) {
        return activity.getSubsStatusBeforeExtra();
    }

    public static final String getUserName(SubscribedLoginActivity activity) {
        return activity.userName;
    }

    public static final SignInViewModel getSignInViewModelOf(SubscribedLoginActivity activity) {
        return activity.getSignInViewModel();
    }

    public static final void showLoading(SubscribedLoginActivity activity, boolean visible) {
        activity.setLoadingVisible(visible);
    }

    public final String getDocReferrerExtra() {
        return (String) this._docReferrerExtra.getValue();
    }

    public final String getTypeExtra() {
        return (String) this._typeExtra.getValue();
    }

    public final String getBookmarkingIdExtra() {
        return (String) this._bookmarkingIdExtra.getValue();
    }

    public final String getSlugAudioExtra() {
        return (String) this._slugAudioExtra.getValue();
    }

    public final String getPaymentSuccessExtra() {
        return (String) this._paymentSuccessExtra.getValue();
    }

    public final int getSubsStatusBeforeExtra() {
        return ((Number) this._subsStatusBeforeExtra.getValue()).intValue();
    }

    public final String getUiThemeMode() {
        Configuration configuration = this.getResources().getConfiguration();
        // Keeps only the night-mode bits of uiMode; 32 maps to "dark", and 16 or any other value
        // maps to "light".
        int nightMode = configuration.uiMode & 48;
        String themeMode;
        if (nightMode == 16) {
            themeMode = "light";
        } else if (nightMode != 32) {
            themeMode = "light";
        } else {
            themeMode = "dark";
        }

        return themeMode;
    }

    /**
     * Forwards the call unchanged to _authCallbacks after checking that type, startForResult and
     * subActivity are non-null; data, the detail objects, paymentData, isPremiumArticle and
     * referrer may be null.
     */
    @Override
    public void onLoginSuccess(String type, int loginMode, ActivityResultLauncher startForResult,
                  ArticleAudio data,
                  DetailData detailData, DetailDataInfo detailDataInfo,
                  PaymentDataTracker paymentData, Boolean isPremiumArticle,
                  String referrer,
                  Context subActivity) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(startForResult, "startForResult");
        Intrinsics.checkNotNullParameter(subActivity, "context");
        _authCallbacks.onLoginSuccess(type, loginMode, startForResult, data, detailData, detailDataInfo, paymentData, isPremiumArticle, referrer, subActivity);
    }
    // endregion
}
