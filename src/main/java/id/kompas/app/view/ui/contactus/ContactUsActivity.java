/*
 * Shows a fixed contact screen: onCreate inflates the binding, sets its root as content, records a
 * screen_view event, then wires the RecyclerView and fills it. The adapter comes from a lazy
 * delegate, so setupRecyclerView and setupViews work on the same instance. Both setup methods read
 * the binding field and throw the uninitialized-property exception if it has not been set by
 * onCreate. The analytics calls forward to one AnalyticsTracker owned by the activity.
 */
package id.kompas.app.view.ui.contactus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ActivityContactUsBinding;

import id.kompas.app.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics7.AnalyticsTracker;
import app.analytics7.AccountTracker;
import app.analytics7.ScreenType;

import kotlin.jvm.internal.Intrinsics;

import app.contactus.ContactUs;

import app.contactus.ui.ContactUsAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import analytics4.UserPropertiesTrackerParams;

public final class ContactUsActivity extends AppCompatActivity implements AccountTracker {
   /**
    * Null until onCreate assigns it; each reader checks it and throws an uninitialized-property
    * exception named _binding while it is still null.
    */
   public ActivityContactUsBinding binding;
   public final AnalyticsTracker analytics = new AnalyticsTracker();
   /**
    * Builds the adapter on the first getValue call and returns that same instance afterwards.
    */
   public final Lazy adapterDelegate = LazyKt.lazy(AdapterFactory.instance);

   /**
    * Static back handler that receives the activity explicitly and closes the screen.
    */
   public static final void onBackClick(ContactUsActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   public final void setupRecyclerView() {
      ActivityContactUsBinding binding = this.binding;
      if (binding == null) {
         // This call always throws, so the null assignment after it is never reached.
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
         binding = null;
      }

      // Vertical list, not reversed.
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

      binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
         binding = null;
      }

      // Attaching the adapter here creates it through the lazy delegate, so setupViews later fills
      // this same instance.
      binding.recyclerView.setAdapter(this.getAdapter());
   }

   /**
    * The returned list is mixed: one String header at index 0, then three ContactUs entries in
    * the order shown.
    */
   public final List buildContactItems() {
      List items = new ArrayList();
      String headerTitle = this.getString(R.string.txt_contact_us);
      Intrinsics.checkNotNullExpressionValue(headerTitle, "getString(R.string.txt_contact_us)");
      items.add(headerTitle);
      String whatsappTitle = this.getString(R.string.contact_whatsapp);
      Intrinsics.checkNotNullExpressionValue(whatsappTitle, "getString(R.string.contact_whatsapp)");
      // Each entry pairs an icon, a localized title and a short tag string; the tag is only stored
      // here.
      ContactUs whatsapp = new ContactUs(R.drawable.ic_whatsapp, whatsappTitle, "wa");
      items.add(whatsapp);
      String telephoneTitle = this.getString(R.string.contact_telephone);
      Intrinsics.checkNotNullExpressionValue(telephoneTitle, "getString(R.string.contact_telephone)");
      ContactUs call = new ContactUs(R.drawable.ic_call_blue_24, telephoneTitle, "tel");
      items.add(call);
      String mailTitle = this.getString(R.string.contact_mail);
      Intrinsics.checkNotNullExpressionValue(mailTitle, "getString(R.string.contact_mail)");
      ContactUs mail = new ContactUs(R.drawable.ic_mail_blue_24, mailTitle, "mail");
      items.add(mail);
      return items;
   }

   public final void setupViews() {
      ActivityContactUsBinding binding = this.binding;
      ActivityContactUsBinding checkedBinding = binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
         checkedBinding = null;
      }

      checkedBinding.backButton.setOnClickListener(view -> onBackClick(this, view));
      // Replaces the adapter's items with the four-element list: the header string, then the three
      // entries.
      this.getAdapter().setItems(this.buildContactItems());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must exist before setContentView and the setup calls below, which all read it.
      ActivityContactUsBinding inflated = ActivityContactUsBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      ActivityContactUsBinding binding = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
         binding = null;
      }

      this.setContentView(binding.getRoot());
      // Recorded on every onCreate, including each recreation of the activity.
      this.trackEvent("screen_view", ScreenType.CONTACT_US);
      // The list is wired before setupViews pushes the items into the adapter.
      this.setupRecyclerView();
      this.setupViews();
   }

   public final ContactUsAdapter getAdapter() {
      return (ContactUsAdapter)this.adapterDelegate.getValue();
   }

   /**
    * Both arguments are null-checked, then passed to the shared tracker.
    */
   public void trackEvent(String eventName, ScreenType type) {
      Intrinsics.checkNotNullParameter(eventName, "eventName");
      Intrinsics.checkNotNullParameter(type, "type");
      this.analytics.trackScreenEvent(eventName, type);
   }

   @Override
   public void setUserPropertiesAccount(Context context, String guid, UserPropertiesTrackerParams params, String extras) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(guid, "guid");
      this.analytics.setUserPropertiesAccount(context, guid, params, extras);
   }
}
