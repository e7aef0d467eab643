/*
 * Links the custom_live_report layout to typed final fields so callers can reach its views without
 * their own lookups. A caller either uses inflate, which builds the layout and then runs bind, or
 * calls bind on a view it already holds. bind finds seven required children in a fixed order and
 * builds the object only when all of them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.LiveReport;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomLiveReportBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind sets it to the very view it was given,
   * cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LiveReport liveReport;

  @NonNull
  public final LinearLayout llTitleRepola;

  @NonNull
  public final Toolbar tbRubrik;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each reference exactly as given and checks nothing, so it relies on bind to find the
   * views under the same root first.
   */
  public CustomLiveReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull LiveReport liveReport,
      @NonNull LinearLayout llTitleRepola, @NonNull Toolbar tbRubrik, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.liveReport = liveReport;
    this.llTitleRepola = llTitleRepola;
    this.tbRubrik = tbRubrik;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLiveReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params of the parent's type for the root,
    // while false keeps the root detached until the next step.
    View root = inflater.inflate(R.layout.custom_live_report, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLiveReportBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Each lookup writes its id first, so a break leaves id at the one not found; e.g. with
    // iv_back present but iv_bg absent, id ends as R.id.iv_bg and later ids are never tried.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.live_report;
      LiveReport liveReport = ViewBindings.findChildViewById(rootView, id);
      if (liveReport == null) {
        break missingId;
      }

      id = R.id.ll_title_repola;
      LinearLayout llTitleRepola = ViewBindings.findChildViewById(rootView, id);
      if (llTitleRepola == null) {
        break missingId;
      }

      id = R.id.tb_rubrik;
      Toolbar tbRubrik = ViewBindings.findChildViewById(rootView, id);
      if (tbRubrik == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException here
      // even when every child was found.
      return new CustomLiveReportBinding((ConstraintLayout) rootView, ivBack, ivBg, liveReport,
          llTitleRepola, tbRubrik, tvDesc, tvTitle);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/iv_bg after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
