/*
 * Supplies a new ContactUsAdapter each time it is invoked; the shared instance is handed to a lazy
 * delegate, so the adapter is built only on first use.
 */
package id.kompas.app.view.ui.contactus;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.contactus.ui.ContactUsAdapter;

public final class AdapterFactory extends Lambda implements Function0 {
   public static final AdapterFactory instance = new AdapterFactory();

   public AdapterFactory() {
      super(0);
   }

   @Override
   public final ContactUsAdapter invoke() {
      return new ContactUsAdapter();
   }
}
