/*
 * Injection contract used by InjectableServiceActivity to fill its members.
 */
package app.di.injection;

public interface ViewEntryPoint {

  void injectView(InjectableServiceActivity component);
}
