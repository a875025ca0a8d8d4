/*
 * Takes the result of a JavaScript height query and resizes the WebView to fit. The script value
 * is read as CSS pixels and scaled by the display density. Failing that, the WebView's content
 * height times its scale is used. The height only grows, and a NestedScrollView container gets its
 * scroll offset restored afterward.
 */
package com.seldara.viitor.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

public final class WebViewHeightCallback implements ValueCallback {

  public final WebView webView;
  public final View container;

  public WebViewHeightCallback(
      WebView webView, View container) {
    this.webView = webView;
    this.container = container;
  }

  @Override
  public void onReceiveValue(Object value) {
    String jsHeight = (String) value;
    int height = 0;

    // The value arrives JSON-encoded, so "null" is skipped and quotes around a number are
    // stripped. For example, "\"300\"" at density 2.75 becomes 825 px. Text that does not parse
    // leaves the height at 0.
    if (jsHeight != null && !jsHeight.isEmpty() && !"null".equals(jsHeight)) {
      try {
        float physicalHeight = Float.parseFloat(jsHeight.replace("\"", ""));
        if (physicalHeight > 0.0F) {
          DisplayMetrics metrics = this.webView.getResources().getDisplayMetrics();
          float density = metrics.density;
          height = Math.round(physicalHeight * density);
        }
      } catch (NumberFormatException ignored) {
      }
    }

    // Fall back to the rendered content height when the script gave no usable value
    if (height <= 0) {
      int contentHeight = this.webView.getContentHeight();
      if (contentHeight > 0) {
        float scale = this.webView.getScale();
        height = Math.round(contentHeight * scale);
      }
    }

    // When neither source gives a height, only a relayout is requested.
    if (height <= 0) {
      this.webView.requestLayout();
    } else {
      ViewGroup.LayoutParams lp = this.webView.getLayoutParams();
      if (lp != null) {
        int currentHeight = lp.height;
        // The height is applied only when none is fixed yet (0, or a negative constant such as
        // WRAP_CONTENT) or when the new value is larger. For example, with a current 825, a new
        // 600 is ignored and a new 900 is applied.
        if ((currentHeight <= 0 || height >= currentHeight) && currentHeight != height) {
          int scrollY = 0;
          NestedScrollView scrollView = null;

          if (this.container instanceof NestedScrollView) {
            scrollView = (NestedScrollView) this.container;
            // The scroll offset is captured before the resize because changing the height can move
            // it.
            scrollY = scrollView.getScrollY();
          }

          lp.height = height;
          this.webView.setLayoutParams(lp);

          if (scrollView != null && scrollY > 0) {
            // The restore is posted so that it runs after the new height has been laid out.
            scrollView.post(new ScrollToRunnable(scrollView, scrollY));
          }
        }
      }
    }
  }
}
