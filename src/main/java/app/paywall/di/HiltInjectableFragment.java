package app.paywall.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import flags.ContextFixes;
import id.kompas.app.refactor.presentation.view.paywall.PaywallBottomSheetFragment;
import inject.Casts;
import inject.Checks;
import inject.ComponentHolder;
import managers.ContextHelper;
import ui.base.BaseBottomSheetFragment;
import viewmodel.ViewModelFactories;

/**
 * Base class for the paywall bottom sheet. It wraps the fragment's context and injects
 * dependencies only once, on the first onAttach.
 */
public abstract class HiltInjectableFragment extends BaseBottomSheetFragment implements
        ComponentHolder {
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  public volatile ContextHelper componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the context built by ContextHelper instead of the raw
    // one.
    return inflater.cloneInContext(ContextHelper.createInflaterContext(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A retained fragment attached to a new activity would keep a wrapper around the old one. This
    // check fails at once instead.
    Checks.checkState(wrappedContext == null || ContextHelper.unwrapContext(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Inject the fragment if it wasn't already injected during any of the onAttach methods.
    inject();
  }

  @Override
  public Context getContext() {
    // Once detached, this reports no context, as the platform does, unless ContextFixes.isDisabled
    // returned true when the wrapper was built.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forFragment(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void initContextWrapper() {
    // Built only once. Later attaches reuse it, which is why onAttach checks for a different
    // activity.
    if (contextWrapper == null) {
      contextWrapper = ContextHelper.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextFixes.isDisabled(super.getContext());
    }
  }

  public final ContextHelper componentManager() {
    // Double-checked locking. The volatile field makes the new manager visible to other threads.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link ContextHelper}.
   */
  public ContextHelper createComponentManager() {
    return new ContextHelper(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    // Both onAttach overloads call this. Setting the flag first keeps a repeated or reentrant call
    // from injecting twice.
    if (!injected) {
      injected = true;
      ((PaywallActivityInjector) generatedComponent()).inject((PaywallBottomSheetFragment) Casts.unsafeCast(this));
    }
  }
}
