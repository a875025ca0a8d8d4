/*
 * Holds the four child views of a title bar under its LinearLayout root, either passed in by a
 * caller or found by bind. bind looks each child up by id in a fixed order and stops at the first
 * one that is absent. It then throws with that id's resource name; otherwise it builds the binding
 * from the found views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;

/**
 * Views of the title bar included in res/layout/activity_history_detail.xml (id include) and
 * res/layout/activity_feedback.xml (id header_include).
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareHistory;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textTitle;

  /**
   * The constructor stores the references without checks. Only bind ensures that all four are
   * present before construction.
   */
  public TitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView shareHistory, @NonNull LinearLayout contentLayout,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareHistory = shareHistory;
    this.contentLayout = contentLayout;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * id always holds the view being looked up, so the exception names the first one that is
   * missing.
   */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root itself never matches any of
      // these ids.
      id = R.id.img_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.share_history;
      ImageView shareHistory = ViewBindings.findChildViewById(rootView, id);
      if (shareHistory == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast expects rootView to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after all four children were found.
      return new TitleBarBinding((LinearLayout) rootView, backButton, shareHistory, contentLayout,
          textTitle);
    }
    // This line is reached only through a break. getResourceName renders the numeric id as a
    // string of the form package:type/entry, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
