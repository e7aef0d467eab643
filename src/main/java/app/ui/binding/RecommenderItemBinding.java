/*
 * Wraps the item_icm_recommender layout, a LinearLayout row with a nested content layout, a photo
 * and two title texts. inflate creates the row unattached, optionally adds it to the parent, and
 * calls bind. bind looks up four required ids in order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RecommenderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentRecommender;

  @NonNull
  public final AppCompatImageView photoImage;

  /**
   * titleText comes from tv_title and recommenderTitleText from tv_title_recommender; they are
   * separate views and both must exist.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView recommenderTitleText;

  public RecommenderItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contentRecommender, @NonNull AppCompatImageView photoImage,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView recommenderTitleText) {
    this.root = root;
    this.contentRecommender = contentRecommender;
    this.photoImage = photoImage;
    this.titleText = titleText;
    this.recommenderTitleText = recommenderTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommenderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is always the row itself, never the parent, and bind
    // needs the row as its root.
    View root = inflater.inflate(R.layout.item_icm_recommender, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommenderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_recommender;
      LinearLayout contentRecommender = ViewBindings.findChildViewById(rootView, id);
      if (contentRecommender == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      // The view under iv_photo must be an AppCompatImageView, or this assignment throws
      // ClassCastException.
      AppCompatImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_recommender;
      AppCompatTextView recommenderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitleText == null) {
        break missingId;
      }

      return new RecommenderItemBinding((LinearLayout) rootView, contentRecommender, photoImage,
          titleText, recommenderTitleText);
    }
    // Reached only via break, with id holding the first lookup that returned null. For example, it
    // is tv_title when both tv_title and tv_title_recommender are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
