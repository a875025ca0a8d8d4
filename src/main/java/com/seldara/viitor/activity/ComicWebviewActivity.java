/*
 * Builds the comic web page screen by hand-binding its layout: inflateBinding looks up the five
 * required views one at a time and fails with the name of the first missing one. initViews then
 * sets up the web view, attaches the three button listeners and ties the clear button's visibility
 * to the URL field's text. It works only through the views held in binding.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.R;

import app.dispatch3.RouteClickListener;
import app.guide.ActionClickListener;
import app.ui.binding.ComicBinding;

/**
 * Comic web page: the user types a page URL and opens it in the web view. Go is
 * RouteClickListener(5), clear is ActionClickListener(2), back is ActionClickListener2(0).
 */
public class ComicWebviewActivity extends BaseActivity<ComicBinding> {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final ComicBinding inflateBinding() {
        // Inflated with no parent and not attached, so the root view itself is what the binding
        // wraps.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_comic_webview, null, false);
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's ID for the error message below.
        int id = R.id.back_button;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(root, id);
        if (backButton != null) {
            id = R.id.url_input;
            EditText urlInput = (EditText) ViewBindings.findChildViewById(root, id);
            if (urlInput != null) {
                id = R.id.clear_button;
                ImageView clearButton = (ImageView) ViewBindings.findChildViewById(root, id);
                if (clearButton != null) {
                    id = R.id.go_button;
                    TextView goButton = (TextView) ViewBindings.findChildViewById(root, id);
                    if (goButton != null) {
                        id = R.id.web_view;
                        WebView webView = (WebView) ViewBindings.findChildViewById(root, id);
                        if (webView != null) {
                            // The layout's root must be a LinearLayout; any other root type fails
                            // this cast with a ClassCastException.
                            return new ComicBinding((LinearLayout) root, backButton, urlInput, clearButton, goButton, webView);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        // getResourceName gives the package:type/name form, so a missing go_button is reported
        // with its full name ending in id/go_button.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Pages and the links in them load in this view, not in an outside browser; most comic
        // sites need JavaScript.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.backButton.setOnClickListener(new ActionClickListener2(0, this));
        binding.goButton.setOnClickListener(new RouteClickListener(5, this));
        binding.clearButton.setOnClickListener(new ActionClickListener(2, this));
        // The clear button shows only while there is text; clearing hides it again.
        binding.urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing one character gives length 1 and shows the button; deleting back to an
                // empty field gives length 0 and hides it.
                binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
