/*
 * Binds a layout whose root view is itself the drop-cap text view, so the same DropCapTextView
 * object is stored both as rootView and as dropCapText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.icm.DropCapTextView;

public final class DetailArticleDropCapBinding implements ViewBinding {
  @NonNull
  public final DropCapTextView rootView;

  @NonNull
  public final DropCapTextView dropCapText;

  public DetailArticleDropCapBinding(@NonNull DropCapTextView rootView,
      @NonNull DropCapTextView dropCapText) {
    this.rootView = rootView;
    this.dropCapText = dropCapText;
  }

  @Override
  @NonNull
  public DropCapTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailArticleDropCapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params unless attachToParent is true, in which case parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_detailarticle_text_dropcap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailArticleDropCapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the text view is the root; a root of any other type fails
    // this cast with ClassCastException.
    DropCapTextView dropCapText = (DropCapTextView) rootView;

    return new DetailArticleDropCapBinding((DropCapTextView) rootView, dropCapText);
  }
}
