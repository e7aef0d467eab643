/*
 * Injection contract that fills an InjectableActivity's members from its generated component.
 */
package app.di.injection;

public interface ActivityEntryPoint {
  void injectActivity(InjectableActivity component);
}
