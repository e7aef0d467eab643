/*
 * Injection contract used by InjectableFragmentActivity; its one method takes an AuthBaseActivity.
 */
package app.di.injection;

public interface FragmentEntryPoint {

  void injectFragment(AuthBaseActivity component);
}
