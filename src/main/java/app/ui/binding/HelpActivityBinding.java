/*
 * Holds typed references into the help screen layout: a back icon, toolbar, category label, list,
 * loading spinner, and two included error panels wrapped in ErrorContentBinding and
 * InternetErrorContentBinding. The one-argument inflate serves screens with no parent and
 * delegates with a null parent and no attaching. The three-argument form inflates and then calls
 * bind, which looks up each id in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class HelpActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * error and noConnection hold bindings built from the included views with those ids, not the
   * views themselves.
   */
  @NonNull
  public final ErrorContentBinding error;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final InternetErrorContentBinding noConnection;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvHelp;

  @NonNull
  public final Toolbar tbRoot;

  @NonNull
  public final TextView tvCategory;

  public HelpActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorContentBinding error, @NonNull ImageView ivBack,
      @NonNull InternetErrorContentBinding noConnection, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvHelp, @NonNull Toolbar tbRoot, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.error = error;
    this.ivBack = ivBack;
    this.noConnection = noConnection;
    this.pbLoading = pbLoading;
    this.rvHelp = rvHelp;
    this.tbRoot = tbRoot;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false for attachToParent is what keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only informs layout params; the root is added to parent by
    // hand below when requested.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      // The included layout is first found as a plain View and bound only after the null check, so
      // ErrorContentBinding.bind never gets null.
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      ErrorContentBinding errorBinding = ErrorContentBinding.bind(error);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.no_connection;
      View noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
        break missingId;
      }
      // The no-connection panel follows the same steps: find it, check it, then bind it.
      InternetErrorContentBinding noConnectionBinding = InternetErrorContentBinding.bind(noConnection);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_help;
      RecyclerView rvHelp = ViewBindings.findChildViewById(rootView, id);
      if (rvHelp == null) {
        break missingId;
      }

      id = R.id.tb_root;
      Toolbar tbRoot = ViewBindings.findChildViewById(rootView, id);
      if (tbRoot == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Reached only after all seven lookups pass; a root that is not a ConstraintLayout fails
      // this cast.
      return new HelpActivityBinding((ConstraintLayout) rootView, errorBinding, ivBack,
          noConnectionBinding, pbLoading, rvHelp, tbRoot, tvCategory);
    }
    // id still holds the last id tried, so the message names the missing view. For example, it
    // holds R.id.pb_loading when the spinner is missing after the first three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
