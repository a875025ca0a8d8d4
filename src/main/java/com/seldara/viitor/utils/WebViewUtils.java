/*
 * Switches a screen area between a WebView showing HTML and a native view, and fits the WebView to
 * its surroundings. loadHtmlContent checks whether the WebView sits inside a NestedScrollView: if
 * so the page is grown to its full content height so the outer view does all scrolling, otherwise
 * the WebView scrolls itself and gets a touch listener. The hide and show methods use the same
 * parent lookup, so the scroll container's visibility follows the WebView's.
 */
package com.seldara.viitor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.seldara.viitor.myview.ObservableWebView;

/**
 * WebView 工具类
 * 处理 HTML 内容加载、滚动嵌套父链配置、原生 View 切换。
 */
public final class WebViewUtils {

   /**
    * 遍历 WebView 的父链，查找第一个 NestedScrollView。
    */
   public static View findScrollParent(WebView webView) {
      Object parent = webView.getParent();
      // Walks up until the chain ends, returning the nearest NestedScrollView, or null if none
      // encloses the WebView.
      while (parent != null) {
         if (parent instanceof NestedScrollView) {
            return (View) parent;
         }
         parent = ((ViewParent) parent).getParent();
      }
      return null;
   }

   /**
    * 隐藏 WebView 及其滚动父容器（空内容场景）。
    */
   public static void hideWebViewAndParent(WebView webView, View nativeView) {
      nativeView.setVisibility(View.GONE);
      webView.setVisibility(View.GONE);
      View scrollParent = findScrollParent(webView);
      if (scrollParent != null) {
         scrollParent.setVisibility(View.GONE);
      }
   }

   /**
    * 加载 HTML 内容到 WebView，自动配置嵌套滚动。
    */
   public static void loadHtmlContent(WebView webView, View nativeView, String html) {
      nativeView.setVisibility(View.GONE);
      View scrollParent = findScrollParent(webView);
      boolean isNestedMode = scrollParent != null;

      // In nested mode the WebView's own scrolling and scroll bars are turned off and its size set
      // to full width (-1) and wrap-content height (-2), so it lays out at page height and the
      // NestedScrollView scrolls it.
      if (isNestedMode) {
         scrollParent.setVisibility(View.VISIBLE);
         webView.setOnTouchListener(null);
         if (webView instanceof ObservableWebView) {
            ObservableWebView ow = (ObservableWebView) webView;
            ow.setExpandContentHeight(true);
         }
         ViewCompat.setNestedScrollingEnabled(webView, false);
         webView.setVerticalScrollBarEnabled(false);
         webView.setHorizontalScrollBarEnabled(false);
         ViewGroup.LayoutParams lp = webView.getLayoutParams();
         if (lp != null) {
            lp.width = -1;
            lp.height = -2;
            webView.setLayoutParams(lp);
         }
      } else {
         if (webView instanceof ObservableWebView) {
            ((ObservableWebView) webView).setExpandContentHeight(false);
         }
         webView.setOnTouchListener(new ContentTouchListener());
      }

      webView.setVisibility(View.VISIBLE);
      // -1 as a color is opaque white.
      webView.setBackgroundColor(-1);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setDefaultTextEncodingName("UTF-8");

      final boolean nested = isNestedMode;
      // This replaces any WebViewClient set earlier on the same WebView.
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            // Standalone mode needs no fix-up after loading.
            if (!nested) return;
            // The injected style lets html and body grow with their content and drop their own
            // scrolling, so the measured height matches the whole page.
            String js = "(function(){try{var s=document.createElement('style');s.innerHTML='html,body{overflow:visible!important;height:auto!important;margin:0!important;}';document.head.appendChild(s);document.documentElement.style.overflow='visible';document.body.style.overflow='visible';document.documentElement.style.height='auto';document.body.style.height='auto';}catch(e){}})();";
            view.evaluateJavascript(js, null);
            if (scrollParent instanceof NestedScrollView) {
               ((NestedScrollView) scrollParent).scrollTo(0, 0);
            }
            // Layout is requested once right away and again 350 ms later to catch content that
            // settles late; scrollParent is non-null here because only nested mode gets this far.
            view.post(() -> relayout(view, scrollParent));
            view.postDelayed(() -> relayout(view, scrollParent), 350L);
         }
      });
      webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
   }

   /**
    * 隐藏 WebView，显示原生 View（无内容/错误页等场景）。
    */
   public static void showNativeView(WebView webView, View nativeView) {
      webView.setVisibility(View.GONE);
      View scrollParent = findScrollParent(webView);
      if (scrollParent != null) {
         scrollParent.setVisibility(View.GONE);
      }
      nativeView.setVisibility(View.VISIBLE);
      // A touch listener goes only on a native view that is itself a NestedScrollView.
      if (nativeView instanceof NestedScrollView) {
         nativeView.setOnTouchListener(new ContentTouchListener());
      }
   }

   /**
    * Measures the page again once its content has settled, so a nested WebView takes its full
    * content height inside the scroll parent.
    */
   static void relayout(WebView view, View scrollParent) {
      view.requestLayout();
      scrollParent.requestLayout();
   }
}
