/*
 * Hosts a password-gated screen: on a matching password the view model fetches deeplinks, the auth
 * panel hides and the menu panel shows. A separate field opens any typed URI with an ACTION_VIEW
 * intent. The view model is obtained lazily through ViewModelLazy with three provider lambdas, and
 * its UI state LiveData is observed through ObserverWrapper and UiStateObserver, which fill the
 * DeeplinkAdapter made in setupRecycler.
 */
package id.kompas.app.view.ui.backdoor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.deeplink.ui.DeeplinkAdapter;

import base.BaseActivity;

import app.ui.binding.ActivityBackdoorBinding;

import id.kompas.app.viewmodel.backdoor.BackdoorViewModel;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

import tracking.ActivityTracker;

import app.paywall2.ViewExtensionsKtKt;

public final class BackdoorActivity extends BaseActivity {

    public ActivityBackdoorBinding binding;
    public DeeplinkAdapter adapter;
    public final Lazy viewModel;

    public BackdoorActivity() {
        DefaultFactoryProvider factoryProducer = new DefaultFactoryProvider(this);
        // ViewModelLazy resolves BackdoorViewModel only on first getValue, using the activity's
        // store and default factory; the null extras producer makes CreationExtrasProvider fall
        // back to the activity's default extras.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BackdoorViewModel.class),
                new ViewModelStoreProvider(this), factoryProducer,
                new CreationExtrasProvider(null, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBackdoorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The adapter must exist before the state observer fires, because UiStateObserver reads it
        // through getAdapter.
        setupRecycler();

        ActivityBackdoorBinding currentBinding = binding;
        LiveData state = getViewModel().getUiState();
        state.observe(this, new ObserverWrapper(new UiStateObserver(currentBinding, this)));

        currentBinding.btGoto.setOnClickListener(view -> {
            ActivityTracker.INSTANCE.hideKeyboard(this);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(currentBinding.etGoto.getText())));
            // When no installed app handles the typed URI, startActivity throws and the click does
            // nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });

        currentBinding.btLogin.setOnClickListener(view -> {
            // Only an exact match with the fixed string runs the fetch; any other text leaves the
            // auth panel shown with no feedback.
            if ("BACKDOOR_PASSWORD_PLACEHOLDER".equals(String.valueOf(currentBinding.etPassword.getText()))) {
                getViewModel().fetchBackdoor();
                ViewExtensionsKtKt.hideView(currentBinding.llAuth);
                ViewExtensionsKtKt.showView(currentBinding.llMenu);
                ActivityTracker.INSTANCE.hideKeyboard(this);
            }
        });
    }

    public final void setupRecycler() {
        adapter = new DeeplinkAdapter();

        binding.rvItem.setAdapter(adapter);
    }

    /**
     * Static accessor that lets UiStateObserver reach the adapter field.
     */
    public static final DeeplinkAdapter getAdapter(BackdoorActivity activity) {
        return activity.adapter;
    }

    public final BackdoorViewModel getViewModel() {
        return (BackdoorViewModel) viewModel.getValue();
    }
}
