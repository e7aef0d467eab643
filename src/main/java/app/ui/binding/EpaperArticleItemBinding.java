/*
 * Binds an already inflated tree whose ConstraintLayout root holds a plain View under line_content
 * and two TextViews under tv_editorName and tv_epaper_article. bind checks all three ids in that
 * order and throws with the resource name of the first one missing. It is the only factory here,
 * so inflation happens elsewhere before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpaperArticleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View, so type-specific methods need a cast by the caller.
   */
  @NonNull
  public final View lineContent;

  @NonNull
  public final TextView tvEditorName;

  @NonNull
  public final TextView tvEpaperArticle;

  public EpaperArticleItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineContent,
      @NonNull TextView tvEditorName, @NonNull TextView tvEpaperArticle) {
    this.rootView = rootView;
    this.lineContent = lineContent;
    this.tvEditorName = tvEditorName;
    this.tvEpaperArticle = tvEpaperArticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout only after all three lookups succeed, so a wrong root
   * type surfaces as ClassCastException, not as a missing-view error.
   */
  @NonNull
  public static EpaperArticleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line_content;
      View lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.tv_editorName;
      TextView tvEditorName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorName == null) {
        break missingId;
      }

      id = R.id.tv_epaper_article;
      TextView tvEpaperArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperArticle == null) {
        break missingId;
      }

      return new EpaperArticleItemBinding((ConstraintLayout) rootView, lineContent, tvEditorName,
          tvEpaperArticle);
    }
    // The message carries the resource name of the id that was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
