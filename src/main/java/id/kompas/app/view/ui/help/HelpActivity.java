/*
 * Shows a help list whose content comes from HelpViewModel and whose behaviour depends on two
 * DataStoreViewModel streams. onCreate inflates the binding and creates the DataStoreViewModel,
 * then registers three observers. The tab-index stream updates helpIndex and the adapter. The
 * Boolean stream from getFontLive records isSpecialUser and asks the view model to rebuild the
 * help message. The help-data stream loads the items and scrolls to the entry named by the "help"
 * intent extra. helpIndex is shared, so setHelpMessage uses whatever index the tab observer last
 * stored, or 0 before any delivery. The view model, adapter and extra are each resolved lazily and
 * cached.
 */
package id.kompas.app.view.ui.help;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import app.ui.binding.ActivityHelpBinding;

import helplist.HelpAdapter;

import base.BaseActivity;

import id.kompas.app.R;
import id.kompas.app.viewmodel.account.HelpViewModel;
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.analytics7.AnalyticsTracker;
import app.analytics7.AccountTracker;
import app.analytics7.ScreenType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import logging.Logger;

import helpmodel.HelpItem;

import kotlin.Lazy;
import kotlin.LazyKt;

import analytics4.UserPropertiesTrackerParams;

public final class HelpActivity extends BaseActivity implements AccountTracker {
   /**
    * Last value from the getFontLive stream; false until the first delivery.
    */
   public boolean isSpecialUser;
   /**
    * Last tab index from the data store, 0 until delivered; the special-user observer reads it
    * when rebuilding the help message.
    */
   public int helpIndex;
   public final AnalyticsTracker analytics = new AnalyticsTracker();
   /**
    * Created in the constructor, but HelpViewModel is looked up in the activity's store only on
    * the first getViewModel call.
    */
   public final Lazy viewModelDelegate;
   public final Lazy adapterDelegate;
   /**
    * Caches the "help" string extra of the launching intent; the value is null when the extra is
    * absent.
    */
   public final Lazy helpExtraDelegate;
   public ActivityHelpBinding binding;
   /**
    * Set in initBinding; readers throw an exception named _viewModelDataStore if they run before
    * that.
    */
   public DataStoreViewModel dataStoreViewModel;

