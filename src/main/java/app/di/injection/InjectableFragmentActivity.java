/*
 * Base activity that injects itself once, when its context becomes available. The constructor
 * registers the listener that calls inject. inject casts the generated component to
 * FragmentEntryPoint, whose injectFragment takes an AuthBaseActivity.
 */
package app.di.injection;

import android.content.Context;

public abstract class InjectableFragmentActivity extends InjectionBaseActivity {

  public boolean injected = false;

  public InjectableFragmentActivity() {
    super();
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      FragmentEntryPoint entryPoint = (FragmentEntryPoint)
          ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent();
      // unsafeCast passes this activity to the parameter type injectFragment declares.
      entryPoint.injectFragment(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
