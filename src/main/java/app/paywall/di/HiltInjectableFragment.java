/*
 * Base bottom sheet fragment that wires itself into Hilt on attach. Both onAttach overloads build
 * a context wrapper once, from the first context seen, and then call inject. On the first call
 * only, inject takes the component of a lazily created FragmentComponentManager, casts it to
 * PaywallActivityInjector and injects this instance as a PaywallBottomSheetFragment. getContext
 * hands out that stored wrapper, while the layout inflater is cloned onto a wrapper built for it.
 * View models come from Hilt's fragment factory over the superclass's factory.
 */
package app.paywall.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import id.kompas.app.refactor.presentation.view.paywall.PaywallBottomSheetFragment;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ui.base.BaseBottomSheetFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltInjectableFragment extends BaseBottomSheetFragment implements
        GeneratedComponentManagerHolder {
  /**
   * Built once by initContextWrapper and kept across later attaches; getContext returns it.
   */
  public ContextWrapper contextWrapper;

  /**
   * Read from FragmentGetContextFix together with the wrapper; when true, getContext still returns
   * the wrapper after the fragment is detached.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the context built by FragmentComponentManager instead of the raw
    // one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Compares the wrapper from an earlier attach with the new activity: a first attach (null
    // wrapper) passes, while re-attaching to a different activity fails the check.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    // Must follow the check, which needs the wrapper as it was before this attach.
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
    // Once detached, this reports no context, as the platform does, unless FragmentGetContextFix.isDisabled
    // returned true when the wrapper was built.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Callers get the wrapper built on the first attach rather than the current host context.
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Creates the wrapper only on first use, so later attaches or getContext calls reuse it.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the volatile field makes the unlocked check see a fully built manager,
   * and the lock ensures only one is created under a race.
   */
  public final FragmentComponentManager componentManager() {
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
   * Creates the {@link FragmentComponentManager}.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The flag is set before injecting, so the nested onAttach calls inject only once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((PaywallActivityInjector) generatedComponent()).inject((PaywallBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
