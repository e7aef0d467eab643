/*
 * Binds a layout that consists of a single AppCompatTextView. inflate creates it from
 * item_detailarticle_text, and bind wraps that same view, so rootView and text refer to one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import id.kompas.app.R;

public final class DetailArticleTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  public DetailArticleTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailArticleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself; the optional addView below
    // does that. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detailarticle_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailArticleTextBinding bind(@NonNull View rootView) {
    // Because bind performs no child lookup, this explicit check is what rejects a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so there is no ID lookup. A root of any other type fails
    // this cast.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new DetailArticleTextBinding((AppCompatTextView) rootView, text);
  }
}
