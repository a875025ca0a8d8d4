/*
 * Binds an item layout whose LinearLayout root holds either an ExpandableTextView or an EditText,
 * and records in variant which constructor built it. bind checks three ids and uses the one-view
 * constructor, so bound items always have variant 1. The four-view constructor sets variant 0 and
 * stores the EditText in the same fields, so expandableText and summaryText name one view in
 * either case.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;
import com.seldara.viitor.myview.ExpandableTextView;


public final class ExpandableItemBinding implements ViewBinding {
  // Tells which of the two layouts this binding was built from
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View expandableText;

  public ExpandableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextView expandableText) {
    // Variant 1: the ExpandableTextView fills both expandableText and summaryText.
    variant = 1;
    this.rootView = rootView;
    this.expandableText = expandableText;
    this.summaryText = expandableText;
  }

  public ExpandableItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull EditText editText, @NonNull ImageView imageView) {
    // Variant 0: editText fills both expandableText and summaryText, which is why those fields are
    // typed View and not ExpandableTextView.
    variant = 0;
    this.rootView = rootView;
    this.expandableText = editText;
    this.summaryText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both variants keep their root in the one rootView field, so each branch returns the same
    // thing.
    switch (variant) {
      case 0: return rootView;
      default: return rootView;
    }
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run expand_collapse_button, expand_text_view, linear2; the first that returns
    // null leaves the block with id still set to it, and the throw names that id.
    missingId: {
      id = R.id.expand_collapse_button;
      ImageButton expandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expand_text_view;
      ExpandableTextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.linear2;
      TextView linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      return new ExpandableItemBinding((LinearLayout) rootView, expandableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The name the summary sheets use for expandableText.
  @NonNull
  public final View summaryText;
}
