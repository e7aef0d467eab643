package id.kompas.app.view.ui.backdoor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import backdoorlist.BackdoorAdapter;

import base.BaseActivity;

import app.ui.binding.ActivityBackdoorBinding;

import id.kompas.app.viewmodel.backdoor.BackdoorViewModel;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

import tracking.EventTracker;

import util.ViewExtensions;

public final class BackdoorActivity extends BaseActivity {

    public ActivityBackdoorBinding binding;
    public BackdoorAdapter adapter;
    public final Lazy viewModel;

    public BackdoorActivity() {
        DefaultFactoryProvider factoryProducer = new DefaultFactoryProvider(this);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BackdoorViewModel.class),
                new ViewModelStoreProvider(this), factoryProducer,
                new CreationExtrasProvider(null, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBackdoorBinding.inflate(getLayoutInflater());
        ConstraintLayout root = binding.getRoot();
        setContentView(root);

        setupRecycler();

        ActivityBackdoorBinding currentBinding = binding;
        LiveData state = getViewModel().getState();
        state.observe(this, new ObserverWrapper(new UiStateObserver(currentBinding, this)));

        currentBinding.btnOpenLink.setOnClickListener(view -> {
            EventTracker.INSTANCE.trackEvent(this);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(currentBinding.etLink.getText())));
            startActivity(intent);
        });

        currentBinding.btnLogin.setOnClickListener(view -> {
            if ("BACKDOOR_PASSWORD_PLACEHOLDER".equals(String.valueOf(currentBinding.etPassword.getText()))) {
                getViewModel().fetchBackdoor();
                ViewExtensions.hide(currentBinding.llAuth);
                ViewExtensions.show(currentBinding.llMenu);
                EventTracker.INSTANCE.trackEvent(this);
            }
        });
    }

    public final void setupRecycler() {
        adapter = new BackdoorAdapter();

        RecyclerView recyclerView = binding.rvDeeplink;
        recyclerView.setAdapter(adapter);
    }

    public static final BackdoorAdapter getAdapter(BackdoorActivity activity) {
        return activity.adapter;
    }

    public final BackdoorViewModel getViewModel() {
        return (BackdoorViewModel) viewModel.getValue();
    }
}
