/*
 * Collects the views of the share screen into one holder: a card, a QR image, two sets of three
 * share targets and the texts around them. The constructor stores eighteen views, each in the
 * field of the same name. getRoot returns the outer ConstraintLayout, which is kept in the field
 * named root rather than rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Share-the-app screen: the card captured for sharing, the QR code, the share targets of both
 * regions and the texts that change with the region.
 */
public final class ShareAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * shareCard is a CardView, so its corner radius and elevation belong to the view itself, and its
   * child views are drawn along with it.
   */
  @NonNull
  public final CardView shareCard;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final LinearLayout refCodeLayout;

  @NonNull
  public final LinearLayout moreShareLayout;

  /**
   * The region-specific share targets are separate LinearLayouts, three per region. Showing or
   * hiding one region means setting visibility on each of its three fields, because nothing here
   * groups them.
   */
  @NonNull
  public final LinearLayout chinaSecondShareLayout;

  @NonNull
  public final LinearLayout chinaThirdShareLayout;

  @NonNull
  public final LinearLayout globalThirdShareLayout;

  @NonNull
  public final LinearLayout chinaFirstShareLayout;

  @NonNull
  public final LinearLayout globalFirstShareLayout;

  @NonNull
  public final LinearLayout globalSecondShareLayout;

  /**
   * space is a framework Space, which takes up layout room but draws nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView cardTitleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView howToUseText;

  @NonNull
  public final TextView qrCodeHintText;

  /**
   * The six region targets arrive in a mixed order: the second and third of one region, then the
   * third of the other, and so on. They all share one type, so a swapped argument still compiles
   * and silently puts a view under the wrong name.
   */
  public ShareAppBinding(@NonNull ConstraintLayout root, @NonNull CardView shareCard,
      @NonNull AppCompatImageView backButton, @NonNull ImageView qrCodeImage,
      @NonNull LinearLayout refCodeLayout, @NonNull LinearLayout moreShareLayout,
      @NonNull LinearLayout chinaSecondShareLayout, @NonNull LinearLayout chinaThirdShareLayout,
      @NonNull LinearLayout globalThirdShareLayout, @NonNull LinearLayout chinaFirstShareLayout,
      @NonNull LinearLayout globalFirstShareLayout, @NonNull LinearLayout globalSecondShareLayout,
      @NonNull Space space, @NonNull TextView cardTitleText, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView howToUseText,
      @NonNull TextView qrCodeHintText) {
    this.root = root;
    this.shareCard = shareCard;
    this.backButton = backButton;
    this.qrCodeImage = qrCodeImage;
    this.refCodeLayout = refCodeLayout;
    this.moreShareLayout = moreShareLayout;
    this.chinaSecondShareLayout = chinaSecondShareLayout;
    this.chinaThirdShareLayout = chinaThirdShareLayout;
    this.globalThirdShareLayout = globalThirdShareLayout;
    this.chinaFirstShareLayout = chinaFirstShareLayout;
    this.globalFirstShareLayout = globalFirstShareLayout;
    this.globalSecondShareLayout = globalSecondShareLayout;
    this.space = space;
    this.cardTitleText = cardTitleText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.howToUseText = howToUseText;
    this.qrCodeHintText = qrCodeHintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
