/*
 * Binds the fragment_share_link layout. Its LinearLayout root holds blur and preview image views,
 * two rounded clip containers, vertical and horizontal scroll views, a share button row, a
 * CoordinatorLayout, two included shimmer views, and text views for title, section, brief and
 * download info. inflate inflates detached, optionally adds the root to the required parent, and
 * then calls bind. bind looks up sixteen children in a fixed order and wraps the two shimmer
 * children in ShimmerBinding instances. It either builds a binding whose seventeen fields are all
 * set or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.BlurImageView;
import id.kompas.app.refactor.presentation.view.component.custom.RoundedClipView;

public final class ShareLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Found by ID like plain views, so the layout must declare this type at bg_blur. Otherwise the
   * assignment from the generic findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final RoundedClipView bgBlurView;

  @NonNull
  public final RoundedClipView containerMain;

  @NonNull
  public final BlurImageView bgBlurImage;

  @NonNull
  public final AppCompatImageView dismissIcon;

  @NonNull
  public final AppCompatImageView lineIcon;

  @NonNull
  public final BlurImageView previewImage;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final HorizontalScrollView scrollerButtons;

  @NonNull
  public final LinearLayout shareButton;

  /**
   * These are nested bindings, not views: each wraps the view found at shimmer_bg or
   * shimmer_preview, and their children are resolved inside ShimmerBinding.bind.
   */
  @NonNull
  public final ShimmerBinding shimmerBg;

  @NonNull
  public final ShimmerBinding shimmerPreview;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView briefText;

  @NonNull
  public final AppCompatTextView downloadInfoText;

  @NonNull
  public final AppCompatTextView sectionText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Stores references only. Arguments are positional and several share a type: two
   * RoundedClipView, two BlurImageView, two AppCompatImageView, two ShimmerBinding and three
   * AppCompatTextView. A swapped pair would still compile, so the order must match bind's call.
   */
  public ShareLinkBinding(@NonNull LinearLayout root, @NonNull RoundedClipView bgBlurView,
      @NonNull RoundedClipView containerMain, @NonNull BlurImageView bgBlurImage,
      @NonNull AppCompatImageView dismissIcon, @NonNull AppCompatImageView lineIcon,
      @NonNull BlurImageView previewImage, @NonNull NestedScrollView nestedScroll,
      @NonNull HorizontalScrollView scrollerButtons, @NonNull LinearLayout shareButton,
      @NonNull ShimmerBinding shimmerBg, @NonNull ShimmerBinding shimmerPreview,
      @NonNull CoordinatorLayout snackbarContent, @NonNull TextView briefText,
      @NonNull AppCompatTextView downloadInfoText, @NonNull AppCompatTextView sectionText,
      @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.bgBlurView = bgBlurView;
    this.containerMain = containerMain;
    this.bgBlurImage = bgBlurImage;
    this.dismissIcon = dismissIcon;
    this.lineIcon = lineIcon;
    this.previewImage = previewImage;
    this.nestedScroll = nestedScroll;
    this.scrollerButtons = scrollerButtons;
    this.shareButton = shareButton;
    this.shimmerBg = shimmerBg;
    this.shimmerPreview = shimmerPreview;
    this.snackbarContent = snackbarContent;
    this.briefText = briefText;
    this.downloadInfoText = downloadInfoText;
    this.sectionText = sectionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in the order below, and whichever returns null first ends the block. For
    // example, a layout missing both iv_line and tv_title reports only iv_line, and tv_title is
    // never searched.
    missingId: {
      id = R.id.bg_blur;
      RoundedClipView bgBlurView = ViewBindings.findChildViewById(rootView, R.id.bg_blur);
      if (bgBlurView == null) {
        break missingId;
      }

      id = R.id.container_main;
      RoundedClipView containerMain = ViewBindings.findChildViewById(rootView, R.id.container_main);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.iv_bg_blur;
      BlurImageView bgBlurImage = ViewBindings.findChildViewById(rootView, R.id.iv_bg_blur);
      if (bgBlurImage == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      AppCompatImageView dismissIcon = ViewBindings.findChildViewById(rootView, R.id.iv_dismiss);
      if (dismissIcon == null) {
        break missingId;
      }

      id = R.id.iv_line;
      AppCompatImageView lineIcon = ViewBindings.findChildViewById(rootView, R.id.iv_line);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      BlurImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, R.id.nested_scroll);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.scroller_btn;
      HorizontalScrollView scrollerButtons = ViewBindings.findChildViewById(rootView, R.id.scroller_btn);
      if (scrollerButtons == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, R.id.share_btn);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shimmer_bg;
      // Looked up as a plain View because the shimmer child is wrapped by its own binding. Its
      // null check reports shimmer_bg before ShimmerBinding.bind runs, and any exception from that
      // call propagates out of this method unchanged.
      View shimmerBg = ViewBindings.findChildViewById(rootView, R.id.shimmer_bg);
      if (shimmerBg == null) {
        break missingId;
      }
      ShimmerBinding shimmerBinding_shimmerBg = ShimmerBinding.bind(shimmerBg);

      id = R.id.shimmer_preview;
      // Same pattern as shimmer_bg; the two shimmer bindings are separate objects over separate
      // child views.
      View shimmerPreview = ViewBindings.findChildViewById(rootView, R.id.shimmer_preview);
      if (shimmerPreview == null) {
        break missingId;
      }
      ShimmerBinding shimmerBinding_shimmerPreview = ShimmerBinding.bind(shimmerPreview);

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, R.id.snackbar_content);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView briefText = ViewBindings.findChildViewById(rootView, R.id.tv_brief);
      if (briefText == null) {
        break missingId;
      }

      id = R.id.tv_download_info;
      AppCompatTextView downloadInfoText = ViewBindings.findChildViewById(rootView, R.id.tv_download_info);
      if (downloadInfoText == null) {
        break missingId;
      }

      id = R.id.tv_section;
      AppCompatTextView sectionText = ViewBindings.findChildViewById(rootView, R.id.tv_section);
      if (sectionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last. The two shimmer bindings fill the shimmerBg and
      // shimmerPreview slots, matching the constructor's positional order.
      return new ShareLinkBinding((LinearLayout) rootView, bgBlurView, containerMain, bgBlurImage,
          dismissIcon, lineIcon, previewImage, nestedScroll, scrollerButtons, shareButton,
          shimmerBinding_shimmerBg, shimmerBinding_shimmerPreview, snackbarContent, briefText,
          downloadInfoText, sectionText, titleText);
    }
    // Reached only by a break, so id is the resource ID of the first view not found, converted to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
