package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Comic web page: a top row with back, URL input, clear and go, above the web view.
 */
public final class ComicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView goButton;

  @NonNull
  public final WebView webView;

  /** The URL input again, under the name the clear action uses. */
  @NonNull
  public final EditText inputText;

  public ComicBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull EditText urlInput, @NonNull ImageView clearButton, @NonNull TextView goButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.urlInput = urlInput;
    this.clearButton = clearButton;
    this.goButton = goButton;
    this.webView = webView;
    this.inputText = urlInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
