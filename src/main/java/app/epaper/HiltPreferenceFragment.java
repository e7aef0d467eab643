package app.epaper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.BaseFragment;

import wn.f_2;

import zn.c_2;
import zn.d_2;

public abstract class HiltPreferenceFragment extends BaseFragment implements c_2 {
  /**
   * volatile so the double-checked lock in componentManager() hands other threads a fully built
   * instance.
   */
  public volatile f_2 componentManager;

  public ContextWrapper componentContext;

  public boolean contextEligible;

  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object l() {
    return componentManager().l();
  }

  private void ensureComponentContext() {
    // Built only once, after attach, because super.getContext() is null before that.
    // contextEligible is captured at the same moment.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      contextEligible = sn.a_2.a(super.getContext());
    }
  }

  public final f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public f_2 createComponentManager() {
    return new f_2(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      PreferenceFragmentEntryPoint entryPoint = (PreferenceFragmentEntryPoint) l();
      entryPoint.injectPreference(zn.e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Null only when detached and not eligible. Otherwise the wrapper from the first attach is
    // returned, even after detach.
    if (super.getContext() == null && !contextEligible) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vn.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseInflater
        .cloneInContext(f_2.c(baseInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Read before ensureComponentContext, so it holds any wrapper from an earlier attach, which
    // must wrap this same activity.
    ContextWrapper wrapper = componentContext;
    d_2.c(wrapper == null
            || f_2.d(wrapper)
            == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    ensureComponentContext();
    // Both onAttach overloads call inject(). The injected flag keeps injection to once.
    inject();
  }
}
