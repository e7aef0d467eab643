/*
 * Exposes the views of an article list item with a LinearLayout root: a photo, a share icon,
 * title, description, time tag and live-report texts, several containers, a header line and a
 * nested label layout. inflate builds it from R.layout.item_list_article_favorite_pembaca and
 * hands the result to bind, which fills every field or throws. rootView and llRoot end up holding
 * the same LinearLayout, and llLabel holds a LabelBinding rather than a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ItemListArticleFavoritePembacaBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ConstraintLayout clContentSub;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object as rootView.
   */
  public final LinearLayout llRoot;

  public final AppCompatImageView ivPhoto;

  public final AppCompatImageView ivShare;

  public final View lineHeader;

  public final LinearLayout llAction;

  public final LabelBinding llLabel;

  public final LinearLayout llLiveReport;

  public final ConstraintLayout rlImage;

  public final TextView tvDescription;

  public final TextView tvLiveReport;

  public final TextView tvTimeTag;

  public final TextView tvTitle;

  public ItemListArticleFavoritePembacaBinding(LinearLayout rootView,
      ConstraintLayout clContentSub, LinearLayout llRoot,
      AppCompatImageView ivPhoto, AppCompatImageView ivShare,
      View lineHeader, LinearLayout llAction, LabelBinding llLabel,
      LinearLayout llLiveReport, ConstraintLayout rlImage,
      TextView tvDescription, TextView tvLiveReport, TextView tvTimeTag,
      TextView tvTitle) {
    this.rootView = rootView;
    this.clContentSub = clContentSub;
    this.llRoot = llRoot;
    this.ivPhoto = ivPhoto;
    this.ivShare = ivShare;
    this.lineHeader = lineHeader;
    this.llAction = llAction;
    this.llLabel = llLabel;
    this.llLiveReport = llLiveReport;
    this.rlImage = rlImage;
    this.tvDescription = tvDescription;
    this.tvLiveReport = tvLiveReport;
    this.tvTimeTag = tvTimeTag;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers must choose a parent. Inflation always
   * uses attachToRoot false, so the parent only supplies layout params. With attachToParent true
   * and a null parent, addView throws NullPointerException.
   */
  public static ItemListArticleFavoritePembacaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_article_favorite_pembaca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemListArticleFavoritePembacaBinding bind(View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.cl_content_sub;
      ConstraintLayout clContentSub = ViewBindings.findChildViewById(rootView, id);
      if (clContentSub == null) {
        break missingId;
      }

      // This cast runs after cl_content_sub is found but before any other lookup. A root that is
      // not a LinearLayout throws ClassCastException here, while a missing cl_content_sub still
      // gives the NullPointerException first.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.line_header;
      // Typed as View, so any view class at line_header is accepted.
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_label;
      // Looked up as a plain View because it is the root of an included layout.
      // LabelBinding.bind then checks that layout's own children and can throw for them.
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      LabelBinding llLabelBinding = LabelBinding.bind(llLabel);

      id = R.id.ll_live_report;
      LinearLayout llLiveReport = ViewBindings.findChildViewById(rootView, id);
      if (llLiveReport == null) {
        break missingId;
      }

      id = R.id.rl_image;
      ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_live_report;
      TextView tvLiveReport = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveReport == null) {
        break missingId;
      }

      id = R.id.tv_timeTag;
      TextView tvTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // llRoot and the cast root are the same reference, and llLabelBinding fills the llLabel
      // slot.
      return new ItemListArticleFavoritePembacaBinding((LinearLayout) rootView, clContentSub, llRoot,
          ivPhoto, ivShare, lineHeader, llAction, llLabelBinding, llLiveReport, rlImage,
          tvDescription, tvLiveReport, tvTimeTag, tvTitle);
    }
    // Reached only through a break. If tv_live_report were the first absent view, id would still
    // hold it, and getResourceName would turn it into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
