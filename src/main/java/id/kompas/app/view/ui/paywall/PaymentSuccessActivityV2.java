/*
 * Confirms a finished payment and reports it. onCreate inflates the layout, creates the view
 * models, reads audio, detail and tracking data from the intent extras, requests user info and
 * logs a "subscribe_confirmation_viewed" event. The user info LiveData drives the screen: a
 * success result writes the bolded subscription period text and sets the data store status, while
 * HTTP and IO errors show a snackbar. The continue button chooses a result code, and sometimes a
 * new BaseActivity, from the "paymentSuccess" extra, then sets the page index and finishes.
 */
package id.kompas.app.view.ui.paywall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.PaymentSuccessBinding;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.BaseActivity;
import id.kompas.app.viewmodel.datastore.DataStoreViewModel;
import id.kompas.app.viewmodel.paywall.PaywallViewModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import app.paywall2.SnackbarHelper;

import state.UiState;

import org.greenrobot.eventbus.EventBus;

import app.subscription.model.SubscriptionCheckEntities;

import app.datetime.DateUtils;

import cydalix.DataCydaLixParams;

import uimodel.AudioEvent;

import app.storage.entity.ArticleAudio;

import detail.DetailDataInfo;

import detail.DetailData;

import app.analytics2.EventTracker;

public final class PaymentSuccessActivityV2 extends PaymentBaseActivity {

    /**
     * Assigned in onCreate; the click listener and the user info observer both read it, so neither
     * may run before inflation.
     */
    public PaymentSuccessBinding binding;
    /**
     * Maps the earlier subscription status to a user type name and sends analytics events.
     */
    public final EventTracker eventHelper = new EventTracker();
    /**
     * userType, userCode and accessCode stay "" until onCreate derives them from the
     * "subsStatusBefore" extra.
     */
    public String userType = "";
    public String accessCode = "";
    /**
     * Null when the extra is absent or of another type; the audio event then carries a new empty
     * ArticleAudio instead.
     */
    public ArticleAudio articleAudio;
    /**
     * Supplies the title for the audio event; when it or its title is null, the title sent is "".
     */
    public DetailData detailData;
    public DetailDataInfo detailSource;
    public String userCode = "";

