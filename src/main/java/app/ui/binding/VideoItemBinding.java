/*
 * Holds typed references to a layout with a label, a paywall view, a list and three text views,
 * bound from an inflated ConstraintLayout root. bind looks up six ids in order and turns the
 * ll_label child into a nested LabelBinding. It stores the others as found, and the first missing
 * id ends the call with a NullPointerException naming it. There is no inflate method, so callers
 * supply an existing root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.customrecyclerview.CustomRecyclerView;
import id.kompas.app.refactor.presentation.view.component.ArticlePaywallView;

public final class VideoItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * A nested binding made by LabelBinding.bind over ll_label, the same pattern ArticleItemBinding
   * uses.
   */
  @NonNull public final LabelBinding labelLayout;

  @NonNull public final ArticlePaywallView paywallView;

  @NonNull public final CustomRecyclerView contentList;

  @NonNull public final TextView articleByText;

  @NonNull public final TextView captionText;

  @NonNull public final TextView titleText;

  public VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull LabelBinding labelLayout,
      @NonNull ArticlePaywallView paywallView, @NonNull CustomRecyclerView contentList,
      @NonNull TextView articleByText, @NonNull TextView captionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.labelLayout = labelLayout;
    this.paywallView = paywallView;
    this.contentList = contentList;
    this.articleByText = articleByText;
    this.captionText = captionText;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_label;
      View labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }
      LabelBinding binding_labelLayout = LabelBinding.bind(labelView);

      id = R.id.ll_paywall;
      // ArticlePaywallView and CustomRecyclerView are custom classes. Since the generic lookup
      // result is cast on assignment, a view of another type at these ids throws
      // ClassCastException, not the missing-view error.
      ArticlePaywallView paywallView = ViewBindings.findChildViewById(rootView, id);
      if (paywallView == null) {
        break missingId;
      }

      id = R.id.rv_content_detail;
      CustomRecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.tv_articleby_video;
      TextView articleByText = ViewBindings.findChildViewById(rootView, id);
      if (articleByText == null) {
        break missingId;
      }

      id = R.id.tv_caption_video;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.tv_title_video;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast last, only after every lookup has passed.
      return new VideoItemBinding((ConstraintLayout) rootView, binding_labelLayout, paywallView,
          contentList, articleByText, captionText, titleText);
    }
    // id still holds the failing lookup, for example rv_content_detail if it is the first id not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
