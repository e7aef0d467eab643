/*
 * Binds a rubrik detail layout, given its already inflated ConstraintLayout root, to typed
 * references for fifteen children: a toolbar, header images, title and description texts, and
 * action and list containers. There is no inflate method, so the caller supplies the root to bind.
 * bind looks up each child in a fixed order, stops at the first one it cannot find and throws with
 * that id's resource name. Otherwise it passes all fifteen to the constructor, which stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RubrikDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContentSub;

  /**
   * Despite the cl prefix, this field is a LinearLayout, and the lookup below assigns it as one.
   */
  @NonNull
  public final LinearLayout clItemList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llTitleRepola;

  /**
   * Despite the rl prefix, this field is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rlImage;

  @NonNull
  public final Toolbar tbRubrik;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTimeTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleHeader;

  /**
   * The constructor stores the references without checks. Argument order must match the fields,
   * because many parameters share a type and swapping them would still compile.
   */
  public RubrikDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentSub, @NonNull LinearLayout clItemList,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivShare, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llTitleRepola, @NonNull ConstraintLayout rlImage,
      @NonNull Toolbar tbRubrik, @NonNull TextView tvDesc, @NonNull TextView tvDescription,
      @NonNull TextView tvTimeTag, @NonNull TextView tvTitle, @NonNull TextView tvTitleHeader) {
    this.rootView = rootView;
    this.clContentSub = clContentSub;
    this.clItemList = clItemList;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivPhoto = ivPhoto;
    this.ivShare = ivShare;
    this.llAction = llAction;
    this.llTitleRepola = llTitleRepola;
    this.rlImage = rlImage;
    this.tbRubrik = tbRubrik;
    this.tvDesc = tvDesc;
    this.tvDescription = tvDescription;
    this.tvTimeTag = tvTimeTag;
    this.tvTitle = tvTitle;
    this.tvTitleHeader = tvTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RubrikDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The lookups run in the same order as the constructor's parameters. When several ids are
    // missing, only the first is reported.
    missingId: {
      id = R.id.cl_content_sub;
      ConstraintLayout clContentSub = ViewBindings.findChildViewById(rootView, id);
      if (clContentSub == null) {
        break missingId;
      }

      id = R.id.cl_item_list;
      // The inferred type is LinearLayout, so if the view under cl_item_list is another class this
      // throws ClassCastException instead of breaking to the missing-view message.
      LinearLayout clItemList = ViewBindings.findChildViewById(rootView, id);
      if (clItemList == null) {
        break missingId;
      }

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

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_title_repola;
      LinearLayout llTitleRepola = ViewBindings.findChildViewById(rootView, id);
      if (llTitleRepola == null) {
        break missingId;
      }

      id = R.id.rl_image;
      // The same applies to rl_image, whose view must be a ConstraintLayout.
      ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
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

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Unlike the other ids, this one is written in camel case (tv_timeTag). A layout id that
      // differs from it in any way makes this lookup fail.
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

      id = R.id.tv_title_header;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      // The root cast is unchecked and only happens after all fifteen lookups have succeeded.
      return new RubrikDetailBinding((ConstraintLayout) rootView, clContentSub, clItemList,
          ivBack, ivBg, ivPhoto, ivShare, llAction, llTitleRepola, rlImage, tbRubrik, tvDesc,
          tvDescription, tvTimeTag, tvTitle, tvTitleHeader);
    }
    // getResourceName resolves the failing id to its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
