/*
 * Base activity that injects itself once, when its context becomes available. The constructor
 * registers the listener that calls inject. inject casts the generated component to ViewEntryPoint
 * and hands the activity to injectView.
 */
package app.di.injection;

import android.content.Context;

public abstract class InjectableServiceActivity extends InjectionBaseActivity {

  public boolean injected = false;

  public InjectableServiceActivity() {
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
      // Set first, so later calls skip the entry point.
      injected = true;
      ViewEntryPoint entryPoint = (ViewEntryPoint)
          ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent();
      entryPoint.injectView(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
