package app.di.injection;

import android.content.Context;

public abstract class InjectableServiceActivity extends InjectionBaseActivity {

  public boolean injected = false;

  public InjectableServiceActivity() {
    super();
    // Registered in the constructor so injection runs once the context becomes available.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new h.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so repeat calls do nothing, even if injection throws.
      injected = true;
      ViewEntryPoint entryPoint = (ViewEntryPoint)
          ((zn.c_2) zn.e_2.a(this)).l();
      entryPoint.injectView(zn.e_2.a(this));
    }
  }
}
