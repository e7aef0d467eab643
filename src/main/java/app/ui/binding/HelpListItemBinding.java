/*
 * Binds one row of the help list: a question header with an expand-toggle icon and a divider, and
 * an answer area holding a WebView. inflate builds a row from item_list_help, with an optional
 * parent, and bind resolves all six children by id in declaration order. It either produces a
 * holder with all six references or throws with the resource name of the first id it could not
 * resolve. The holder keeps the references, so later code reaches the row's views without another
 * search.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class HelpListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout clHelpAnswer;

  @NonNull
  public final FrameLayout clHelpQuestion;

  @NonNull
  public final ImageView icToggleExpand;

  /**
   * This field is typed as a plain View, so any view class carrying the line_header id satisfies
   * the lookup.
   */
  @NonNull
  public final View lineHeader;

  @NonNull
  public final TextView tvQuestion;

  /**
   * The answer is shown through a WebView, not a TextView. The lookup therefore needs the layout's
   * wv_answer element to be a WebView or a subclass of it.
   */
  @NonNull
  public final WebView wvAnswer;

  public HelpListItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout clHelpAnswer,
      @NonNull FrameLayout clHelpQuestion, @NonNull ImageView icToggleExpand,
      @NonNull View lineHeader, @NonNull TextView tvQuestion, @NonNull WebView wvAnswer) {
    this.rootView = rootView;
    this.clHelpAnswer = clHelpAnswer;
    this.clHelpQuestion = clHelpQuestion;
    this.icToggleExpand = icToggleExpand;
    this.lineHeader = lineHeader;
    this.tvQuestion = tvQuestion;
    this.wvAnswer = wvAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row root itself, while a given parent still
    // supplies layout params. The manual addView below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_list_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpListItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      // The check order decides which id is reported when several are absent. For example, with
      // both cl_help_answer and wv_answer gone, only cl_help_answer appears in the message.
      id = R.id.cl_help_answer;
      FrameLayout clHelpAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpAnswer == null) {
        break missingId;
      }

      id = R.id.cl_help_question;
      FrameLayout clHelpQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clHelpQuestion == null) {
        break missingId;
      }

      id = R.id.ic_toggle_expand;
      ImageView icToggleExpand = ViewBindings.findChildViewById(rootView, id);
      if (icToggleExpand == null) {
        break missingId;
      }

      id = R.id.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.wv_answer;
      WebView wvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (wvAnswer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after the six lookups. A layout whose top element
      // is another type throws ClassCastException even when every child was found.
      return new HelpListItemBinding((LinearLayout) rootView, clHelpAnswer, clHelpQuestion,
          icToggleExpand, lineHeader, tvQuestion, wvAnswer);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
