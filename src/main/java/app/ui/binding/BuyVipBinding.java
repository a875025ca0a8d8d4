/*
 * Gathers the VIP purchase page's views into public fields. bind walks the inflated tree id by id
 * and throws at the first id it cannot find. When every lookup succeeds, it passes all twenty-two
 * children plus the root to the full constructor. The thirteen-view constructor fills the last ten
 * fields with null, so code that may receive that form must null-check viewPager through payButton
 * before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seldara.viitor.R;

/**
 * Views of the VIP page. inflate builds the current page (res/layout/activity_buy_vip_subscription.xml);
 * the thirteen-view constructor is the older page's (BuyVIPSubscriptionActivity.createViewBinding),
 * whose views are a subset, so the current page's other fields are null there.
 */
public final class BuyVipBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final LinearLayout payLayout;

  /** The pay channels, shown in mainland China only. */
  @NonNull
  public final ViewGroup regionPayLayout;

  @NonNull
  public final LinearLayout firstPlanLayout;

  @NonNull
  public final LinearLayout secondPlanLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView monthlyDailyPriceText;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final TextView yearlyDailyPriceText;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final TextView originalPriceText;

  public final ViewPager2 viewPager;

  public final LinearLayout indicatorLayout;

  public final RecyclerView recyclerView;

  public final LinearLayout wechatPayLayout;

  public final CompoundButton wechatCheck;

  public final LinearLayout alipayLayout;

  public final CompoundButton alipayCheck;

  public final LinearLayout autoRenewLayout;

  /** Auto-renewal of the chosen plan. */
  public final CompoundButton toggle;

  /** The pay button; callers call it payButton or purchaseButton. */
  public final TextView payButton;

  public final TextView purchaseButton;

  public BuyVipBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agreeCheckBox,
      @NonNull LinearLayout payLayout, @NonNull ConstraintLayout regionPayLayout,
      @NonNull LinearLayout firstPlanLayout, @NonNull LinearLayout secondPlanLayout,
      @NonNull TextView actionText, @NonNull TextView agreementText,
      @NonNull TextView monthlyDailyPriceText, @NonNull TextView monthlyPriceText,
      @NonNull TextView yearlyDailyPriceText, @NonNull TextView yearlyPriceText,
      @NonNull TextView originalPriceText) {
    // The ten trailing nulls fill viewPager through payButton in order; the last one also leaves
    // purchaseButton null, because the full constructor copies payButton into it.
    this(rootView, agreeCheckBox, payLayout, regionPayLayout, firstPlanLayout, secondPlanLayout,
        actionText, agreementText, monthlyDailyPriceText, monthlyPriceText, yearlyDailyPriceText,
        yearlyPriceText, originalPriceText, null, null, null, null, null, null, null, null, null,
        null);
  }

  /**
   * The last ten parameters are unannotated and accept null. Argument order must match the field
   * list exactly; four price TextViews sit side by side, so a swap among them compiles silently.
   */
  public BuyVipBinding(@NonNull View rootView, @NonNull CheckBox agreeCheckBox,
      @NonNull LinearLayout payLayout, @NonNull ViewGroup regionPayLayout,
      @NonNull LinearLayout firstPlanLayout, @NonNull LinearLayout secondPlanLayout,
      @NonNull TextView actionText, @NonNull TextView agreementText,
      @NonNull TextView monthlyDailyPriceText, @NonNull TextView monthlyPriceText,
      @NonNull TextView yearlyDailyPriceText, @NonNull TextView yearlyPriceText,
      @NonNull TextView originalPriceText, ViewPager2 viewPager, LinearLayout indicatorLayout,
      RecyclerView recyclerView, LinearLayout wechatPayLayout, CompoundButton wechatCheck,
      LinearLayout alipayLayout, CompoundButton alipayCheck, LinearLayout autoRenewLayout,
      CompoundButton toggle, TextView payButton) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.payLayout = payLayout;
    this.regionPayLayout = regionPayLayout;
    this.firstPlanLayout = firstPlanLayout;
    this.secondPlanLayout = secondPlanLayout;
    this.actionText = actionText;
    this.agreementText = agreementText;
    this.monthlyDailyPriceText = monthlyDailyPriceText;
    this.monthlyPriceText = monthlyPriceText;
    this.yearlyDailyPriceText = yearlyDailyPriceText;
    this.yearlyPriceText = yearlyPriceText;
    this.originalPriceText = originalPriceText;
    this.viewPager = viewPager;
    this.indicatorLayout = indicatorLayout;
    this.recyclerView = recyclerView;
    this.wechatPayLayout = wechatPayLayout;
    this.wechatCheck = wechatCheck;
    this.alipayLayout = alipayLayout;
    this.alipayCheck = alipayCheck;
    this.autoRenewLayout = autoRenewLayout;
    this.toggle = toggle;
    this.payButton = payButton;
    // Holds the same reference as payButton, so a listener set through either name lands on one
    // view, and a null payButton makes this null too.
    this.purchaseButton = payButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attach, the XML root's layout_ attributes are not resolved against
   * any parent; bind then checks every required view.
   */
  @NonNull
  public static BuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_buy_vip_subscription, null, false));
  }

  /**
   * Works on any root whose tree holds all twenty-two ids. It never inflates, so it can also bind
   * a view that was inflated elsewhere.
   */
  @NonNull
  public static BuyVipBinding bind(@NonNull View root) {
    // Declared outside the labelled block so that, after a break, it still holds the id that
    // failed, which the error message then names.
    int id;
    // The labelled block gives a single failure exit: each lookup first sets id, then breaks out
    // on null, which skips the constructor call.
    missingId: {
      // findChildViewById searches below root, not root itself. Assigning its generic result to a
      // typed local inserts a cast, so a view of another class under this id throws
      // ClassCastException rather than taking the missing-id path.
      id = R.id.agreement_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(root, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      LinearLayout payLayout = ViewBindings.findChildViewById(root, id);
      if (payLayout == null) {
        break missingId;
      }

      // Looked up as a LinearLayout, although the field is a ViewGroup and the short constructor
      // takes a ConstraintLayout; the cast succeeds only if the view under this id is a
      // LinearLayout.
      id = R.id.region_pay_layout;
      LinearLayout regionPayLayout = ViewBindings.findChildViewById(root, id);
      if (regionPayLayout == null) {
        break missingId;
      }

      id = R.id.first_plan_layout;
      LinearLayout firstPlanLayout = ViewBindings.findChildViewById(root, id);
      if (firstPlanLayout == null) {
        break missingId;
      }

      id = R.id.second_plan_layout;
      LinearLayout secondPlanLayout = ViewBindings.findChildViewById(root, id);
      if (secondPlanLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(root, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(root, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.monthly_daily_price_text;
      TextView monthlyDailyPriceText = ViewBindings.findChildViewById(root, id);
      if (monthlyDailyPriceText == null) {
        break missingId;
      }

      id = R.id.monthly_price_text;
      TextView monthlyPriceText = ViewBindings.findChildViewById(root, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.yearly_daily_price_text;
      TextView yearlyDailyPriceText = ViewBindings.findChildViewById(root, id);
      if (yearlyDailyPriceText == null) {
        break missingId;
      }

      id = R.id.yearly_price_text;
      TextView yearlyPriceText = ViewBindings.findChildViewById(root, id);
      if (yearlyPriceText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      TextView originalPriceText = ViewBindings.findChildViewById(root, id);
      if (originalPriceText == null) {
        break missingId;
      }

      // From here on come the ten views that the short constructor sets to null; bind requires
      // every one of them.
      id = R.id.buy_vip_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.buy_vip_indicator;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(root, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.buy_vip_plan_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.wechat_pay_layout;
      LinearLayout wechatPayLayout = ViewBindings.findChildViewById(root, id);
      if (wechatPayLayout == null) {
        break missingId;
      }

      // Typed CompoundButton, so a CheckBox, RadioButton, Switch or any other subclass fits here;
      // the same holds for alipayCheck and toggle.
      id = R.id.wechat_pay_check;
      CompoundButton wechatCheck = ViewBindings.findChildViewById(root, id);
      if (wechatCheck == null) {
        break missingId;
      }

      id = R.id.alipay_layout;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(root, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.alipay_check;
      CompoundButton alipayCheck = ViewBindings.findChildViewById(root, id);
      if (alipayCheck == null) {
        break missingId;
      }

      id = R.id.auto_renew_layout;
      LinearLayout autoRenewLayout = ViewBindings.findChildViewById(root, id);
      if (autoRenewLayout == null) {
        break missingId;
      }

      id = R.id.toggle;
      CompoundButton toggle = ViewBindings.findChildViewById(root, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.buy_vip_pay_button;
      TextView payButton = ViewBindings.findChildViewById(root, id);
      if (payButton == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded, so every field of the result is
      // non-null.
      return new BuyVipBinding(root, agreeCheckBox, payLayout, regionPayLayout, firstPlanLayout,
          secondPlanLayout, actionText, agreementText, monthlyDailyPriceText, monthlyPriceText,
          yearlyDailyPriceText, yearlyPriceText, originalPriceText, viewPager, indicatorLayout,
          recyclerView, wechatPayLayout, wechatCheck, alipayLayout, alipayCheck, autoRenewLayout,
          toggle, payButton);
    }
    // getResourceName turns the failing id back into its package:type/entry form for the message;
    // it throws Resources.NotFoundException if root's resources do not know the id.
    String missingId = root.getResources().getResourceName(id);
    // Throwing here, instead of returning a partial binding, makes a layout that lacks any of
    // these ids fail at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
