/*
 * Binds an e-paper settings screen with a ConstraintLayout root. It collects the date button,
 * header and filter containers, close button, labels and a guideline, plus four included cards
 * that are each wrapped in their own ActionCardBinding. There is only a bind method, so the caller
 * supplies an already-inflated view. bind searches for every id in a fixed order and stops at the
 * first one absent, throwing a NullPointerException that names it; no binding object is built
 * unless every lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class EpaperSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDate;

  /**
   * The four card fields hold ActionCardBinding objects built from the views with ids
   * cl_dummy_epaper_1 to cl_dummy_epaper_4, not the views themselves.
   */
  @NonNull
  public final ActionCardBinding clDummyEpaper1;

  @NonNull
  public final ActionCardBinding clDummyEpaper2;

  @NonNull
  public final ActionCardBinding clDummyEpaper3;

  @NonNull
  public final ActionCardBinding clDummyEpaper4;

  @NonNull
  public final ConstraintLayout clFilterEpaper;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clSettingEpaper;

  /**
   * The guideline is stored like the other views; the layout must still give it the gl_epaper id
   * or bind fails.
   */
  @NonNull
  public final Guideline glEpaper;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final TextView tvEdisi;

  @NonNull
  public final TextView tvSettingEpaper;

  public EpaperSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDate, @NonNull ActionCardBinding clDummyEpaper1,
      @NonNull ActionCardBinding clDummyEpaper2, @NonNull ActionCardBinding clDummyEpaper3,
      @NonNull ActionCardBinding clDummyEpaper4, @NonNull ConstraintLayout clFilterEpaper,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clSettingEpaper,
      @NonNull Guideline glEpaper, @NonNull ImageButton ibClose, @NonNull TextView tvEdisi,
      @NonNull TextView tvSettingEpaper) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.clDummyEpaper1 = clDummyEpaper1;
    this.clDummyEpaper2 = clDummyEpaper2;
    this.clDummyEpaper3 = clDummyEpaper3;
    this.clDummyEpaper4 = clDummyEpaper4;
    this.clFilterEpaper = clFilterEpaper;
    this.clHeader = clHeader;
    this.clSettingEpaper = clSettingEpaper;
    this.glEpaper = glEpaper;
    this.ibClose = ibClose;
    this.tvEdisi = tvEdisi;
    this.tvSettingEpaper = tvSettingEpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the id that was missing. For example,
    // if btn_date exists but cl_dummy_epaper_1 does not, the message is built from
    // R.id.cl_dummy_epaper_1.
    missingId: {
      id = R.id.btn_date;
      AppCompatButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.cl_dummy_epaper_1;
      // Included layouts are found as a plain View and handed to ActionCardBinding.bind only after
      // the null check, so that call never receives null.
      View clDummyEpaper1 = ViewBindings.findChildViewById(rootView, id);
      if (clDummyEpaper1 == null) {
        break missingId;
      }
      ActionCardBinding clDummyEpaper1Binding = ActionCardBinding.bind(clDummyEpaper1);

      id = R.id.cl_dummy_epaper_2;
      View clDummyEpaper2 = ViewBindings.findChildViewById(rootView, id);
      if (clDummyEpaper2 == null) {
        break missingId;
      }
      ActionCardBinding clDummyEpaper2Binding = ActionCardBinding.bind(clDummyEpaper2);

      id = R.id.cl_dummy_epaper_3;
      View clDummyEpaper3 = ViewBindings.findChildViewById(rootView, id);
      if (clDummyEpaper3 == null) {
        break missingId;
      }
      ActionCardBinding clDummyEpaper3Binding = ActionCardBinding.bind(clDummyEpaper3);

      id = R.id.cl_dummy_epaper_4;
      View clDummyEpaper4 = ViewBindings.findChildViewById(rootView, id);
      if (clDummyEpaper4 == null) {
        break missingId;
      }
      ActionCardBinding clDummyEpaper4Binding = ActionCardBinding.bind(clDummyEpaper4);

      // From here the remaining lookups are plain typed views; their order decides which missing
      // id is reported when several are absent.
      id = R.id.cl_filter_epaper;
      ConstraintLayout clFilterEpaper = ViewBindings.findChildViewById(rootView, id);
      if (clFilterEpaper == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_setting_epaper;
      ConstraintLayout clSettingEpaper = ViewBindings.findChildViewById(rootView, id);
      if (clSettingEpaper == null) {
        break missingId;
      }

      id = R.id.gl_epaper;
      Guideline glEpaper = ViewBindings.findChildViewById(rootView, id);
      if (glEpaper == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_edisi;
      TextView tvEdisi = ViewBindings.findChildViewById(rootView, id);
      if (tvEdisi == null) {
        break missingId;
      }

      // The reference uses R.id.tv_settingEpaper exactly as spelled. Renaming the layout id
      // requires changing this line too.
      id = R.id.tv_settingEpaper;
      TextView tvSettingEpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingEpaper == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all twelve lookups succeed. The four card
      // bindings are passed in place of their views.
      return new EpaperSettingBinding((ConstraintLayout) rootView, btnDate, clDummyEpaper1Binding,
          clDummyEpaper2Binding, clDummyEpaper3Binding, clDummyEpaper4Binding, clFilterEpaper,
          clHeader, clSettingEpaper, glEpaper, ibClose, tvEdisi, tvSettingEpaper);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
