/*
 * Binds an inflated card view with a ConstraintLayout root and keeps the card's LinearLayout and
 * its heading and sub text. bind requires eight ids below the root, checks them in turn and throws
 * on the first absent one. When all are present it passes the root, cardView, card_text_head and
 * card_text_sub to the constructor. The constructor copies these four into a second set of names
 * declared at the end.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;


public final class ConstraintTextPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  public ConstraintTextPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardView, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView = textView;
    this.textView2 = textView2;
    // The aliases are final and set from the same arguments, so each one is fixed here to the same
    // object as its original and cannot come to differ from it later.
    this.root = rootView;
    this.textOne = textView;
    this.textTwo = textView2;
    this.layout = cardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextPairBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break carries the failing id to the message; the checks
    // run through the close, extend and start images, then card_info, card_shell and cardView,
    // then the two texts, and the first miss is the one reported.
    missingId: {
      id = R.id.card_image_close;
      ImageView cardImageClose = ViewBindings.findChildViewById(rootView, id);
      if (cardImageClose == null) {
        break missingId;
      }

      id = R.id.card_image_extend;
      ImageView cardImageExtend = ViewBindings.findChildViewById(rootView, id);
      if (cardImageExtend == null) {
        break missingId;
      }

      id = R.id.card_image_start;
      ImageView cardImageStart = ViewBindings.findChildViewById(rootView, id);
      if (cardImageStart == null) {
        break missingId;
      }

      id = R.id.card_info;
      LinearLayout cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.card_shell;
      ConstraintLayout cardShell = ViewBindings.findChildViewById(rootView, id);
      if (cardShell == null) {
        break missingId;
      }

      id = R.id.cardView;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_text_head;
      TextView cardTextHead = ViewBindings.findChildViewById(rootView, id);
      if (cardTextHead == null) {
        break missingId;
      }

      id = R.id.card_text_sub;
      TextView cardTextSub = ViewBindings.findChildViewById(rootView, id);
      if (cardTextSub == null) {
        break missingId;
      }

      // card_text_head becomes textView and card_text_sub becomes textView2. The root is cast and
      // would throw ClassCastException if it is not a ConstraintLayout.
      return new ConstraintTextPairBinding((ConstraintLayout) rootView, cardView, cardTextHead,
          cardTextSub);
    }
    // Reached only by a break; getResourceName gives the full name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Names the voice screen's banner uses for rootView, textView, textView2 and cardView.
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final LinearLayout layout;
}