   public HelpActivity() {
      Function0 factoryProducer = new DefaultFactoryProvider(this);
      // The extras supplier gets no producer, so the activity's default creation extras are always
      // used.
      this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HelpViewModel.class), new ViewModelStoreProvider(this), factoryProducer, new CreationExtrasProvider(null, this));
      this.adapterDelegate = LazyKt.lazy(AdapterFactory.instance);
      this.helpExtraDelegate = LazyKt.lazy(new Function0() {
         @Override
         public final String invoke() {
            // Read once on first access; a later change of the intent is not seen.
            return HelpActivity.this.getIntent().getStringExtra("help");
         }
      });
   }

   public static final void onBackClick(HelpActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must run first: it sets both binding and dataStoreViewModel, which every following call
      // reads.
      this.initBinding();
      ActivityHelpBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
         binding = null;
      }

      this.setContentView(binding.getRoot());
      this.observeDataStore();
      this.observeViewModel();
      this.setupRecyclerView();
      this.setupListeners();
      this.trackEvent("screen_view", ScreenType.HELP);
   }

   public final HelpAdapter getAdapter() {
      return (HelpAdapter)this.adapterDelegate.getValue();
   }

   public final String getHelpExtra() {
      return (String)this.helpExtraDelegate.getValue();
   }

   public final HelpViewModel getViewModel() {
      return (HelpViewModel)this.viewModelDelegate.getValue();
   }

   public final void setupRecyclerView() {
      DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
      Drawable divider = ContextCompat.getDrawable(this, R.drawable.bg_line_grey);
      // If the drawable cannot be loaded, the decoration keeps its default divider.
      if (divider != null) {
         itemDecoration.setDrawable(divider);
      }

      ActivityHelpBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
         binding = null;
      }

      RecyclerView recyclerView = binding.recyclerView;
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      recyclerView.addItemDecoration(itemDecoration);
      recyclerView.setAdapter(this.getAdapter());
   }

   public final void setupListeners() {
      ActivityHelpBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_binding");
         binding = null;
      }

      binding.backButton.setOnClickListener(view -> onBackClick(this, view));
   }

   public final void initBinding() {
      ActivityHelpBinding inflated = ActivityHelpBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
      this.binding = inflated;
      // Scoped to this activity's view-model store, so the same instance is returned for the
      // activity's lifetime.
      this.dataStoreViewModel = new ViewModelProvider(this).get(DataStoreViewModel.class);
   }

   public final void observeViewModel() {
      DataStoreViewModel dataStore = this.dataStoreViewModel;
      if (dataStore == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_viewModelDataStore");
         dataStore = null;
      }

      // This stream is read as a Boolean special-user flag.
      LiveData specialUserData = dataStore.getFontLive();
      Function1 specialUserObserver = new Function1() {
         @Override
         public Object invoke(Object value) {
            Boolean specialUser = (Boolean)value;
            Logger.INSTANCE.log("cek special user " + specialUser);
            // A null delivery makes this check throw, after the log line has already run.
            Intrinsics.checkNotNullExpressionValue(specialUser, "it");
            HelpActivity.this.isSpecialUser = specialUser.booleanValue();
            // Rebuilds the message with the current helpIndex; a tab-index change on its own does
            // not trigger this.
            HelpActivity.this.getViewModel().setHelpMessage(specialUser.booleanValue(), HelpActivity.this.helpIndex, HelpActivity.this.getResources());
            return Unit.INSTANCE;
         }
      };
      specialUserData.observe(this, new FunctionObserver(specialUserObserver));
      LiveData helpData = this.getViewModel().getHelpData();
      Function1 helpDataObserver = new Function1() {
         @Override
         public Object invoke(Object value) {
            List helpItems = (List)value;
            HelpActivity.this.getAdapter().setItems(helpItems);
            CharSequence helpExtra = HelpActivity.this.getHelpExtra();
            // Select and scroll to the entry named by the "help" extra
            if (helpExtra != null && helpExtra.length() != 0) {
               // Every item is visited, not only up to the first match, so if several share the
               // id, each is selected and the list ends scrolled to the last one. Example: with
               // ids a, b, c and extra b, item 1 is selected and scrolled to.
               Intrinsics.checkNotNullExpressionValue(helpItems, "it");
               int index = 0;
               for (Object item : (Iterable)helpItems) {
                  int nextIndex = index + 1;
                  // index is negative only after int overflow, which throws here instead of
                  // wrapping.
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                  }

                  HelpItem helpItem = (HelpItem)item;
                  if (Intrinsics.areEqual(helpItem.getId(), HelpActivity.this.getHelpExtra())) {
                     HelpActivity.this.getAdapter().selectItem(helpItem.getId());
                     ActivityHelpBinding binding = HelpActivity.this.binding;
                     if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_binding");
                        binding = null;
                     }

                     // Scrolls to the matching item's position in the same list the adapter was
                     // just given.
                     binding.recyclerView.scrollToPosition(index);
                  }

                  index = nextIndex;
               }
            }

            return Unit.INSTANCE;
         }
      };
      helpData.observe(this, new FunctionObserver(helpDataObserver));
   }

   public final void observeDataStore() {
      DataStoreViewModel dataStore = this.dataStoreViewModel;
      if (dataStore == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_viewModelDataStore");
         dataStore = null;
      }

      // Tab index stream from the data store.
      LiveData pageData = dataStore.getTabIndex();
      Function1 pageObserver = new Function1() {
         @Override
         public Object invoke(Object value) {
            Integer tabIndex = (Integer)value;
            // A null index throws here before anything is stored.
            Intrinsics.checkNotNullExpressionValue(tabIndex, "it");
            HelpActivity.this.helpIndex = tabIndex.intValue();
            // Pushes the index to the adapter directly; the help message is not rebuilt here.
            HelpActivity.this.getAdapter().setHelpIndex(HelpActivity.this.helpIndex);
            return Unit.INSTANCE;
         }
      };
      pageData.observe(this, new FunctionObserver(pageObserver));
   }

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
