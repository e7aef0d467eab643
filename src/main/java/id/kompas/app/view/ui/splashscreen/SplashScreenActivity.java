/*
 * Launch screen that loads settings through DataStoreViewModel and sends the user onward. onCreate
 * shows the layout, creates the view models and starts loading the premium flag. It then sets up
 * three LiveData observers: one that writes a default page index, one that applies the night mode,
 * and, after a one-second delay, one on the sync state that hands off to LoginStateHandler. The
 * view models must exist before startUp and observeNightMode run, because every observer path
 * reads those fields and throws while they are unset.
 */
package id.kompas.app.view.ui.splashscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ActivitySplashScreenBinding;

import id.kompas.app.refactor.presentation.view.BaseActivity;
import id.kompas.app.viewmodel.datastore.DataStoreViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


@SuppressLint({"CustomSplashScreen"})
public final class SplashScreenActivity extends base.BaseActivity {
    public ActivitySplashScreenBinding binding;
    public DataStoreViewModel viewModel;
    public DataStoreViewModel viewModelDataStore;

    public final void initViewModels() {
        // ViewModelProvider returns its cached instance for the same owner and class, so both
        // fields end up holding one DataStoreViewModel.
        this.viewModel = new ViewModelProvider(this).get(DataStoreViewModel.class);
        this.viewModelDataStore = new ViewModelProvider(this).get(DataStoreViewModel.class);
        DataStoreViewModel dataStoreViewModel = this.viewModel;
        if (dataStoreViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            dataStoreViewModel = null;
        }
        dataStoreViewModel.loadPremium();
    }

    public final void observeDataStore() {
        DataStoreViewModel dataStoreViewModel = this.viewModelDataStore;
        if (dataStoreViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModelDataStore");
            dataStoreViewModel = null;
        }
        // Stores page 0 when no value has been saved yet
        final class DefaultPageHandler extends Lambda implements Function1 {
            public DefaultPageHandler() {
                super(1);
            }

            public final void handle(Integer num) {
                if (num == null) {
                    DataStoreViewModel model = SplashScreenActivity.getViewModelDataStore(SplashScreenActivity.this);
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_viewModelDataStore");
                        model = null;
                    }
                    model.setPageIndex(0);
                }
            }

            @Override
            public Object invoke(Object value) {
                handle((Integer) value);
                return Unit.INSTANCE;
            }
        }
        // The observer is bound to this activity's lifecycle: it receives values only while the
        // activity is at least started and is removed when it is destroyed.
        dataStoreViewModel.getLanguageLive().observe(this, new FunctionObserver(new DefaultPageHandler()));
    }

    public final void observeNightMode() {
        DataStoreViewModel dataStoreViewModel = this.viewModelDataStore;
        if (dataStoreViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModelDataStore");
            dataStoreViewModel = null;
        }
        dataStoreViewModel.getPageLive().observe(this, new FunctionObserver(ThemeModeApplier.INSTANCE));
    }

    public final void openHomeScreen() {
        // Targets the BaseActivity from the presentation package, not this class's own superclass.
        // Calling finish keeps back navigation from returning to the splash.
        startActivity(new Intent(this, BaseActivity.class));
        finish();
    }

    // This static accessor and getViewModelDataStore let LoginStateHandler and the local handler
    // class reach this activity's members.
    public static final void goToHome(SplashScreenActivity splashScreenActivity) {
        splashScreenActivity.openHomeScreen();
    }

    public static final DataStoreViewModel getViewModelDataStore(SplashScreenActivity splashScreenActivity) {
        return splashScreenActivity.viewModelDataStore;
    }

    public final void scheduleNavigation() {
        // Posting on the main looper means the sync observer is registered on the main thread, as
        // LiveData.observe requires. If the activity is destroyed before the 1000 ms pass,
        // LiveData ignores the observe call and no navigation happens.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashScreenActivity.observeSyncState(SplashScreenActivity.this);
            }
        }, 1000L);
    }

    public static final void observeSyncState(SplashScreenActivity splashScreenActivity) {
        Intrinsics.checkNotNullParameter(splashScreenActivity, "this$0");
        DataStoreViewModel dataStoreViewModel = splashScreenActivity.viewModel;
        if (dataStoreViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            dataStoreViewModel = null;
        }
        // If the sync LiveData already holds a value, the new observer gets it as soon as it is
        // active. If none has been set yet, the screen waits until one is posted.
        dataStoreViewModel.getSyncLive().observe(splashScreenActivity, new FunctionObserver(new LoginStateHandler(splashScreenActivity)));
    }

    public final void startUp() {
        scheduleNavigation();
        observeDataStore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashScreenBinding inflated = ActivitySplashScreenBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        ConstraintLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        setContentView(root);
        // Must come before startUp and observeNightMode, which read the view model fields.
        initViewModels();
        startUp();
        observeNightMode();
    }
}
