/*
 * Injection contract used by InjectableRefactorView; its one method takes an
 * InjectionBaseActivity.
 */
package app.di.injection;

public interface DialogEntryPoint {
  void injectDialog(InjectionBaseActivity component);
}
