/*
 * Inflates fragment_privacy_policy_bottomsheet and binds six required children: a button, a
 * constraint Group, an image, a RecyclerView, a ComposeView and a title TextView. inflate creates
 * the tree without attaching it, optionally adds it to the parent, then calls bind. bind finds
 * each child by id in order and throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PrivacyPolicyBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * A ComposeView, so this slot hosts Compose content inside the view-based layout.
   */
  @NonNull
  public final ComposeView shimmerView;

  @NonNull
  public final TextView tvTitle;

  public PrivacyPolicyBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAgree, @NonNull Group contentGroup, @NonNull ImageView ivLine,
      @NonNull RecyclerView rvContent, @NonNull ComposeView shimmerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.contentGroup = contentGroup;
    this.ivLine = ivLine;
    this.rvContent = rvContent;
    this.shimmerView = shimmerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind then casts to
    // ConstraintLayout; a given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_privacy_policy_bottomsheet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each search, so after a break it names the view that was not found.
    // btn_agree is checked first and tv_title last.
    missingId: {
      id = R.id.btn_agree;
      AppCompatButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ComposeView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PrivacyPolicyBottomSheetBinding((ConstraintLayout) rootView, btnAgree, contentGroup,
          ivLine, rvContent, shimmerView, tvTitle);
    }
    // getResourceName yields a name such as package:id/shimmer_view, which appears in the message
    // when shimmer_view is the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