    /**
     * Each extra is read from the launching intent once, on first access, and the Lazy keeps that
     * value afterwards.
     */
    public final Lazy typeExtra = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return PaymentSuccessActivityV2.this.getIntent().getStringExtra("type");
        }
    });

    public final Lazy paymentSuccessExtra = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return PaymentSuccessActivityV2.this.getIntent().getStringExtra("paymentSuccess");
        }
    });

    /**
     * A missing "subsStatusBefore" extra yields 0.
     */
    public final Lazy subsStatusBeforeExtra = LazyKt.lazy(new Function0() {

        public final Integer invoke() {
            return Integer.valueOf(PaymentSuccessActivityV2.this.getIntent().getIntExtra("subsStatusBefore", 0));
        }
    });

    /**
     * Source of the tracking fields forwarded in the confirmation event; it stays null when there
     * are no extras or no matching parcelable, and the event then uses fallbacks.
     */
    public DataCydaLixParams paymentDataTracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PaymentSuccessBinding.inflate(getLayoutInflater());
        ConstraintLayout cl = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(cl, "_binding.root");

        // The view models have to exist before fetchUserInfo and observePaywallState below call
        // their getters.
        initViewModels();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The typed getParcelable overload is only available from API 33
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
                this.articleAudio = extras.getParcelable("articleAudio", ArticleAudio.class);
            } else {
                // Before API 33 the untyped overload is used and the result is cast only after an
                // instanceof check, so a missing key or a value of another type gives null instead
                // of a ClassCastException.
                Parcelable parcelable = extras.getParcelable("articleAudio");
                this.articleAudio = parcelable instanceof ArticleAudio ? (ArticleAudio) parcelable : null;
            }
            if (sdkInt >= 33) {
                this.detailData = extras.getParcelable("detailDataIntent", DetailData.class);
            } else {
                Parcelable parcelable = extras.getParcelable("detailDataIntent");
                this.detailData = parcelable instanceof DetailData ? (DetailData) parcelable : null;
            }
            if (sdkInt >= 33) {
                this.detailSource = extras.getParcelable("detailDataIntent", DetailDataInfo.class);
            } else {
                Parcelable parcelable = extras.getParcelable("detailDataIntent");
                this.detailSource = parcelable instanceof DetailDataInfo ? (DetailDataInfo) parcelable : null;
            }
            if (sdkInt >= 33) {
                this.paymentDataTracker = extras.getParcelable("paymentDataTracker", DataCydaLixParams.class);
            } else {
                Parcelable parcelable = extras.getParcelable("paymentDataTracker");
                this.paymentDataTracker = parcelable instanceof DataCydaLixParams ? (DataCydaLixParams) parcelable : null;
            }
        }

        // User info is requested before the observer is attached; LiveData still delivers its
        // latest value to an observer once it becomes active, so an early result is not lost.
        getPaywallViewModel().fetchUserInfo();
        setContentView(cl);
        observePaywallState();
        bindClickListeners();

        int currentType = getSubsStatusBefore();

        // The name picks the codes: "guest" gives G and IA, "registered" gives R and IA, and any
        // other name gives S and AC.
        userType = mapUserTypeName(currentType);
        if (Intrinsics.areEqual(userType, "guest")) {
            userCode = "G";
            accessCode = "IA";
        } else if (Intrinsics.areEqual(userType, "registered")) {
            userCode = "R";
            accessCode = "IA";
        } else {
            userCode = "S";
            accessCode = "AC";
        }

        // Each field is taken from the incoming tracker; the paywall location falls back to "" and
        // the metered wall balance to 0 when the tracker or the value is null, while the other
        // fields become null without a tracker.
        String userCodeSubscription = paymentDataTracker != null && paymentDataTracker.getPaywallLocation() != null
                ? paymentDataTracker.getPaywallLocation() :  "";
        String id = paymentDataTracker != null
                ? paymentDataTracker.getContentId() :  null;
        String url = paymentDataTracker != null
                ? paymentDataTracker.getContentTitle() :  null;
        String category = paymentDataTracker != null
                ? paymentDataTracker.getContentCategory() :  null;
        List item = paymentDataTracker != null
                ? paymentDataTracker.getContentCategories() :  null;
        String membershipCode = paymentDataTracker != null
                ? paymentDataTracker.getContentType() :  null;
        String situs = paymentDataTracker != null
                ? paymentDataTracker.getUserType() :  null;
        String promoCode = paymentDataTracker != null
                ? paymentDataTracker.getSubscriptionStatus() :  null;
        String merchantStatus = paymentDataTracker != null
                ? paymentDataTracker.getMeteredWallType() :  null;
        int responseStatus = paymentDataTracker != null && paymentDataTracker.getMeteredWallBalance() != null
                ? paymentDataTracker.getMeteredWallBalance() :  0;
        String productType = paymentDataTracker != null
                ? paymentDataTracker.getEbookIsbn() :  null;
        String selectedPayment = paymentDataTracker != null
                ? paymentDataTracker.getEpaperEdition() :  null;

        // The event is sent from onCreate, so each time the activity is created, including after a
        // recreation, it is logged again.
        trackEvent(this, "subscribe_confirmation_viewed",
                new DataCydaLixParams(userCodeSubscription, id, url, category, item, membershipCode,
                        situs, promoCode, merchantStatus, responseStatus, "daily.example",
                        selectedPayment, productType, "", "", null, "", "", "", "", 0, "", "", false, false, "", "", "", 0));


    }

    /**
     * The lambda hands this activity to the static onContinueClick handler.
     */
    public final void bindClickListeners() {
        binding.btnContinue.setOnClickListener(view -> onContinueClick(this, view));
    }

    /**
     * Chooses what follows the payment from the "paymentSuccess" extra; whichever branch runs, the
     * page index is then set to 4 and the activity finishes.
     */
    public static final void onContinueClick(PaymentSuccessActivityV2 this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String extra = this$0.getPaymentSuccessExtra();
        if (extra != null) {
            switch (extra) {
                // Posts an AudioEvent on the default EventBus with the detail title, the audio
                // item and whether the "type" extra equals "audio_rubric", then sets its own
                // result code.
                case "fromAudio":
                    String audioTitle;
                    EventBus.getDefault().post(new AudioEvent((this$0.detailData == null || (audioTitle = this$0.detailData.getTitle()) == null) ? "" : audioTitle,
                            this$0.articleAudio == null ? new ArticleAudio() : this$0.articleAudio,
                                    Intrinsics.areEqual(this$0.getTypeExtra(), "audio_rubric")));
                    this$0.setResult(2007221238);
                    break;
                // These sources only set a result code and start no new activity.
                case "fromDetail":
                    this$0.setResult(2007222142);
                    break;
                case "fromEpaper":
                    this$0.setResult(10001);
                    break;
                case "fromEbook":
                    this$0.setResult(-2092736775);
                    break;
                case "subsFromStatusLangganan":
                    this$0.setResult(1997);
                    break;
                // Forwards the "type" extra to a new BaseActivity; the default case and a null
                // extra start BaseActivity without it, and all three set result 999.
                case "fromAudioPlaylist":
                    Intent intent = new Intent((Context) this$0, BaseActivity.class);
                    intent.putExtra("type", this$0.getTypeExtra());
                    this$0.startActivity(intent);
                    this$0.setResult(999);
                    break;
                default:
                    this$0.startActivity(new Intent((Context) this$0, BaseActivity.class));
                    this$0.setResult(999);
                    break;
            }
        } else {
            this$0.startActivity(new Intent((Context) this$0, BaseActivity.class));
            this$0.setResult(999);
        }

        // Runs after every branch, including the null case.
        this$0.getDataStoreViewModel().setPageIndex(4);
        this$0.finish();
    }

    /**
     * Both providers are scoped to this activity, so a recreated activity gets back the same view
     * model instances.
     */
    public final void initViewModels() {
        setDataStoreViewModel(new ViewModelProvider(this).get(DataStoreViewModel.class));
        setPaywallViewModel(new ViewModelProvider(this).get(PaywallViewModel.class));
    }

    /**
     * The activity is the lifecycle owner, so updates arrive only while it is started and the
     * observer is removed when it is destroyed.
     */
    public final void observePaywallState() {
        final LiveData liveData = getPaywallViewModel().getUserInfo();
        final Function1 cb = new Function1() {
            public final void renderState(UiState uiState) {
                if (uiState instanceof UiState.Success) {
                    // The Success payload is cast to SubscriptionCheckEntities.
                    SubscriptionCheckEntities subscription = (SubscriptionCheckEntities) ((UiState.Success) uiState).getData();
                    DateUtils textFormatter = DateUtils.INSTANCE;
                    String startDate = subscription.getStartDate();
                    // A null start or end date becomes "" so formatting and the span offsets
                    // still work.
                    if (startDate == null) startDate =  "";
                    // Both dates are formatted the same way with " · " as the spacer, and the span
                    // offsets below depend on these formatted lengths.
                    String formattedStartDate = textFormatter.formatDateTimeWithSpacer(startDate, true, true, " · ");


                    String endDate = subscription.getEndDate();
                    if (endDate == null) endDate =  "";
                    String formattedEndDate = textFormatter.formatDateTimeWithSpacer(endDate, true, true, " · ");
                    // Marks the data store status as 2 on every successful user info result,
                    // before the text is built.
                    getDataStoreViewModel().setStatus(2);
                    TextView tvTitle = binding.textInfo;

                    Context context = PaymentSuccessActivityV2.this;
                    String title = context.getString(R.string.title_info_berlangganan);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_info_berlangganan)");
                    String title2 = context.getString(R.string.title_info_berlangganan2);
                    Intrinsics.checkNotNullExpressionValue(title2, "getString(R.string.title_info_berlangganan2)");
                    SpannableString spannableString = new SpannableString(title + " " + formattedStartDate + " " + title2 + " " + formattedEndDate);
                    Logger.INSTANCE.log("cekk " + title + " " + formattedStartDate + " " + title2 + " " + formattedEndDate);
                    // The three spans index into the joined string title + " " + start + " " +
                    // title2 + " " + end. For example, with a 20-character title and a 4-character
                    // start date, the start date span covers 21 to 25. Changing the separators or
                    // the string order moves every offset.
                    int length = title.length();

                    // Bold a fixed part of the first title, then the start date and the end date
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), length - 28,length - 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The start date span begins at length + 1, just past the space after the
                    // title, and ends after the formatted start date.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), length + 1, length + formattedStartDate.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Begins at length + start length + title2 length + 2 and runs to the end of
                    // the string, so it covers the end date; with a 20-character title, a
                    // 4-character start date and a 10-character title2 it begins at 36.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), length + formattedStartDate.length() + title2.length() + 2,
                            spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(spannableString);
                    } else if (uiState instanceof UiState.HttpError) {
                    SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                    PaymentSuccessActivityV2 activity = PaymentSuccessActivityV2.this;
                    CoordinatorLayout snackbarContent = PaymentSuccessActivityV2.this.binding.snackbarContent;
                    Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
                    String message = PaymentSuccessActivityV2.this.getString(R.string.txt_api_failed_connection_timeout);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.txt_a\u2026ailed_connection_timeout)");
                    snackbarHelper.showSnackbar(activity, snackbarContent, message, "error", 5000, false, "", null);
                } else if (uiState instanceof UiState.IoError) {
                    SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                    PaymentSuccessActivityV2 activity = PaymentSuccessActivityV2.this;
                    CoordinatorLayout snackbarContent = PaymentSuccessActivityV2.this.binding.snackbarContent;
                    Intrinsics.checkNotNullExpressionValue(snackbarContent, "_binding.snackbarContent");
                    String message = PaymentSuccessActivityV2.this.getString(R.string.txt_api_failed_connection_timeout);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.txt_a\u2026ailed_connection_timeout)");
                    snackbarHelper.showSnackbar(activity, snackbarContent, message, "error", 5000, false, "", null);
                } else {
                    // Any state other than these three is only logged.
                    Logger.INSTANCE.log("unknown error");
                }
            }

            @Override
            public Object invoke(Object value) {
                renderState((UiState) value);
                return Unit.INSTANCE;
            }
        };

        // The wrapper passes each emitted UiState to renderState.
        liveData.observe(this, new PaymentSuccessActivityV2$FunctionObserver(cb));
    }



    /**
     * Delegates the mapping from status code to user type name to EventTracker.
     */
    public String mapUserTypeName(int type) {
        return eventHelper.resolveUserType(type);
    }

    public final String getTypeExtra() {
        return (String) typeExtra.getValue();
    }
    public final String getPaymentSuccessExtra() {
        return (String) paymentSuccessExtra.getValue();
    }

    /**
     * Unboxes the cached Integer, which defaults to 0 when the extra is missing.
     */
    public final int getSubsStatusBefore() {
        return ((Number) subsStatusBeforeExtra.getValue()).intValue();
    }

    /**
     * Each parameter is checked for null, and a NullPointerException is thrown before anything
     * reaches eventHelper.
     */
    public void trackEvent(Context context, String eventName, DataCydaLixParams data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(data, "data");
        eventHelper.logEvent(context, eventName, data);
    }
}
