/*
 * Attaches a lazily created Hilt component to a fragment and injects the fragment a single time
 * after attach. Both onAttach overloads call super, create the wrapper context if it is missing
 * and then call inject. inject casts the component to HiltFragmentEntryPoint for an
 * EPaperFragment. getContext, the layout inflater and the default ViewModel factory are all routed
 * through Hilt wrappers. componentManager, componentContext and injected are assigned once and
 * reused for the fragment's lifetime.
 */
package app.epaper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread skipping the lock still reads a completely constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void ensureComponentContext() {
    // Built only once, after attach, because super.getContext() is null before that.
    // disableGetContextFix is captured at the same moment.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The second null check, made while holding componentLock, stops two threads from both building
   * a manager.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override; only called while componentManager is still null.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Raised before injecting, so the duplicate onAttach path and any repeat call do nothing.
      injected = true;
      HiltFragmentEntryPoint entryPoint = (HiltFragmentEntryPoint) generatedComponent();
      entryPoint.injectFragment(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null only when detached with the getContext fix enabled. Otherwise the wrapper from the first attach is
    // returned, even after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory in Hilt's fragment ViewModel factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // After super.onAttach, so a host exists when generatedComponent() first builds the component.
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped for this fragment and can reach its component.
    return baseInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Checked before ensureComponentContext, so componentContext holds any wrapper from an earlier
    // attach, which must wrap this same activity.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext)
            == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    ensureComponentContext();
    inject();
  }
}
