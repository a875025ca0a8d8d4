/*
 * Holds the views of the VIP purchase popup and builds them from its layout. inflate inflates the
 * layout without a parent and looks up the fifteen child views by id in a fixed order. It then
 * passes them, with the root cast to LinearLayout, to the constructor. The first view not found
 * stops the lookups and raises a NullPointerException naming that id, so inflate only returns a
 * binding whose views are all present. getRoot returns the LinearLayout root for the dialog to use
 * as its content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;

/**
 * Views of the VIP popup (res/layout/dialog_vip_purchase.xml).
 */
public final class VipPurchaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RecyclerView recyclerView;

  /** The pay channels, shown in mainland China only. */
  @NonNull
  public final LinearLayout payChannelLayout;

  @NonNull
  public final LinearLayout wechatLayout;

  /**
   * wechatCheck, alipayCheck and toggle are typed CompoundButton, so any checkable widget in the
   * layout, such as a checkbox, switch or radio button, fits them.
   */
  @NonNull
  public final CompoundButton wechatCheck;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final CompoundButton alipayCheck;

  @NonNull
  public final LinearLayout autoRenewLayout;

  @NonNull
  public final CompoundButton toggle;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView detailText;

  public VipPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView closeButton, @NonNull TextView contentText,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout payChannelLayout,
      @NonNull LinearLayout wechatLayout, @NonNull CompoundButton wechatCheck,
      @NonNull LinearLayout alipayLayout, @NonNull CompoundButton alipayCheck,
      @NonNull LinearLayout autoRenewLayout, @NonNull CompoundButton toggle,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView agreementText,
      @NonNull TextView continueButton, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.contentText = contentText;
    this.recyclerView = recyclerView;
    this.payChannelLayout = payChannelLayout;
    this.wechatLayout = wechatLayout;
    this.wechatCheck = wechatCheck;
    this.alipayLayout = alipayLayout;
    this.alipayCheck = alipayCheck;
    this.autoRenewLayout = autoRenewLayout;
    this.toggle = toggle;
    this.agreeCheckBox = agreeCheckBox;
    this.agreementText = agreementText;
    this.continueButton = continueButton;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToRoot false, the root's layout_ attributes get no parent to
   * apply them, and the caller decides where the view goes.
   */
  @NonNull
  public static VipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_vip_purchase, null, false);
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup leaves this labelled block with a single break and lands on the error
    // code below it. Reaching the return means all fifteen lookups succeeded.
    missingId: {
      id = R.id.vip_popup_title;
      // findChildViewById returns null when no descendant of root has the id, which each check
      // catches. A view found with the wrong class fails at the assignment with a
      // ClassCastException instead.
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vip_popup_close;
      ImageView closeButton = ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.vip_popup_content;
      TextView contentText = ViewBindings.findChildViewById(root, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.vip_popup_plan_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vip_popup_pay_channels;
      LinearLayout payChannelLayout = ViewBindings.findChildViewById(root, id);
      if (payChannelLayout == null) {
        break missingId;
      }

      id = R.id.vip_popup_wechat;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(root, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.vip_popup_wechat_check;
      CompoundButton wechatCheck = ViewBindings.findChildViewById(root, id);
      if (wechatCheck == null) {
        break missingId;
      }

      id = R.id.vip_popup_alipay;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(root, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.vip_popup_alipay_check;
      CompoundButton alipayCheck = ViewBindings.findChildViewById(root, id);
      if (alipayCheck == null) {
        break missingId;
      }

      id = R.id.vip_popup_auto_renew;
      LinearLayout autoRenewLayout = ViewBindings.findChildViewById(root, id);
      if (autoRenewLayout == null) {
        break missingId;
      }

      id = R.id.vip_popup_toggle;
      CompoundButton toggle = ViewBindings.findChildViewById(root, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.vip_popup_agree;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(root, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.vip_popup_agreement;
      TextView agreementText = ViewBindings.findChildViewById(root, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.vip_popup_continue;
      TextView continueButton = ViewBindings.findChildViewById(root, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.vip_popup_detail;
      TextView detailText = ViewBindings.findChildViewById(root, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a layout whose top element is not
      // a LinearLayout throws ClassCastException.
      return new VipPurchaseBinding((LinearLayout) root, titleText, closeButton, contentText,
          recyclerView, payChannelLayout, wechatLayout, wechatCheck, alipayLayout, alipayCheck,
          autoRenewLayout, toggle, agreeCheckBox, agreementText, continueButton, detailText);
    }
    // getResourceName turns the numeric id into its readable name, e.g. one ending in
    // id/vip_popup_close when the close button is absent, so the message shows which view the
    // layout lacks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
