/*
 * Keeps the summary host layout's FrameLayout root and ten views found under it in final fields.
 * inflate builds the layout against the given parent without attaching it and passes the root to
 * bind. bind looks up each id in field order and calls the constructor only when all ten are
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;
import com.seldara.viitor.myview.ObservableWebView;

/**
 * Views of the summary tab of the record detail (res/layout/fragment_summary_host.xml): summary
 * type tabs, the result, the state panel with its generate button, and the VIP banner. Not final:
 * HostFragmentBinding adds the parsed summary's views of the same layout.
 */
public class HostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from summary_content; every field drops the summary_ prefix, and contentScrollView comes
   * from summary_state_scroll, not from a content id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView resultScrollView;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final LinearLayout typeTabs;

  @NonNull
  public final LinearLayout vipBanner;

  /**
   * An ObservableWebView from this app's myview package; bind's lookup casts to it, so a plain
   * WebView with this id fails with ClassCastException.
   */
  @NonNull
  public final ObservableWebView webView;

  public HostBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull NestedScrollView contentScrollView, @NonNull TextView generateButton,
      @NonNull TextView placeholder, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView resultScrollView, @NonNull TextView stateText,
      @NonNull LinearLayout typeTabs, @NonNull LinearLayout vipBanner,
      @NonNull ObservableWebView webView) {
    this.rootView = rootView;
    this.content = content;
    this.contentScrollView = contentScrollView;
    this.generateButton = generateButton;
    this.placeholder = placeholder;
    this.progressBar = progressBar;
    this.resultScrollView = resultScrollView;
    this.stateText = stateText;
    this.typeTabs = typeTabs;
    this.vipBanner = vipBanner;
    this.webView = webView;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A non-null parent gives the root LayoutParams built for that parent's type without adding the
   * root to it; a null parent is allowed and skips that.
   */
  @NonNull
  public static HostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The fragment host attaches the root itself.
    View root = inflater.inflate(R.layout.fragment_summary_host, parent, false);
    return bind(root);
  }

  /**
   * id always holds the view being looked up, so the exception names the first one that is
   * missing.
   */
  @NonNull
  public static HostBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and lands on the error lines; the first null ends the checks, so
    // later ids are never examined.
    missingId: {
      id = R.id.summary_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.summary_state_scroll;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.summary_generate_button;
      TextView generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.summary_placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.summary_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.summary_result_scroll;
      NestedScrollView resultScrollView = ViewBindings.findChildViewById(rootView, id);
      if (resultScrollView == null) {
        break missingId;
      }

      id = R.id.summary_state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.summary_type_tabs;
      LinearLayout typeTabs = ViewBindings.findChildViewById(rootView, id);
      if (typeTabs == null) {
        break missingId;
      }

      id = R.id.summary_vip_banner;
      LinearLayout vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }

      id = R.id.summary_web_view;
      ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all ten lookups succeed; any other root type
      // throws ClassCastException here.
      return new HostBinding((FrameLayout) rootView, content, contentScrollView, generateButton, placeholder, progressBar, resultScrollView, stateText, typeTabs, vipBanner, webView);
    }
    // This local shares its name with the block label, which Java allows because labels and
    // variables live apart; it holds a full name such as one ending in id/summary_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
