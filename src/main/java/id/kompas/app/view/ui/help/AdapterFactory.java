/*
 * Supplies a new HelpAdapter each time it is invoked, for HelpActivity's lazy adapter delegate.
 */
package id.kompas.app.view.ui.help;

import helplist.HelpAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda implements Function0 {
   public static final AdapterFactory instance = new AdapterFactory();

   public AdapterFactory() {
      super(0);
   }

   @Override
   public final HelpAdapter invoke() {
      return new HelpAdapter();
   }
}
